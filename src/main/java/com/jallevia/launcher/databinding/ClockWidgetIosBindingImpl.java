/*
 * Builds a ClockWidgetIosBinding from the views that clock_widget_ios adds to its parent. The
 * constructor takes an array of root views, mapBindings finds the four views in them, and the
 * private constructor casts them into the dial and hand fields. The dirty flag is the only state:
 * invalidateAll sets it and requests a rebind, and executeBindings clears it.
 */
package com.jallevia.launcher.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.model.x.launcher.R;

/** Binds clock_widget_ios: 4 slots (the root and its views), no expressions. */
public class ClockWidgetIosBindingImpl extends ClockWidgetIosBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Only the three hands have table entries; the dial is not listed here but arrives as
    // bindings[0], which becomes clockDial.
    sViewsWithIds.put(R.id.clock_hour, 1);
    sViewsWithIds.put(R.id.clock_minute, 2);
    sViewsWithIds.put(R.id.clock_second, 3);
  }

  private long mDirtyFlags = -1L;

  /**
   * The merge layout yields several top-level views, so it takes a View array. 4 slots cover the
   * dial at 0 and the hands at 1 to 3.
   */
  public ClockWidgetIosBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ClockWidgetIosBindingImpl(DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
    // The first root view becomes the binding root. Slots 0 to 3 map in order to dial, hour,
    // minute and second.
    super(bindingComponent, root[0], 0
        , (android.widget.ImageView) bindings[0]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.ImageView) bindings[3]);
    // Tags the whole root array with this binding, so bind can find it from any of those views.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}

/*
 * Turns an inflated clock_theme_list_view tree into a ClockThemeListViewBinding. mapBindings fills
 * an array with the root at index 0 and the other indices taken from the id table, and the private
 * constructor casts those entries into the parent's fields. There are no variables or observed
 * fields, so a dirty flag is the only state: invalidateAll sets it and requests a rebind,
 * executeBindings clears it, and hasPendingBindings reports it.
 */
package com.jallevia.launcher.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.model.x.launcher.R;

/** Binds clock_theme_list_view: 8 slots (the root and its views), no expressions. */
public class ClockThemeListViewBindingImpl extends ClockThemeListViewBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Slot numbers must agree with the casts in the private constructor. For example, R.id.cancel
    // maps to 1, so bindings[1] becomes the cancel field; renumbering an entry here means changing
    // its cast too.
    sViewsWithIds.put(R.id.cancel, 1);
    sViewsWithIds.put(R.id.ok, 2);
    sViewsWithIds.put(R.id.clock_rv_view, 3);
    sViewsWithIds.put(R.id.divider_line, 4);
    sViewsWithIds.put(R.id.clock_color_title, 5);
    sViewsWithIds.put(R.id.adapt_wallpaper_color, 6);
    sViewsWithIds.put(R.id.wallpaper_color_switch, 7);
  }

  /**
   * Starts non-zero, so hasPendingBindings reports true until the first executeBindings run. The
   * constructor's invalidateAll then sets it to 1.
   */
  private long mDirtyFlags = -1L;

  public ClockThemeListViewBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private ClockThemeListViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[6]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[5]
        , (androidx.recyclerview.widget.RecyclerView) bindings[3]
        , (android.view.View) bindings[4]
        , (android.widget.TextView) bindings[2]
        , (androidx.appcompat.widget.SwitchCompat) bindings[7]);
    ((View) bindings[0]).setTag(null);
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

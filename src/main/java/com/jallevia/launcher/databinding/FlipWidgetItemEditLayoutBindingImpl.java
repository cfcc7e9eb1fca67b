/*
 * Builds the edit popup binding by mapping the inflated tree into eight slots and passing them
 * straight through to the parent type, root first. After that it keeps only a dirty flag guarded
 * by the instance lock, which invalidateAll sets and executeBindings clears.
 */
package com.jallevia.launcher.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.model.x.launcher.R;

/**
 * Binds the flip widget's edit popup. It has no variables, so rebinding only clears the dirty
 * flag.
 */
public final class FlipWidgetItemEditLayoutBindingImpl extends FlipWidgetItemEditLayoutBinding {
  /**
   * Maps each swatch id to its slot. The root has no entry because it goes to slot 0.
   */
  private static final SparseIntArray sViewsWithIds;

  private long mDirtyFlags = -1L;

  static {
    sViewsWithIds = new SparseIntArray();
    // Swatch n goes to slot n, so slot indices 1 to 7 line up with the constructor arguments and
    // field names.
    sViewsWithIds.put(R.id.widget_config_color_item_1, 1);
    sViewsWithIds.put(R.id.widget_config_color_item_2, 2);
    sViewsWithIds.put(R.id.widget_config_color_item_3, 3);
    sViewsWithIds.put(R.id.widget_config_color_item_4, 4);
    sViewsWithIds.put(R.id.widget_config_color_item_5, 5);
    sViewsWithIds.put(R.id.widget_config_color_item_6, 6);
    sViewsWithIds.put(R.id.widget_config_color_item_7, 7);
  }

  public FlipWidgetItemEditLayoutBindingImpl(@NonNull View root,
      @Nullable DataBindingComponent bindingComponent) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
  }

  private FlipWidgetItemEditLayoutBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 0 is cast to LinearLayout, so the layout's root must be a LinearLayout or the cast
    // fails.
    super(bindingComponent, root
        , (android.widget.LinearLayout) bindings[0]
        , (View) bindings[1]
        , (View) bindings[2]
        , (View) bindings[3]
        , (View) bindings[4]
        , (View) bindings[5]
        , (View) bindings[6]
        , (View) bindings[7]
    );
    // Clears the tag on the root, which here is the container field itself.
    this.flipWidgetItemEditContainer.setTag(null);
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
      return mDirtyFlags != 0;
    }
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

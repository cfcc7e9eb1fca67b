/*
 * Binds the super folder settings screen. The view tree is mapped into six slots, the root plus
 * cancel, ok, preview, the settings list and the loading bar, and these five views are passed to
 * the parent type. No expressions are bound, so the dirty flag only records whether the rebind
 * queued by invalidateAll has run.
 */
package com.jallevia.launcher.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.model.x.launcher.R;

/** Binds folder_super_config_main_layout: 6 slots (the root and its views), no expressions. */
public class FolderSuperConfigMainLayoutBindingImpl extends FolderSuperConfigMainLayoutBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // The ids get slots 1 to 5 in the order listed. The constructor must read the same indices,
    // and the size 6 below is these five slots plus the root.
    sViewsWithIds.put(R.id.cancel, 1);
    sViewsWithIds.put(R.id.ok, 2);
    sViewsWithIds.put(R.id.preview, 3);
    sViewsWithIds.put(R.id.config_rv, 4);
    sViewsWithIds.put(R.id.loading, 5);
  }

  private long mDirtyFlags = -1L;

  public FolderSuperConfigMainLayoutBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private FolderSuperConfigMainLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Reads slots 1, 4, 5, 2 and 3 to match the parent's parameters cancel, configRv, loading, ok
    // and preview.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (androidx.recyclerview.widget.RecyclerView) bindings[4]
        , (android.widget.ProgressBar) bindings[5]
        , (android.widget.TextView) bindings[2]
        , (android.widget.FrameLayout) bindings[3]);
    ((View) bindings[0]).setTag(null);
    // Stores this binding on the root so it can be found again from the view.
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

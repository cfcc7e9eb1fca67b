/*
 * Builds the super folder binding from an inflated tree. mapBindings fills an eight-slot array
 * using the id table, with the root at slot 0, and the private constructor casts each slot to its
 * field type. The layout has no variables, so the dirty flag only tracks whether the first bind
 * pass, requested by invalidateAll, has run.
 */
package com.jallevia.launcher.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.model.x.launcher.R;

public final class SuperFolderLayoutBindingImpl extends SuperFolderLayoutBinding {
  private static final SparseIntArray sViewsWithIds;

  private  long mDirtyFlags = -1L;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.super_folder_card_view, 1);
    sViewsWithIds.put(R.id.super_folder_bg, 2);
    sViewsWithIds.put(R.id.super_folder_bg_lt, 3);
    sViewsWithIds.put(R.id.super_folder_bg_lb, 4);
    sViewsWithIds.put(R.id.super_folder_bg_rt, 5);
    sViewsWithIds.put(R.id.super_folder_bg_rb, 6);
    sViewsWithIds.put(R.id.super_folder_rv, 7);
  }

public SuperFolderLayoutBindingImpl(@NonNull View root,
      @Nullable DataBindingComponent bindingComponent) {
    // Size 8 covers slots 0 to 7, which is the root plus the seven ids in the table; an id put at
    // slot 8 would need a larger array.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
  }
  private SuperFolderLayoutBindingImpl(DataBindingComponent bindingComponent, View root,
                                               Object[] bindings) {
    // Argument order must match the parent constructor's parameters, not the slot numbers: bg_lb
    // at slot 4 comes second and bg_lt at slot 3 comes third.
    super(bindingComponent, root
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (androidx.cardview.widget.CardView) bindings[1]
            , (com.jallevia.launcher.folder.FolderSuperLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
    );
    // Slot 0 is the root, a FolderSuperLayout; its tag is cleared before setRootTag stores this
    // binding on root.
    this.superFolderContent.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1l;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

  @Override
  public final void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}

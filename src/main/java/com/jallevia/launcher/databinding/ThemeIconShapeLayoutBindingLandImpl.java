/*
 * Binds the Land variant of the icon shape layout, whose tree has no theme_iv_dark view, so the id
 * table has eight entries and mapBindings uses a nine-slot array. The constructor feeds the same
 * five parent fields as ThemeIconShapeLayoutBindingImpl, but from shifted slots. It then tags the
 * root and requests the first bind pass, which only resets the dirty flag.
 */
package com.jallevia.launcher.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import com.model.x.launcher.R;

public final class ThemeIconShapeLayoutBindingLandImpl extends ThemeIconShapeLayoutBinding {
  private static final SparseIntArray sViewsWithIds;

  private  long mDirtyFlags = -1L;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.change_icon_shape, 1);
    sViewsWithIds.put(R.id.guide_2, 2);
    sViewsWithIds.put(R.id.preview_container, 3);
    sViewsWithIds.put(R.id.theme_iv, 4);
    sViewsWithIds.put(R.id.preview_rv, 5);
    sViewsWithIds.put(R.id.icon_shape_rv, 6);
    sViewsWithIds.put(R.id.guide_8, 7);
    sViewsWithIds.put(R.id.theme_select_goto, 8);
  }

public ThemeIconShapeLayoutBindingLandImpl(@NonNull View root,
      @Nullable DataBindingComponent bindingComponent) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
  }
  private ThemeIconShapeLayoutBindingLandImpl(DataBindingComponent bindingComponent, View root,
                                               Object[] bindings) {
    // Without theme_iv_dark, preview_rv moves from slot 6 to 5, icon_shape_rv from 7 to 6 and
    // theme_select_goto from 9 to 8; changing the table means changing these indexes too.
    super(bindingComponent, root
            , (android.widget.TextView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[4]
            , (android.widget.TextView) bindings[8]
    );
    // views without a field are only cast to check their type
    Guideline guide2 = (Guideline) bindings[2];
    Guideline guide8 = (Guideline) bindings[7];
    ConstraintLayout previewContainer = (ConstraintLayout) bindings[3];
    ((ConstraintLayout) bindings[0]).setTag(null);

    // The slot-0 root must be a ConstraintLayout in this layout, or the cast on the line above
    // throws ClassCastException before the root is tagged.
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
    // Reads the flag under the same lock that invalidateAll and executeBindings use to write it,
    // so a concurrent reset is seen consistently.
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

/*
 * Binds the icon shape layout whose tree includes a theme_iv_dark image. mapBindings fills a
 * ten-slot array with the root ConstraintLayout at slot 0. The constructor assigns five slots to
 * fields, while the guidelines, the preview container and the dark image stay local. As in
 * ThemeIconShapeLayoutBindingLandImpl, nothing is bound from data, and executeBindings only clears
 * the dirty flag that invalidateAll set.
 */
package com.jallevia.launcher.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.imageview.ShapeableImageView;
import com.model.x.launcher.R;

public final class ThemeIconShapeLayoutBindingImpl extends ThemeIconShapeLayoutBinding {
  private static final SparseIntArray sViewsWithIds;

  private  long mDirtyFlags = -1L;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.change_icon_shape, 1);
    sViewsWithIds.put(R.id.guide_2, 2);
    sViewsWithIds.put(R.id.preview_container, 3);
    sViewsWithIds.put(R.id.theme_iv, 4);
    sViewsWithIds.put(R.id.theme_iv_dark, 5);
    sViewsWithIds.put(R.id.preview_rv, 6);
    sViewsWithIds.put(R.id.icon_shape_rv, 7);
    sViewsWithIds.put(R.id.guide_8, 8);
    sViewsWithIds.put(R.id.theme_select_goto, 9);
  }

public ThemeIconShapeLayoutBindingImpl(@NonNull View root,
      @Nullable DataBindingComponent bindingComponent) {
    // Array size 10 covers the root at slot 0 plus slots 1 to 9 from the table.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
  }
  private ThemeIconShapeLayoutBindingImpl(DataBindingComponent bindingComponent, View root,
                                               Object[] bindings) {
    // These slot numbers differ from the Land variant: preview_rv is 6 and icon_shape_rv is 7
    // because theme_iv_dark takes 5.
    super(bindingComponent, root
            , (android.widget.TextView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[4]
            , (android.widget.TextView) bindings[9]
    );
    // views without a field are only cast to check their type
    Guideline guide2 = (Guideline) bindings[2];
    Guideline guide8 = (Guideline) bindings[8];
    ConstraintLayout previewContainer = (ConstraintLayout) bindings[3];
    ShapeableImageView themeIvDark = (ShapeableImageView) bindings[5];
    ((ConstraintLayout) bindings[0]).setTag(null);

    setRootTag(root);
    // Sets the dirty flag to 1 and schedules executeBindings, so hasPendingBindings stays true
    // until that pass runs.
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
        // Returns true for every id without storing the value, so a caller gets no signal that an
        // id is unknown here.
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

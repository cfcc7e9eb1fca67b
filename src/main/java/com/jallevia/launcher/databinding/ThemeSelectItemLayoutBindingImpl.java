/*
 * Binds one theme selection item view. mapBindings walks the inflated tree, placing the root
 * LinearLayout at slot 0 and the six ids from the table at slots 1 to 6. The constructor then
 * casts five of them into fields and keeps theme_preview_nav as a local RelativeLayout. Nothing is
 * bound from data, so each bind pass only clears the dirty flag.
 */
package com.jallevia.launcher.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.model.x.launcher.R;

public final class ThemeSelectItemLayoutBindingImpl extends ThemeSelectItemLayoutBinding {
  private static final SparseIntArray sViewsWithIds;

  private  long mDirtyFlags = -1L;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.theme_select_bg, 1);
    sViewsWithIds.put(R.id.theme_iv, 2);
    sViewsWithIds.put(R.id.theme_preview_rv, 3);
    sViewsWithIds.put(R.id.theme_preview_nav, 4);
    sViewsWithIds.put(R.id.theme_check_iv, 5);
    sViewsWithIds.put(R.id.theme_check_tv, 6);
  }

public ThemeSelectItemLayoutBindingImpl(@NonNull View root,
      @Nullable DataBindingComponent bindingComponent) {
    // Size 7 is one more than the largest slot, 6.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }
  private ThemeSelectItemLayoutBindingImpl(DataBindingComponent bindingComponent, View root,
                                               Object[] bindings) {
    super(bindingComponent, root
            , (android.widget.CheckBox) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
    );
    // views without a field are only cast to check their type
    RelativeLayout themePreviewNav = (RelativeLayout) bindings[4];
    ((LinearLayout) bindings[0]).setTag(null);

    // setRootTag stores this binding on the root, which lets the library return it when asked for
    // the binding of that view.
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
        // Always false: with no observable fields registered, a field change never marks this
        // binding dirty.
        return false;
    }

  @Override
  public final void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}

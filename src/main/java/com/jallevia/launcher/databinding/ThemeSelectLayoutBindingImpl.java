/*
 * Binds the theme selection screen. mapBindings fills a six-slot array with the root
 * ConstraintLayout at slot 0 and the five table ids at slots 1 to 5. The constructor maps three of
 * them to fields and casts the two guidelines locally, then the root is tagged and a first bind
 * pass is requested.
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

public final class ThemeSelectLayoutBindingImpl extends ThemeSelectLayoutBinding {
  private static final SparseIntArray sViewsWithIds;

  /**
   * -1 sets every bit, so the binding counts as pending from construction; invalidateAll narrows
   * it to 1 and executeBindings clears it to 0.
   */
  private  long mDirtyFlags = -1L;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.select_theme, 1);
    sViewsWithIds.put(R.id.guide_2, 2);
    sViewsWithIds.put(R.id.select_rv, 3);
    sViewsWithIds.put(R.id.guide_8, 4);
    sViewsWithIds.put(R.id.theme_select_goto, 5);
  }

public ThemeSelectLayoutBindingImpl(@NonNull View root,
      @Nullable DataBindingComponent bindingComponent) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }
  private ThemeSelectLayoutBindingImpl(DataBindingComponent bindingComponent, View root,
                                               Object[] bindings) {
    // Slot 3 holds select_rv, slot 1 select_theme and slot 5 theme_select_goto, matching the put
    // calls above.
    super(bindingComponent, root
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
    );
    // views without a field are only cast to check their type
    Guideline guide2 = (Guideline) bindings[2];
    Guideline guide8 = (Guideline) bindings[4];
    ((ConstraintLayout) bindings[0]).setTag(null);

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
        // Resetting to 0 is all this pass does; afterwards hasPendingBindings returns false until
        // the next invalidateAll.
        mDirtyFlags = 0;
    }
  }
}

/*
 * Concrete binding for the remove-ads row. Construction maps the single root view, clears its
 * lookup tag, stores itself on the root and then marks itself dirty. With no expressions to
 * evaluate, executeBindings only resets the dirty flag, and hasPendingBindings reads that flag
 * under the same lock.
 */
package com.jallevia.launcher.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.model.x.launcher.R;

/** Binds activity_prime_sub_section_removead: 1 slots (the root and its views), no expressions. */
public class ActivityPrimeSubSectionRemoveadBindingImpl extends ActivityPrimeSubSectionRemoveadBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Left null because the row's only view is the root, which mapping always places in slot 0.
    sViewsWithIds = null;
  }

  /**
   * Initial all-ones value; the constructor's invalidateAll sets it to 1, and any nonzero value
   * counts as pending.
   */
  private long mDirtyFlags = -1L;

  public ActivityPrimeSubSectionRemoveadBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
    // Requests one slot with no includes or id lookups.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private ActivityPrimeSubSectionRemoveadBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[0]);
    // Clears the mapping tag on the root before setRootTag stores this binding there.
    this.primeSubRemoveAd.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    // Defers executeBindings to a later pass, so repeated invalidations collapse into one.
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
    // Stores nothing and returns true for any id.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No field is observed, so every change is ignored and false is returned.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // After this, hasPendingBindings returns false until the next invalidateAll.
      mDirtyFlags = 0;
    }
  }
}

/*
 * Builds the subscription screen binding by walking the inflated tree into six slots, wiring four
 * child bindings from the includes and keeping those children in step with the parent.
 * invalidateAll, hasPendingBindings and executeBindings each handle this binding's own flag first
 * and then forward to all four children, so one call on the parent covers the whole screen. The
 * parent has no expressions of its own, so executing it only clears its flag and runs the
 * children.
 */
package com.jallevia.launcher.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.model.x.launcher.R;

/** Binds activity_prime_sub_section: 6 slots (the root and its views), no expressions. */
public class ActivityPrimeSubSectionBindingImpl extends ActivityPrimeSubSectionBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Six slots: 0 is the root, 1 to 4 are the included rows and 5 is the close button.
    sIncludes = new ViewDataBinding.IncludedLayouts(6);
    // The includes are declared under slot 0, the root. The three arrays line up by position; for
    // example, the second entry places activity_prime_sub_section_all into slot 2.
    sIncludes.setIncludes(0,
        new String[] {"activity_prime_sub_section_removead", "activity_prime_sub_section_all", "activity_prime_sub_section_unlock_theme", "activity_prime_sub_section_unlock_feature"},
        new int[] {1, 2, 3, 4},
        new int[] {R.layout.activity_prime_sub_section_removead, R.layout.activity_prime_sub_section_all, R.layout.activity_prime_sub_section_unlock_theme, R.layout.activity_prime_sub_section_unlock_feature});
    sViewsWithIds = new SparseIntArray();
    // The close view is located by its id and put in slot 5. Slots 1 to 4 are filled through the
    // include table instead.
    sViewsWithIds.put(R.id.prime_sub_close, 5);
  }

  private long mDirtyFlags = -1L;

  public ActivityPrimeSubSectionBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private ActivityPrimeSubSectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are read out of order to match the parameter list. For example, primeSubAll takes slot
    // 2 and primeSubRemoveAd takes slot 1, as the include table assigns them.
    super(bindingComponent, root, 0
        , (com.jallevia.launcher.databinding.ActivityPrimeSubSectionAllBinding) bindings[2]
        , (android.widget.ImageView) bindings[5]
        , (com.jallevia.launcher.databinding.ActivityPrimeSubSectionRemoveadBinding) bindings[1]
        , (com.jallevia.launcher.databinding.ActivityPrimeSubSectionUnlockFeatureBinding) bindings[4]
        , (com.jallevia.launcher.databinding.ActivityPrimeSubSectionUnlockThemeBinding) bindings[3]);
    // Marks each child as contained, so a child's rebind request is routed through this parent
    // instead of being scheduled on its own.
    setContainedBinding(this.primeSubAll);
    setContainedBinding(this.primeSubRemoveAd);
    setContainedBinding(this.primeSubUnlockFeature);
    setContainedBinding(this.primeSubUnlockTheme);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    // The children are invalidated after this flag is set and before requestRebind, so the single
    // scheduled pass finds all five bindings dirty.
    primeSubAll.invalidateAll();
    primeSubRemoveAd.invalidateAll();
    primeSubUnlockFeature.invalidateAll();
    primeSubUnlockTheme.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Checks the children one by one and stops at the first pending one. The result can be true
    // even when this binding's own flag is 0.
    if (primeSubAll.hasPendingBindings()) {
      return true;
    }
    if (primeSubRemoveAd.hasPendingBindings()) {
      return true;
    }
    if (primeSubUnlockFeature.hasPendingBindings()) {
      return true;
    }
    if (primeSubUnlockTheme.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Nothing is stored, and the call returns true for any id.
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
    // Runs each child's pending work after this flag is cleared; each child's executeBindings only
    // clears its own flag.
    executeBindingsOn(primeSubAll);
    executeBindingsOn(primeSubRemoveAd);
    executeBindingsOn(primeSubUnlockFeature);
    executeBindingsOn(primeSubUnlockTheme);
  }
}

/*
 * Maps activity_setting_choose into six slots, with the root at 0 and five views found by id at 1
 * to 5, and passes them to the parent constructor in field order. After clearing the root's lookup
 * tag and storing itself on the root, the binding marks itself dirty. With no expressions,
 * executeBindings only clears that flag, after which hasPendingBindings returns false until the
 * next invalidateAll.
 */
package com.jallevia.launcher.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.model.x.launcher.R;

/** Binds activity_setting_choose: 6 slots (the root and its views), no expressions. */
public class ActivitySettingChooseBindingImpl extends ActivitySettingChooseBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Maps each id to its slot number. The root is not listed because it is always slot 0, so five
    // entries plus the root make the six slots.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.setting_choose_panel, 1);
    sViewsWithIds.put(R.id.setting_choose_launcher, 2);
    sViewsWithIds.put(R.id.setting_choose_theme, 3);
    sViewsWithIds.put(R.id.setting_choose_gesture, 4);
    sViewsWithIds.put(R.id.setting_choose_system, 5);
  }

  /**
   * All ones at first; the constructor's invalidateAll sets it to 1, and 0 means up to date.
   */
  private long mDirtyFlags = -1L;

  public ActivitySettingChooseBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
    // Six slots: the root plus the five id entries in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private ActivitySettingChooseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Translates slots to fields; for example, settingChooseGesture is slot 4,
    // settingChooseLauncher slot 2 and settingChooseRoot slot 0. If an index pointed at a view of
    // another type, the cast here would throw.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[2]
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.FrameLayout) bindings[0]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[3]);
    // Only the root's tag is cleared here; views 1 to 5 are located through sViewsWithIds.
    this.settingChooseRoot.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    // Schedules a later executeBindings pass instead of running one now.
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
    // No field is observed, so every change returns false.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Cleared under the lock that hasPendingBindings uses; nothing else needs updating because
      // no view values are bound.
      mDirtyFlags = 0;
    }
  }
}

/*
 * Holds typed references to the views of activity_setting_choose: a FrameLayout root, a
 * LinearLayout panel and four TextView choices. All static overloads end in the library's
 * inflateInternal or bind with this layout's id. The subclass that comes back fills the six final
 * fields once through the protected constructor. The layout has no expressions, so the fields
 * serve only to reach the views.
 */
package com.jallevia.launcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.model.x.launcher.R;

/** The settings chooser: a dimmed background and four choices. */
public abstract class ActivitySettingChooseBinding extends ViewDataBinding {
  /**
   * Each of the four choice fields is a plain TextView found by its id, not a nested binding.
   */
  @NonNull
  public final android.widget.TextView settingChooseGesture;

  @NonNull
  public final android.widget.TextView settingChooseLauncher;

  /**
   * The panel that holds the choices, mapped by id into its own slot.
   */
  @NonNull
  public final android.widget.LinearLayout settingChoosePanel;

  /**
   * The root view, taken from slot 0, so it is the same object as getRoot.
   */
  @NonNull
  public final android.widget.FrameLayout settingChooseRoot;

  @NonNull
  public final android.widget.TextView settingChooseSystem;

  @NonNull
  public final android.widget.TextView settingChooseTheme;

  /**
   * The parameters arrive in alphabetical field order, which differs from slot order; the subclass
   * does the reordering.
   */
  protected ActivitySettingChooseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView settingChooseGesture,
      android.widget.TextView settingChooseLauncher,
      android.widget.LinearLayout settingChoosePanel,
      android.widget.FrameLayout settingChooseRoot,
      android.widget.TextView settingChooseSystem,
      android.widget.TextView settingChooseTheme) {
    // The fields are assigned only after the base constructor has run, and none is changed
    // afterwards.
    super(_bindingComponent, _root, _localFieldCount);
    this.settingChooseGesture = settingChooseGesture;
    this.settingChooseLauncher = settingChooseLauncher;
    this.settingChoosePanel = settingChoosePanel;
    this.settingChooseRoot = settingChooseRoot;
    this.settingChooseSystem = settingChooseSystem;
    this.settingChooseTheme = settingChooseTheme;
  }

  @NonNull
  public static ActivitySettingChooseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Falls back to DataBindingUtil's default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingChooseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The layout id fixes both the inflated layout and the subclass that is returned.
    return ViewDataBinding.<ActivitySettingChooseBinding>inflateInternal(inflater, R.layout.activity_setting_choose, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySettingChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingChooseBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the returned root is detached.
    return ViewDataBinding.<ActivitySettingChooseBinding>inflateInternal(inflater, R.layout.activity_setting_choose, null, false, component);
  }

  public static ActivitySettingChooseBinding bind(@NonNull View view) {
    // Binds an existing view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySettingChooseBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only for a view inflated from activity_setting_choose; the layout id lets
    // the library pick the matching subclass.
    return (ActivitySettingChooseBinding) bind(component, view, R.layout.activity_setting_choose);
  }
}

/*
 * Gives typed access to the TextView of activity_prime_sub_section_unlock_theme, the themes
 * purchase row. The static inflate overloads create the layout, and the bind overloads wrap a view
 * already inflated from it. All of them pass this layout's id to the library's inflateInternal or
 * bind, and the returned subclass sets the field once through the protected constructor.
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

/** The themes purchase row. */
public abstract class ActivityPrimeSubSectionUnlockThemeBinding extends ViewDataBinding {
  /**
   * Taken from slot 0, so this TextView is the whole row and is identical to getRoot.
   */
  @NonNull
  public final android.widget.TextView primeSubUnlockTheme;

  /**
   * Subclasses supply the mapped TextView; the field is final and never reassigned.
   */
  protected ActivityPrimeSubSectionUnlockThemeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView primeSubUnlockTheme) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primeSubUnlockTheme = primeSubUnlockTheme;
  }

  @NonNull
  public static ActivityPrimeSubSectionUnlockThemeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passes DataBindingUtil's default component, which is null when none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPrimeSubSectionUnlockThemeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The layout id decides both the inflated layout and the binding subclass that is returned.
    return ViewDataBinding.<ActivityPrimeSubSectionUnlockThemeBinding>inflateInternal(inflater, R.layout.activity_prime_sub_section_unlock_theme, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPrimeSubSectionUnlockThemeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPrimeSubSectionUnlockThemeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Uses no parent and no attach, so the root comes back detached.
    return ViewDataBinding.<ActivityPrimeSubSectionUnlockThemeBinding>inflateInternal(inflater, R.layout.activity_prime_sub_section_unlock_theme, null, false, component);
  }

  public static ActivityPrimeSubSectionUnlockThemeBinding bind(@NonNull View view) {
    // Applies the default component when binding an existing view.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPrimeSubSectionUnlockThemeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only when the view was inflated from
    // activity_prime_sub_section_unlock_theme.
    return (ActivityPrimeSubSectionUnlockThemeBinding) bind(component, view, R.layout.activity_prime_sub_section_unlock_theme);
  }
}

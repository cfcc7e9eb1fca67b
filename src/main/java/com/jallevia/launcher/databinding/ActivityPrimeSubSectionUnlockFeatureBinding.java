/*
 * Gives typed access to the TextView in activity_prime_sub_section_unlock_feature, the pro
 * settings row. Static overloads either inflate the layout or attach to a view already inflated
 * from it, and all of them end in the library's inflateInternal or bind with this layout's id. The
 * returned subclass sets the field once through the protected constructor.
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

/** The pro settings purchase row. */
public abstract class ActivityPrimeSubSectionUnlockFeatureBinding extends ViewDataBinding {
  /**
   * Filled from slot 0, so this TextView is the row's root view; it is the same object as getRoot.
   */
  @NonNull
  public final android.widget.TextView primeSubUnlockFeature;

  /**
   * Subclasses pass the already-mapped TextView here, and the field is never reassigned
   * afterwards.
   */
  protected ActivityPrimeSubSectionUnlockFeatureBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView primeSubUnlockFeature) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primeSubUnlockFeature = primeSubUnlockFeature;
  }

  @NonNull
  public static ActivityPrimeSubSectionUnlockFeatureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passes DataBindingUtil's default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPrimeSubSectionUnlockFeatureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The layout id chooses the layout to inflate and the subclass that wraps it.
    return ViewDataBinding.<ActivityPrimeSubSectionUnlockFeatureBinding>inflateInternal(inflater, R.layout.activity_prime_sub_section_unlock_feature, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPrimeSubSectionUnlockFeatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPrimeSubSectionUnlockFeatureBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Uses a null parent and attachToRoot false, so the returned root is detached and the caller
    // must place it.
    return ViewDataBinding.<ActivityPrimeSubSectionUnlockFeatureBinding>inflateInternal(inflater, R.layout.activity_prime_sub_section_unlock_feature, null, false, component);
  }

  public static ActivityPrimeSubSectionUnlockFeatureBinding bind(@NonNull View view) {
    // Applies the default component to a view that is already inflated.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPrimeSubSectionUnlockFeatureBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast only succeeds for a view inflated from activity_prime_sub_section_unlock_feature;
    // the layout id selects the matching subclass.
    return (ActivityPrimeSubSectionUnlockFeatureBinding) bind(component, view, R.layout.activity_prime_sub_section_unlock_feature);
  }
}

/*
 * Gives typed access to the TextView of activity_prime_sub_section_removead and offers static ways
 * to inflate that layout or attach to a view already inflated from it. Every overload ends in the
 * library's inflateInternal or bind with this layout's id, and the returned subclass sets the
 * field once through the protected constructor.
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

/** The remove-ads purchase row. */
public abstract class ActivityPrimeSubSectionRemoveadBinding extends ViewDataBinding {
  /**
   * Filled from slot 0, so this TextView is the row's root view and not a child inside it.
   */
  @NonNull
  public final android.widget.TextView primeSubRemoveAd;

  /**
   * Called only by subclasses once the views are mapped; the TextView must already be resolved.
   */
  protected ActivityPrimeSubSectionRemoveadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView primeSubRemoveAd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primeSubRemoveAd = primeSubRemoveAd;
  }

  @NonNull
  public static ActivityPrimeSubSectionRemoveadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component from DataBindingUtil, which is null when none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPrimeSubSectionRemoveadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The layout id fixes both the layout that is inflated and the subclass the library returns.
    return ViewDataBinding.<ActivityPrimeSubSectionRemoveadBinding>inflateInternal(inflater, R.layout.activity_prime_sub_section_removead, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPrimeSubSectionRemoveadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPrimeSubSectionRemoveadBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and no attach, so the caller places the detached root.
    return ViewDataBinding.<ActivityPrimeSubSectionRemoveadBinding>inflateInternal(inflater, R.layout.activity_prime_sub_section_removead, null, false, component);
  }

  public static ActivityPrimeSubSectionRemoveadBinding bind(@NonNull View view) {
    // Same default-component fallback, for a view that already exists.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPrimeSubSectionRemoveadBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only when the view was inflated from activity_prime_sub_section_removead.
    return (ActivityPrimeSubSectionRemoveadBinding) bind(component, view, R.layout.activity_prime_sub_section_removead);
  }
}

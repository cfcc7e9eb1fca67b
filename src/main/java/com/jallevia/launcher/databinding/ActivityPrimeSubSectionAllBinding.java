/*
 * Gives typed access to the single TextView in activity_prime_sub_section_all and offers static
 * entry points that either inflate that layout or attach to a view already inflated from it. Every
 * entry point ends in the library's inflateInternal or bind with this layout's id, and the
 * subclass the library returns fills the field once through the protected constructor.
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

/** The all-features purchase row. */
public abstract class ActivityPrimeSubSectionAllBinding extends ViewDataBinding {
  /**
   * Never reassigned after construction. The subclass fills it from slot 0, so this TextView is
   * also the layout root that getRoot returns.
   */
  @NonNull
  public final android.widget.TextView primeSubAll;

  /**
   * Only subclasses call this, after the view tree is mapped; the local field count passed up is
   * the number of observed fields the binding tracks.
   */
  protected ActivityPrimeSubSectionAllBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView primeSubAll) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primeSubAll = primeSubAll;
  }

  @NonNull
  public static ActivityPrimeSubSectionAllBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the process-wide default component held by DataBindingUtil, which is null when none has
    // been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPrimeSubSectionAllBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The layout id selects which layout is inflated and which concrete subclass wraps it.
    return ViewDataBinding.<ActivityPrimeSubSectionAllBinding>inflateInternal(inflater, R.layout.activity_prime_sub_section_all, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPrimeSubSectionAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPrimeSubSectionAllBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes no parent and attachToRoot false, so the returned root is detached and its layout
    // params are not resolved against any parent.
    return ViewDataBinding.<ActivityPrimeSubSectionAllBinding>inflateInternal(inflater, R.layout.activity_prime_sub_section_all, null, false, component);
  }

  public static ActivityPrimeSubSectionAllBinding bind(@NonNull View view) {
    // Same default-component fallback as the inflate overloads, applied to a view that is already
    // inflated.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPrimeSubSectionAllBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from activity_prime_sub_section_all; the layout id
    // tells the library which subclass to build.
    return (ActivityPrimeSubSectionAllBinding) bind(component, view, R.layout.activity_prime_sub_section_all);
  }
}

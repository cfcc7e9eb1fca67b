/*
 * Exposes the subscription screen as typed fields: a close ImageView and one nested binding for
 * each of four included row layouts, where each nested binding exposes its own TextView. Reaching
 * a row's view takes two hops, for example primeSubAll.primeSubAll. All static inflate and bind
 * overloads end in the library's inflateInternal or bind with this layout's id. The returned
 * subclass fills every field once through the protected constructor.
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

/** The prime subscription screen: four purchase rows (included layouts) and a close button. */
public abstract class ActivityPrimeSubSectionBinding extends ViewDataBinding {
  /**
   * A child binding, not a View. Its root is the included row's view, and the parent invalidates
   * and executes it together with itself.
   */
  @NonNull
  public final com.jallevia.launcher.databinding.ActivityPrimeSubSectionAllBinding primeSubAll;

  /**
   * The only plain view field. Its slot is found by its id rather than through an include.
   */
  @NonNull
  public final android.widget.ImageView primeSubClose;

  /**
   * Child binding for the remove-ads row. Its TextView field has the same name as this field,
   * which is easy to confuse when chaining.
   */
  @NonNull
  public final com.jallevia.launcher.databinding.ActivityPrimeSubSectionRemoveadBinding primeSubRemoveAd;

  @NonNull
  public final com.jallevia.launcher.databinding.ActivityPrimeSubSectionUnlockFeatureBinding primeSubUnlockFeature;

  @NonNull
  public final com.jallevia.launcher.databinding.ActivityPrimeSubSectionUnlockThemeBinding primeSubUnlockTheme;

  /**
   * The final fields are assigned once here, so a binding never swaps its children. The parameters
   * follow alphabetical field order, not slot order.
   */
  protected ActivityPrimeSubSectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.jallevia.launcher.databinding.ActivityPrimeSubSectionAllBinding primeSubAll,
      android.widget.ImageView primeSubClose,
      com.jallevia.launcher.databinding.ActivityPrimeSubSectionRemoveadBinding primeSubRemoveAd,
      com.jallevia.launcher.databinding.ActivityPrimeSubSectionUnlockFeatureBinding primeSubUnlockFeature,
      com.jallevia.launcher.databinding.ActivityPrimeSubSectionUnlockThemeBinding primeSubUnlockTheme) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primeSubAll = primeSubAll;
    this.primeSubClose = primeSubClose;
    this.primeSubRemoveAd = primeSubRemoveAd;
    this.primeSubUnlockFeature = primeSubUnlockFeature;
    this.primeSubUnlockTheme = primeSubUnlockTheme;
  }

  @NonNull
  public static ActivityPrimeSubSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Falls back to the default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPrimeSubSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflating the parent also inflates the four included layouts, and their bindings come back
    // already attached as fields.
    return ViewDataBinding.<ActivityPrimeSubSectionBinding>inflateInternal(inflater, R.layout.activity_prime_sub_section, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPrimeSubSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPrimeSubSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attach, so the root comes back unattached and needs adding to a container
    // by the caller.
    return ViewDataBinding.<ActivityPrimeSubSectionBinding>inflateInternal(inflater, R.layout.activity_prime_sub_section, null, false, component);
  }

  public static ActivityPrimeSubSectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPrimeSubSectionBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from activity_prime_sub_section; the layout id lets the
    // library pick the matching subclass.
    return (ActivityPrimeSubSectionBinding) bind(component, view, R.layout.activity_prime_sub_section);
  }
}

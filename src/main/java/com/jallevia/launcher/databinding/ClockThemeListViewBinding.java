/*
 * Holds direct references to the seven views of the clock_theme_list_view layout, so callers can
 * reach them without findViewById, and provides the static factories that create or attach a
 * binding. Each inflate and bind overload ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.clock_theme_list_view, and that call returns the concrete
 * subclass. The overloads without a component argument pass DataBindingUtil.getDefaultComponent().
 * The fields are final and set once by the constructor, so a binding keeps pointing at the views
 * it was built over.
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

/** The clock style picker: cancel/ok bar, the style grid and the wallpaper-colour switch. */
public abstract class ClockThemeListViewBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout adaptWallpaperColor;

  @NonNull
  public final android.widget.TextView cancel;

  @NonNull
  public final android.widget.TextView clockColorTitle;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView clockRvView;

  @NonNull
  public final android.view.View dividerLine;

  @NonNull
  public final android.widget.TextView ok;

  @NonNull
  public final androidx.appcompat.widget.SwitchCompat wallpaperColorSwitch;

  /**
   * The concrete subclass calls this with views it has already found in the inflated tree.
   * Parameters follow the alphabetical order of the fields, not the layout order, so the subclass
   * must pass them in exactly this sequence.
   */
  protected ClockThemeListViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout adaptWallpaperColor,
      android.widget.TextView cancel,
      android.widget.TextView clockColorTitle,
      androidx.recyclerview.widget.RecyclerView clockRvView,
      android.view.View dividerLine,
      android.widget.TextView ok,
      androidx.appcompat.widget.SwitchCompat wallpaperColorSwitch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adaptWallpaperColor = adaptWallpaperColor;
    this.cancel = cancel;
    this.clockColorTitle = clockColorTitle;
    this.clockRvView = clockRvView;
    this.dividerLine = dividerLine;
    this.ok = ok;
    this.wallpaperColorSwitch = wallpaperColorSwitch;
  }

  @NonNull
  public static ClockThemeListViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters for the inflated view. With
    // true, the view is also added to root, so root must then be non-null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ClockThemeListViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ClockThemeListViewBinding>inflateInternal(inflater, R.layout.clock_theme_list_view, root, attachToRoot, component);
  }

  @NonNull
  public static ClockThemeListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ClockThemeListViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the layout's root comes back detached and
    // its layout_ attributes have no parent to resolve against.
    return ViewDataBinding.<ClockThemeListViewBinding>inflateInternal(inflater, R.layout.clock_theme_list_view, null, false, component);
  }

  public static ClockThemeListViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ClockThemeListViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from clock_theme_list_view; the layout id selects the concrete
    // binding, and the cast narrows the result.
    return (ClockThemeListViewBinding) bind(component, view, R.layout.clock_theme_list_view);
  }
}

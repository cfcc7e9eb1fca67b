/*
 * Gives typed access to a RecyclerView from one layout, plus the static factories for it. The
 * inflate overloads create the view tree from the layout resource, and the bind overloads wrap an
 * existing one. Overloads without a component supply DataBindingUtil's default and forward to the
 * deprecated forms, which call ViewDataBinding with the layout id.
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

/** A wallpaper list. */
public abstract class WallpaperSelectLayoutBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView wallpaperSelectRv;

  /**
   * The RecyclerView is stored once and never reassigned; its adapter and layout manager are left
   * to the caller.
   */
  protected WallpaperSelectLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView wallpaperSelectRv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.wallpaperSelectRv = wallpaperSelectRv;
  }

  /**
   * If attachToRoot is true and root is non-null, the inflated view is added to root before the
   * binding is returned.
   */
  @NonNull
  public static WallpaperSelectLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WallpaperSelectLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WallpaperSelectLayoutBinding>inflateInternal(inflater, R.layout.wallpaper_select_layout, root, attachToRoot, component);
  }

  @NonNull
  public static WallpaperSelectLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WallpaperSelectLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<WallpaperSelectLayoutBinding>inflateInternal(inflater, R.layout.wallpaper_select_layout, null, false, component);
  }

  /**
   * Forwards with the default component; the result is whatever binding ViewDataBinding builds for
   * this layout, cast to this type.
   */
  public static WallpaperSelectLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WallpaperSelectLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (WallpaperSelectLayoutBinding) bind(component, view, R.layout.wallpaper_select_layout);
  }
}

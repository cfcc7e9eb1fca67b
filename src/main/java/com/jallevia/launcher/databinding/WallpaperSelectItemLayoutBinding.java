/*
 * Wraps the image view of one layout and offers static factories for the binding. The inflate
 * overloads create the view tree from the layout resource, and the bind overloads wrap one
 * inflated earlier. Overloads without a component use DataBindingUtil's default and forward to the
 * deprecated ones, which pass the layout id to ViewDataBinding.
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

/** One wallpaper of the list. */
public abstract class WallpaperSelectItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView wallpaperSelectIv;

  /**
   * The image view is set once here; the paired implementation casts it from slot 1 of the mapped
   * array.
   */
  protected WallpaperSelectItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView wallpaperSelectIv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.wallpaperSelectIv = wallpaperSelectIv;
  }

  /**
   * With attachToRoot false, root only supplies layout params, and the returned view is not yet
   * added to it.
   */
  @NonNull
  public static WallpaperSelectItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WallpaperSelectItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WallpaperSelectItemLayoutBinding>inflateInternal(inflater, R.layout.wallpaper_select_item_layout, root, attachToRoot, component);
  }

  /**
   * With no parent, layout params declared on the inflated root are not applied.
   */
  @NonNull
  public static WallpaperSelectItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WallpaperSelectItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<WallpaperSelectItemLayoutBinding>inflateInternal(inflater, R.layout.wallpaper_select_item_layout, null, false, component);
  }

  public static WallpaperSelectItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WallpaperSelectItemLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding for the view through the layout id, then casts it to this type.
    return (WallpaperSelectItemLayoutBinding) bind(component, view, R.layout.wallpaper_select_item_layout);
  }
}

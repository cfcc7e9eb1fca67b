/*
 * Gives typed access to the image and text views of one inflated layout, and provides the static
 * ways to get that binding. Each inflate overload turns the layout resource into a binding, and
 * each bind overload wraps a view already inflated from that layout. Overloads without a component
 * pass DataBindingUtil's default one to their deprecated twins, which do the work through
 * ViewDataBinding.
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

/** A grid size tile of the super folder settings. */
public abstract class FolderSuperConfigSectionGridBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView gridIv;

  @NonNull
  public final android.widget.TextView gridTv;

  /**
   * Each view is assigned once here and never changes; the local field count is passed through to
   * ViewDataBinding unchanged.
   */
  protected FolderSuperConfigSectionGridBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView gridIv,
      android.widget.TextView gridTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gridIv = gridIv;
    this.gridTv = gridTv;
  }

  @NonNull
  public static FolderSuperConfigSectionGridBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FolderSuperConfigSectionGridBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FolderSuperConfigSectionGridBinding>inflateInternal(inflater, R.layout.folder_super_config_section_grid, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the inflated root is not attached anywhere and layout params declared
   * on it are not applied; the caller must add it to a container.
   */
  @NonNull
  public static FolderSuperConfigSectionGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FolderSuperConfigSectionGridBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FolderSuperConfigSectionGridBinding>inflateInternal(inflater, R.layout.folder_super_config_section_grid, null, false, component);
  }

  public static FolderSuperConfigSectionGridBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FolderSuperConfigSectionGridBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which layout's binding to build for the view, and the
    // result is cast back to this type.
    return (FolderSuperConfigSectionGridBinding) bind(component, view, R.layout.folder_super_config_section_grid);
  }
}

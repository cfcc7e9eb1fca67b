/*
 * Gives typed access to a ViewPager2 from one layout and provides static factories for it. inflate
 * makes a fresh view tree from the layout resource, and bind wraps one inflated before. The short
 * overloads supply DataBindingUtil's default component and defer to deprecated overloads. Those
 * overloads pass the layout id to ViewDataBinding's inflateInternal or bind.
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

/** The background pages of the super folder settings. */
public abstract class FolderSuperConfigViewPagerBinding extends ViewDataBinding {
  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 viewPager;

  /**
   * The pager is stored once; in the paired implementation it is cast from slot 0, which holds the
   * layout's root.
   */
  protected FolderSuperConfigViewPagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.viewpager2.widget.ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewPager = viewPager;
  }

  /**
   * root may be null; with attachToRoot false it only lends layout params and does not become the
   * parent of the result.
   */
  @NonNull
  public static FolderSuperConfigViewPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FolderSuperConfigViewPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FolderSuperConfigViewPagerBinding>inflateInternal(inflater, R.layout.folder_super_config_view_pager, root, attachToRoot, component);
  }

  @NonNull
  public static FolderSuperConfigViewPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FolderSuperConfigViewPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FolderSuperConfigViewPagerBinding>inflateInternal(inflater, R.layout.folder_super_config_view_pager, null, false, component);
  }

  public static FolderSuperConfigViewPagerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The returned binding is cast to this type, and the layout id passed along selects which
   * binding ViewDataBinding builds.
   */
  @Deprecated
  public static FolderSuperConfigViewPagerBinding bind(@NonNull View view, @Nullable Object component) {
    return (FolderSuperConfigViewPagerBinding) bind(component, view, R.layout.folder_super_config_view_pager);
  }
}

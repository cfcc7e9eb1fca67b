/*
 * Exposes a material TabLayout from one inflated layout, along with the static factories that
 * produce the binding. The inflate overloads create the view tree from the layout resource, and
 * the bind overloads wrap a view tree already inflated from it. Overloads without a component pass
 * DataBindingUtil's default component on to the deprecated ones, which hand the layout id to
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

/** The tab row of the super folder settings. */
public abstract class FolderSuperConfigTabLayoutBinding extends ViewDataBinding {
  @NonNull
  public final com.google.android.material.tabs.TabLayout tabLayout;

  /**
   * In the paired implementation the tab layout is the root view itself, cast from slot 0 of the
   * mapped array.
   */
  protected FolderSuperConfigTabLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.google.android.material.tabs.TabLayout tabLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = tabLayout;
  }

  @NonNull
  public static FolderSuperConfigTabLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FolderSuperConfigTabLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FolderSuperConfigTabLayoutBinding>inflateInternal(inflater, R.layout.folder_super_config_tab_layout, root, attachToRoot, component);
  }

  /**
   * Passing no parent means the caller attaches the returned root, and layout params declared on
   * that root are not applied by the inflater.
   */
  @NonNull
  public static FolderSuperConfigTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FolderSuperConfigTabLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FolderSuperConfigTabLayoutBinding>inflateInternal(inflater, R.layout.folder_super_config_tab_layout, null, false, component);
  }

  public static FolderSuperConfigTabLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FolderSuperConfigTabLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets ViewDataBinding pick the binding class for this layout; the result is
    // then cast back to this type.
    return (FolderSuperConfigTabLayoutBinding) bind(component, view, R.layout.folder_super_config_tab_layout);
  }
}

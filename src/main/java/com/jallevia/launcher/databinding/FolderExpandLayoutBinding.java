/*
 * Gives a binding type for the expanded folder layout. It exposes no child views, so the binding
 * mainly serves as a handle on the root through getRoot. The inflate and bind overloads all
 * resolve to ViewDataBinding with the folder_expand_layout id, and the overloads without a
 * component fetch DataBindingUtil's default component first.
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

/** The expanded folder preview (no views with ids). */
public abstract class FolderExpandLayoutBinding extends ViewDataBinding {
  /**
   * Has no view parameters, because the binding maps no view in this layout by id.
   */
  protected FolderExpandLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FolderExpandLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FolderExpandLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FolderExpandLayoutBinding>inflateInternal(inflater, R.layout.folder_expand_layout, root, attachToRoot, component);
  }

  @NonNull
  public static FolderExpandLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FolderExpandLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Uses a null parent and does not attach, so the caller places the returned root.
    return ViewDataBinding.<FolderExpandLayoutBinding>inflateInternal(inflater, R.layout.folder_expand_layout, null, false, component);
  }

  public static FolderExpandLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FolderExpandLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds the binding for a view already inflated from folder_expand_layout and casts it to this
    // type.
    return (FolderExpandLayoutBinding) bind(component, view, R.layout.folder_expand_layout);
  }
}

/*
 * Gives typed access to a background tile of the super folder settings, whose only mapped view is
 * the bgIv image. The constructor stores that view as handed over by its subclass. Inflating and
 * binding go through ViewDataBinding with the folder_super_config_section_background layout id.
 * The overloads without a component fetch DataBindingUtil's default component and delegate to the
 * deprecated overloads that take it.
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

/** A background tile of the super folder settings. */
public abstract class FolderSuperConfigSectionBackgroundBinding extends ViewDataBinding {
  /**
   * The binding sets no drawable on this view, so any image comes from the layout or the caller.
   */
  @NonNull
  public final android.widget.ImageView bgIv;

  protected FolderSuperConfigSectionBackgroundBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView bgIv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgIv = bgIv;
  }

  @NonNull
  public static FolderSuperConfigSectionBackgroundBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FolderSuperConfigSectionBackgroundBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The root and attachToRoot are passed through unchanged. When attachToRoot is true, the
    // inflated tree is added to root.
    return ViewDataBinding.<FolderSuperConfigSectionBackgroundBinding>inflateInternal(inflater, R.layout.folder_super_config_section_background, root, attachToRoot, component);
  }

  @NonNull
  public static FolderSuperConfigSectionBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FolderSuperConfigSectionBackgroundBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Uses no parent and does not attach, so the returned root is detached and its XML layout
    // params are not applied.
    return ViewDataBinding.<FolderSuperConfigSectionBackgroundBinding>inflateInternal(inflater, R.layout.folder_super_config_section_background, null, false, component);
  }

  public static FolderSuperConfigSectionBackgroundBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FolderSuperConfigSectionBackgroundBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the result to this type, so the view must have been inflated from this layout for the
    // cast to hold.
    return (FolderSuperConfigSectionBackgroundBinding) bind(component, view, R.layout.folder_super_config_section_background);
  }
}

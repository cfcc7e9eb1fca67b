/*
 * Holds the title text view of one layout and offers the usual factories. inflate creates the view
 * tree from the layout resource and returns its binding, while bind wraps a view tree that already
 * exists. The non-deprecated overloads only add DataBindingUtil's default component and delegate.
 * Any change to layout id or component handling therefore belongs in the deprecated overloads.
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

/** A header row of the super folder settings. */
public abstract class FolderSuperConfigSectionTitleBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView title;

  /**
   * The title is set once from the subclass constructor; in the paired implementation it is the
   * layout's root view itself.
   */
  protected FolderSuperConfigSectionTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
  }

  @NonNull
  public static FolderSuperConfigSectionTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FolderSuperConfigSectionTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true and a non-null root, the inflated view is added to root; otherwise
    // the caller has to add it.
    return ViewDataBinding.<FolderSuperConfigSectionTitleBinding>inflateInternal(inflater, R.layout.folder_super_config_section_title, root, attachToRoot, component);
  }

  @NonNull
  public static FolderSuperConfigSectionTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FolderSuperConfigSectionTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FolderSuperConfigSectionTitleBinding>inflateInternal(inflater, R.layout.folder_super_config_section_title, null, false, component);
  }

  public static FolderSuperConfigSectionTitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FolderSuperConfigSectionTitleBinding bind(@NonNull View view, @Nullable Object component) {
    return (FolderSuperConfigSectionTitleBinding) bind(component, view, R.layout.folder_super_config_section_title);
  }
}

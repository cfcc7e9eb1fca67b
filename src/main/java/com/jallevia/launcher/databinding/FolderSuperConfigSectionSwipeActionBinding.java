/*
 * Exposes a radio group and two radio buttons from one layout as public fields, plus static
 * factories for the binding. inflate builds a new view tree from the layout resource, and bind
 * wraps a view tree inflated earlier. Each overload without a component fills in DataBindingUtil's
 * default component and forwards to a deprecated overload that takes one. As a result, every path
 * ends in ViewDataBinding's inflateInternal or bind with the same layout id.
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

/** The open-by-tap or open-by-swipe choice of the super folder settings. */
public abstract class FolderSuperConfigSectionSwipeActionBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.RadioGroup actionGroup;

  @NonNull
  public final android.widget.RadioButton clickOpen;

  @NonNull
  public final android.widget.RadioButton swipeOpen;

  /**
   * The three views arrive already cast by the subclass constructor and are stored once; none of
   * them can be reassigned afterwards.
   */
  protected FolderSuperConfigSectionSwipeActionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.RadioGroup actionGroup,
      android.widget.RadioButton clickOpen,
      android.widget.RadioButton swipeOpen) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionGroup = actionGroup;
    this.clickOpen = clickOpen;
    this.swipeOpen = swipeOpen;
  }

  @NonNull
  public static FolderSuperConfigSectionSwipeActionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // When attachToRoot is false and root is non-null, root only supplies layout params, and the
    // caller must add the returned root view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FolderSuperConfigSectionSwipeActionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FolderSuperConfigSectionSwipeActionBinding>inflateInternal(inflater, R.layout.folder_super_config_section_swipe_action, root, attachToRoot, component);
  }

  @NonNull
  public static FolderSuperConfigSectionSwipeActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FolderSuperConfigSectionSwipeActionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FolderSuperConfigSectionSwipeActionBinding>inflateInternal(inflater, R.layout.folder_super_config_section_swipe_action, null, false, component);
  }

  /**
   * Forwards with the default component; the deprecated overload passes this layout's id, so the
   * matching binding type is built and cast back.
   */
  public static FolderSuperConfigSectionSwipeActionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FolderSuperConfigSectionSwipeActionBinding bind(@NonNull View view, @Nullable Object component) {
    return (FolderSuperConfigSectionSwipeActionBinding) bind(component, view, R.layout.folder_super_config_section_swipe_action);
  }
}

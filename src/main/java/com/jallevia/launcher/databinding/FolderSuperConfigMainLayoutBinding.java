/*
 * Gives typed access to the super folder settings screen: cancel and ok text views, a preview
 * frame, a settings RecyclerView and a loading progress bar. The constructor only stores the five
 * views supplied by its subclass, in field-name order. The static inflate and bind overloads
 * create that subclass through ViewDataBinding for the folder_super_config_main_layout layout, and
 * they fetch DataBindingUtil's default component when none is passed.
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

/** The super folder settings: cancel/ok bar, the folder preview and the settings list. */
public abstract class FolderSuperConfigMainLayoutBinding extends ViewDataBinding {
  /**
   * These are plain TextViews. The binding sets no listeners on cancel or ok, so any click
   * handling is added by the caller.
   */
  @NonNull
  public final android.widget.TextView cancel;

  /**
   * The binding sets no adapter or layout manager on this list.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView configRv;

  @NonNull
  public final android.widget.ProgressBar loading;

  @NonNull
  public final android.widget.TextView ok;

  /**
   * FrameLayout for the preview. The binding adds no children to it.
   */
  @NonNull
  public final android.widget.FrameLayout preview;

  /**
   * The parameter order differs from the slot order: cancel is slot 1, ok slot 2, preview slot 3,
   * the list slot 4 and loading slot 5.
   */
  protected FolderSuperConfigMainLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView cancel,
      androidx.recyclerview.widget.RecyclerView configRv,
      android.widget.ProgressBar loading,
      android.widget.TextView ok,
      android.widget.FrameLayout preview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.configRv = configRv;
    this.loading = loading;
    this.ok = ok;
    this.preview = preview;
  }

  @NonNull
  public static FolderSuperConfigMainLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FolderSuperConfigMainLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FolderSuperConfigMainLayoutBinding>inflateInternal(inflater, R.layout.folder_super_config_main_layout, root, attachToRoot, component);
  }

  @NonNull
  public static FolderSuperConfigMainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FolderSuperConfigMainLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FolderSuperConfigMainLayoutBinding>inflateInternal(inflater, R.layout.folder_super_config_main_layout, null, false, component);
  }

  public static FolderSuperConfigMainLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FolderSuperConfigMainLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (FolderSuperConfigMainLayoutBinding) bind(component, view, R.layout.folder_super_config_main_layout);
  }
}

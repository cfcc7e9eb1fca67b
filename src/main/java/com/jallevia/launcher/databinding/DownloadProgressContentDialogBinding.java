/*
 * Holds references to the progress bar and the text view of download_progress_content_dialog, and
 * provides the static factories that create or attach such a binding. Every factory ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.download_progress_content_dialog, using DataBindingUtil.getDefaultComponent() when no
 * component is passed. Both fields are final and set once by the constructor from views the
 * concrete subclass has found.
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

/** A download's progress text and bar. */
public abstract class DownloadProgressContentDialogBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ProgressBar downloadProgressBar;

  @NonNull
  public final android.widget.TextView downloadProgressText;

  /**
   * Parameters follow the alphabetical field order: bar first, then text.
   */
  protected DownloadProgressContentDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ProgressBar downloadProgressBar,
      android.widget.TextView downloadProgressText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.downloadProgressBar = downloadProgressBar;
    this.downloadProgressText = downloadProgressText;
  }

  @NonNull
  public static DownloadProgressContentDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // root may be null only when attachToRoot is false; otherwise the inflated view is added to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DownloadProgressContentDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DownloadProgressContentDialogBinding>inflateInternal(inflater, R.layout.download_progress_content_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static DownloadProgressContentDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DownloadProgressContentDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the returned root is detached and its
    // layout_ attributes have no parent to resolve against.
    return ViewDataBinding.<DownloadProgressContentDialogBinding>inflateInternal(inflater, R.layout.download_progress_content_dialog, null, false, component);
  }

  public static DownloadProgressContentDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DownloadProgressContentDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from download_progress_content_dialog; the cast narrows the
    // result to this type.
    return (DownloadProgressContentDialogBinding) bind(component, view, R.layout.download_progress_content_dialog);
  }
}

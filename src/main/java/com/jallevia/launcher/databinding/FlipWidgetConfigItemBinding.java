/*
 * Gives typed access to one card of the flip widget's configuration list: a preview frame, a
 * title, and edit and delete image views. The constructor only stores the four views it is given,
 * and its subclass supplies them from its mapped slots. Inflating and binding go through
 * ViewDataBinding with the flip_widget_config_item layout. The overloads without a component fetch
 * DataBindingUtil's default component first.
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

/** One widget card of the flip widget's list. */
public abstract class FlipWidgetConfigItemBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView widgetDelete;

  @NonNull
  public final android.widget.ImageView widgetEdit;

  /**
   * Frame that holds the card's preview. The binding itself adds no children to it.
   */
  @NonNull
  public final android.widget.FrameLayout widgetPreview;

  @NonNull
  public final android.widget.TextView widgetTitle;

  /**
   * Takes the views in field-name order rather than in slot order, and the subclass does the
   * reordering.
   */
  protected FlipWidgetConfigItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView widgetDelete,
      android.widget.ImageView widgetEdit,
      android.widget.FrameLayout widgetPreview,
      android.widget.TextView widgetTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.widgetDelete = widgetDelete;
    this.widgetEdit = widgetEdit;
    this.widgetPreview = widgetPreview;
    this.widgetTitle = widgetTitle;
  }

  @NonNull
  public static FlipWidgetConfigItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FlipWidgetConfigItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FlipWidgetConfigItemBinding>inflateInternal(inflater, R.layout.flip_widget_config_item, root, attachToRoot, component);
  }

  @NonNull
  public static FlipWidgetConfigItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FlipWidgetConfigItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent given, LayoutInflater does not apply the layout root's own layout_ params, so
    // the caller supplies them when attaching the returned root.
    return ViewDataBinding.<FlipWidgetConfigItemBinding>inflateInternal(inflater, R.layout.flip_widget_config_item, null, false, component);
  }

  public static FlipWidgetConfigItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FlipWidgetConfigItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks the binding up by layout id and casts the result to this type.
    return (FlipWidgetConfigItemBinding) bind(component, view, R.layout.flip_widget_config_item);
  }
}

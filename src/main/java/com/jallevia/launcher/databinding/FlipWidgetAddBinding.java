/*
 * Gives typed access to the flip widget's add-tile layout and creates bindings for it. The inflate
 * overloads without a component fetch DataBindingUtil's default component and pass it to the
 * deprecated overloads, which inflate flip_widget_add through ViewDataBinding. bind wraps a view
 * that was already inflated from that layout.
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

/** The add tile at the end of the flip widget's list. */
public abstract class FlipWidgetAddBinding extends ViewDataBinding {
  /**
   * The FrameLayout with id bg, set once by the constructor from the mapped view slot.
   */
  @NonNull
  public final android.widget.FrameLayout bg;

  protected FlipWidgetAddBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.FrameLayout bg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bg = bg;
  }

  @NonNull
  public static FlipWidgetAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FlipWidgetAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FlipWidgetAddBinding>inflateInternal(inflater, R.layout.flip_widget_add, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root to a
   * container itself.
   */
  @NonNull
  public static FlipWidgetAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FlipWidgetAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FlipWidgetAddBinding>inflateInternal(inflater, R.layout.flip_widget_add, null, false, component);
  }

  public static FlipWidgetAddBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Looks up the binding by the flip_widget_add layout id and casts it to this type, so the view
   * must come from that layout.
   */
  @Deprecated
  public static FlipWidgetAddBinding bind(@NonNull View view, @Nullable Object component) {
    return (FlipWidgetAddBinding) bind(component, view, R.layout.flip_widget_add);
  }
}

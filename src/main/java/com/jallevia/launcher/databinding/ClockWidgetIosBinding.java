/*
 * Gives typed access to the dial and the three hand ImageViews of clock_widget_ios, whose views
 * are inflated straight into a parent. Because of that, the inflate overloads require a non-null
 * root and pass attachToRoot true, and there is no overload without a parent. bind wraps a view
 * already inflated from this layout, and the overloads without a component use
 * DataBindingUtil.getDefaultComponent().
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

/** The analog clock's dial and hands (a merge layout). */
public abstract class ClockWidgetIosBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView clockDial;

  @NonNull
  public final android.widget.ImageView clockHour;

  @NonNull
  public final android.widget.ImageView clockMinute;

  @NonNull
  public final android.widget.ImageView clockSecond;

  protected ClockWidgetIosBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView clockDial,
      android.widget.ImageView clockHour,
      android.widget.ImageView clockMinute,
      android.widget.ImageView clockSecond) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clockDial = clockDial;
    this.clockHour = clockHour;
    this.clockMinute = clockMinute;
    this.clockSecond = clockSecond;
  }

  @NonNull
  public static ClockWidgetIosBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root) {
    return inflate(inflater, root, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ClockWidgetIosBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root,
      @Nullable Object component) {
    // Attaching is mandatory here: LayoutInflater cannot inflate a merge layout without a parent
    // to attach it to.
    return ViewDataBinding.<ClockWidgetIosBinding>inflateInternal(inflater, R.layout.clock_widget_ios, root, true, component);
  }

  public static ClockWidgetIosBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ClockWidgetIosBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view inflated from clock_widget_ios; the layout id picks the concrete binding, and
    // the cast narrows it.
    return (ClockWidgetIosBinding) bind(component, view, R.layout.clock_widget_ios);
  }
}

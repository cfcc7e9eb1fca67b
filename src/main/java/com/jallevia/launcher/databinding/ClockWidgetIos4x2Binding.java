/*
 * Gives typed access to the 25 views of clock_widget_ios_4x2 and supplies the static factories
 * that build a binding or attach one to an existing view. Each factory ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.clock_widget_ios_4x2;
 * callers that omit a component get DataBindingUtil.getDefaultComponent(). The suffix 1 to 4 on a
 * field groups the views of one clock, so code that drives clock n should use only the fields
 * ending in n. All fields are final and assigned once in the constructor.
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

/** The four-city clock (4x2): four dials with hands and a UTC offset each. */
public abstract class ClockWidgetIos4x2Binding extends ViewDataBinding {
  /**
   * Dial images, one per clock. In the Impl's slot table, clockDialN comes right after
   * iosClockContainerN, followed by clockHourN, clockMinuteN, clockSecondN and iosClockOffsetTvN,
   * giving six consecutive slots per clock.
   */
  @NonNull
  public final android.widget.ImageView clockDial1;

  @NonNull
  public final android.widget.ImageView clockDial2;

  @NonNull
  public final android.widget.ImageView clockDial3;

  @NonNull
  public final android.widget.ImageView clockDial4;

  /**
   * Hour hands are ImageViews separate from the dial, with the same suffix numbering as the dials.
   */
  @NonNull
  public final android.widget.ImageView clockHour1;

  @NonNull
  public final android.widget.ImageView clockHour2;

  @NonNull
  public final android.widget.ImageView clockHour3;

  @NonNull
  public final android.widget.ImageView clockHour4;

  @NonNull
  public final android.widget.ImageView clockMinute1;

  @NonNull
  public final android.widget.ImageView clockMinute2;

  @NonNull
  public final android.widget.ImageView clockMinute3;

  @NonNull
  public final android.widget.ImageView clockMinute4;

  @NonNull
  public final android.widget.ImageView clockSecond1;

  @NonNull
  public final android.widget.ImageView clockSecond2;

  @NonNull
  public final android.widget.ImageView clockSecond3;

  @NonNull
  public final android.widget.ImageView clockSecond4;

  /**
   * LinearLayouts, one per clock; each one's slot is the first of its clock's six.
   */
  @NonNull
  public final android.widget.LinearLayout iosClockContainer1;

  @NonNull
  public final android.widget.LinearLayout iosClockContainer2;

  @NonNull
  public final android.widget.LinearLayout iosClockContainer3;

  @NonNull
  public final android.widget.LinearLayout iosClockContainer4;

  /**
   * Offset labels are the only TextViews in this binding; they sit in the last slot of each
   * clock's group.
   */
  @NonNull
  public final android.widget.TextView iosClockOffsetTv1;

  @NonNull
  public final android.widget.TextView iosClockOffsetTv2;

  @NonNull
  public final android.widget.TextView iosClockOffsetTv3;

  @NonNull
  public final android.widget.TextView iosClockOffsetTv4;

  /**
   * The layout root: the Impl casts bindings[0], the inflated root view, into this field.
   */
  @NonNull
  public final android.widget.LinearLayout iosClockParent;

  /**
   * Arguments are grouped by kind (four dials, four hours, four minutes, four seconds, four
   * containers, four offsets, then the parent), not by clock. That is why the Impl passes
   * bindings[2], [8], [14] and [20] first.
   */
  protected ClockWidgetIos4x2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView clockDial1,
      android.widget.ImageView clockDial2,
      android.widget.ImageView clockDial3,
      android.widget.ImageView clockDial4,
      android.widget.ImageView clockHour1,
      android.widget.ImageView clockHour2,
      android.widget.ImageView clockHour3,
      android.widget.ImageView clockHour4,
      android.widget.ImageView clockMinute1,
      android.widget.ImageView clockMinute2,
      android.widget.ImageView clockMinute3,
      android.widget.ImageView clockMinute4,
      android.widget.ImageView clockSecond1,
      android.widget.ImageView clockSecond2,
      android.widget.ImageView clockSecond3,
      android.widget.ImageView clockSecond4,
      android.widget.LinearLayout iosClockContainer1,
      android.widget.LinearLayout iosClockContainer2,
      android.widget.LinearLayout iosClockContainer3,
      android.widget.LinearLayout iosClockContainer4,
      android.widget.TextView iosClockOffsetTv1,
      android.widget.TextView iosClockOffsetTv2,
      android.widget.TextView iosClockOffsetTv3,
      android.widget.TextView iosClockOffsetTv4,
      android.widget.LinearLayout iosClockParent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clockDial1 = clockDial1;
    this.clockDial2 = clockDial2;
    this.clockDial3 = clockDial3;
    this.clockDial4 = clockDial4;
    this.clockHour1 = clockHour1;
    this.clockHour2 = clockHour2;
    this.clockHour3 = clockHour3;
    this.clockHour4 = clockHour4;
    this.clockMinute1 = clockMinute1;
    this.clockMinute2 = clockMinute2;
    this.clockMinute3 = clockMinute3;
    this.clockMinute4 = clockMinute4;
    this.clockSecond1 = clockSecond1;
    this.clockSecond2 = clockSecond2;
    this.clockSecond3 = clockSecond3;
    this.clockSecond4 = clockSecond4;
    this.iosClockContainer1 = iosClockContainer1;
    this.iosClockContainer2 = iosClockContainer2;
    this.iosClockContainer3 = iosClockContainer3;
    this.iosClockContainer4 = iosClockContainer4;
    this.iosClockOffsetTv1 = iosClockOffsetTv1;
    this.iosClockOffsetTv2 = iosClockOffsetTv2;
    this.iosClockOffsetTv3 = iosClockOffsetTv3;
    this.iosClockOffsetTv4 = iosClockOffsetTv4;
    this.iosClockParent = iosClockParent;
  }

  @NonNull
  public static ClockWidgetIos4x2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component. root may be null only when attachToRoot is false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ClockWidgetIos4x2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Uses the 4x2 layout id; inflateInternal inflates it and returns the matching binding
    // subclass.
    return ViewDataBinding.<ClockWidgetIos4x2Binding>inflateInternal(inflater, R.layout.clock_widget_ios_4x2, root, attachToRoot, component);
  }

  @NonNull
  public static ClockWidgetIos4x2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ClockWidgetIos4x2Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the returned root view is detached.
    return ViewDataBinding.<ClockWidgetIos4x2Binding>inflateInternal(inflater, R.layout.clock_widget_ios_4x2, null, false, component);
  }

  public static ClockWidgetIos4x2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ClockWidgetIos4x2Binding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from clock_widget_ios_4x2; the layout id picks the concrete
    // binding, and the cast narrows it.
    return (ClockWidgetIos4x2Binding) bind(component, view, R.layout.clock_widget_ios_4x2);
  }
}

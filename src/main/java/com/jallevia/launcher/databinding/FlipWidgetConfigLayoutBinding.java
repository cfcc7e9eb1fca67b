/*
 * Gives typed access to the flip widget's configuration screen: a swipe-menu recycler view for the
 * widget list, a progress bar and a WidgetsContainerView. The constructor stores the three views
 * handed over by its subclass. The static inflate and bind overloads create that subclass through
 * ViewDataBinding for the flip_widget_config_layout layout, and the overloads without a component
 * fetch DataBindingUtil's default component first.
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

/** The flip widget's config sheet: its widget list, a progress spinner and the widget picker. */
public abstract class FlipWidgetConfigLayoutBinding extends ViewDataBinding {
  @NonNull
  public final com.jallevia.launcher.widget.WidgetsContainerView flipWidgetContainer;

  /**
   * Held as it is, because the binding never changes its visibility.
   */
  @NonNull
  public final android.widget.ProgressBar widgetCfgProgress;

  /**
   * A RecyclerView subclass from the yanzhenjie swipe library. The binding only holds it and sets
   * no adapter.
   */
  @NonNull
  public final com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView widgetRv;

  /**
   * Takes the container, progress bar and list in field-name order, which differs from their slot
   * order in the subclass.
   */
  protected FlipWidgetConfigLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.jallevia.launcher.widget.WidgetsContainerView flipWidgetContainer,
      android.widget.ProgressBar widgetCfgProgress,
      com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView widgetRv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flipWidgetContainer = flipWidgetContainer;
    this.widgetCfgProgress = widgetCfgProgress;
    this.widgetRv = widgetRv;
  }

  @NonNull
  public static FlipWidgetConfigLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FlipWidgetConfigLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FlipWidgetConfigLayoutBinding>inflateInternal(inflater, R.layout.flip_widget_config_layout, root, attachToRoot, component);
  }

  @NonNull
  public static FlipWidgetConfigLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FlipWidgetConfigLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent and without attaching. The XML root's layout params are therefore
    // not applied until a parent is given.
    return ViewDataBinding.<FlipWidgetConfigLayoutBinding>inflateInternal(inflater, R.layout.flip_widget_config_layout, null, false, component);
  }

  public static FlipWidgetConfigLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FlipWidgetConfigLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (FlipWidgetConfigLayoutBinding) bind(component, view, R.layout.flip_widget_config_layout);
  }
}

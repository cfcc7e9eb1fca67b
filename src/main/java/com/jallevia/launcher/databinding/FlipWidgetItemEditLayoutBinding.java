/*
 * Gives typed access to the flip widget's edit popup: its LinearLayout root and seven swatch
 * views, each filled in once by the subclass constructor. Unlike the other bindings here it has
 * one inflate method and no bind method. It always passes zero local fields to ViewDataBinding
 * because nothing is observed.
 */
package com.jallevia.launcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.model.x.launcher.R;

/**
 * Holds the flip widget's edit popup: a row of seven colour swatches.
 */
public abstract class FlipWidgetItemEditLayoutBinding extends ViewDataBinding {
  /**
   * This is the layout's root itself, not a child found by id.
   */
  @NonNull
  public final LinearLayout flipWidgetItemEditContainer;

  /**
   * The swatches are plain View instances. The numbering 1 to 7 matches both the ids and the slot
   * indices.
   */
  @NonNull
  public final View widgetConfigColorItem1;

  @NonNull
  public final View widgetConfigColorItem2;

  @NonNull
  public final View widgetConfigColorItem3;

  @NonNull
  public final View widgetConfigColorItem4;

  @NonNull
  public final View widgetConfigColorItem5;

  @NonNull
  public final View widgetConfigColorItem6;

  @NonNull
  public final View widgetConfigColorItem7;

  protected FlipWidgetItemEditLayoutBinding(Object _bindingComponent, View _root,
      LinearLayout flipWidgetItemEditContainer, View widgetConfigColorItem1,
      View widgetConfigColorItem2, View widgetConfigColorItem3, View widgetConfigColorItem4,
      View widgetConfigColorItem5, View widgetConfigColorItem6, View widgetConfigColorItem7) {
    super(_bindingComponent, _root, 0);
    this.flipWidgetItemEditContainer = flipWidgetItemEditContainer;
    this.widgetConfigColorItem1 = widgetConfigColorItem1;
    this.widgetConfigColorItem2 = widgetConfigColorItem2;
    this.widgetConfigColorItem3 = widgetConfigColorItem3;
    this.widgetConfigColorItem4 = widgetConfigColorItem4;
    this.widgetConfigColorItem5 = widgetConfigColorItem5;
    this.widgetConfigColorItem6 = widgetConfigColorItem6;
    this.widgetConfigColorItem7 = widgetConfigColorItem7;
  }

  @NonNull
  public static FlipWidgetItemEditLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Always uses DataBindingUtil's default component. The type argument of inflateInternal is
    // inferred from the return type.
    return ViewDataBinding.inflateInternal(inflater, R.layout.flip_widget_item_edit_layout, root,
        attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}

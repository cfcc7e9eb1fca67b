/*
 * Holds the theme list, its title text and the theme_select_goto text of the theme selection
 * screen, each set once by the subclass constructor.
 */
package com.jallevia.launcher.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ThemeSelectLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView selectRv;

  @NonNull
  public final TextView selectTheme;

  @NonNull
  public final TextView themeSelectGoto;

  public ThemeSelectLayoutBinding(Object _bindingComponent, View _root, RecyclerView selectRv,
      TextView selectTheme, TextView themeSelectGoto) {
    // 0 observable fields, so no change listeners are registered.
    super(_bindingComponent, _root, 0);
    this.selectRv = selectRv;
    this.selectTheme = selectTheme;
    this.themeSelectGoto = themeSelectGoto;
  }
}

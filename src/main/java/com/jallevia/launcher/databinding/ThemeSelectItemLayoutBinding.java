/*
 * Holds the five views of one theme selection item: the check box and its label, the theme image,
 * the preview list and the background container. All of them are passed in once by the subclass
 * constructor.
 */
package com.jallevia.launcher.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class ThemeSelectItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox themeCheckIv;

  @NonNull
  public final TextView themeCheckTv;

  @NonNull
  public final ShapeableImageView themeIv;

  @NonNull
  public final RecyclerView themePreviewRv;

  @NonNull
  public final ConstraintLayout themeSelectBg;

  public ThemeSelectItemLayoutBinding(Object _bindingComponent, View _root,
      CheckBox themeCheckIv, TextView themeCheckTv, ShapeableImageView themeIv,
      RecyclerView themePreviewRv, ConstraintLayout themeSelectBg) {
    // The 0 tells the base class there are no observable fields, so no field listeners are set up.
    super(_bindingComponent, _root, 0);
    this.themeCheckIv = themeCheckIv;
    this.themeCheckTv = themeCheckTv;
    this.themeIv = themeIv;
    this.themePreviewRv = themePreviewRv;
    this.themeSelectBg = themeSelectBg;
  }
}

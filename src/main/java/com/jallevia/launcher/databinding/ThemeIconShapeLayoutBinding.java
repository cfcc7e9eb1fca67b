/*
 * Holds the five views of the icon shape screen that callers reach directly. Both
 * ThemeIconShapeLayoutBindingImpl and ThemeIconShapeLayoutBindingLandImpl fill these fields from
 * their own view trees.
 */
package com.jallevia.launcher.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * Guidelines, the preview container and the other structural views get no field, so only these
 * five are reachable from the binding.
 */
public abstract class ThemeIconShapeLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView changeIconShape;

  @NonNull
  public final RecyclerView iconShapeRv;

  @NonNull
  public final RecyclerView previewRv;

  @NonNull
  public final ShapeableImageView themeIv;

  @NonNull
  public final TextView themeSelectGoto;

  public ThemeIconShapeLayoutBinding(Object _bindingComponent, View _root,
      TextView changeIconShape, RecyclerView iconShapeRv, RecyclerView previewRv,
      ShapeableImageView themeIv, TextView themeSelectGoto) {
    // 0 observable fields, so no change listeners are created.
    super(_bindingComponent, _root, 0);
    this.changeIconShape = changeIconShape;
    this.iconShapeRv = iconShapeRv;
    this.previewRv = previewRv;
    this.themeIv = themeIv;
    this.themeSelectGoto = themeSelectGoto;
  }
}

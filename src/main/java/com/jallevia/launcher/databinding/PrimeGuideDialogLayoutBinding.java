/*
 * Holds direct references to the six views of the prime guide dialog layout. A subclass looks them
 * up and passes them in once through the constructor. No layout variables or observed fields are
 * declared, so these view references are the whole of what a caller receives.
 */
package com.jallevia.launcher.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class PrimeGuideDialogLayoutBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout getVip;

  @NonNull
  public final ConstraintLayout primeGuideContainer;

  @NonNull
  public final TextView watchButton;

  @NonNull
  public final ImageView watchButtonGot;

  @NonNull
  public final FrameLayout watchVideo;

  @NonNull
  public final TextView watchVideoCount;

  public PrimeGuideDialogLayoutBinding(Object _bindingComponent, View _root,
      FrameLayout getVip, ConstraintLayout primeGuideContainer, TextView watchButton,
      ImageView watchButtonGot, FrameLayout watchVideo, TextView watchVideoCount) {
    // The trailing 0 tells the binding base class that no observable fields are tracked, so no
    // change listeners are registered for this layout.
    super(_bindingComponent, _root, 0);
    this.getVip = getVip;
    this.primeGuideContainer = primeGuideContainer;
    this.watchButton = watchButton;
    this.watchButtonGot = watchButtonGot;
    this.watchVideo = watchVideo;
    this.watchVideoCount = watchVideoCount;
  }
}

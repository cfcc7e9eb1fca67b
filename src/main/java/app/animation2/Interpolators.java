/*
 * Holds one shared DefaultInterpolator, built once in the static initializer when the class is
 * first loaded and then reused by every caller.
 */
package app.animation2;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import app.interpolator.DefaultInterpolator;

public abstract class Interpolators {

  public static final DefaultInterpolator defaultInterpolator;

  static {
    new LinearInterpolator();
    new DecelerateInterpolator();
    new AccelerateDecelerateInterpolator();
    defaultInterpolator = new DefaultInterpolator();
  }

}

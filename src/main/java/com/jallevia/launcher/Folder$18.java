/*
 * Animator update listener whose branch picks the target's type and what each frame changes: a
 * folder fade with scale and offset, a fade view on the drag layer, a preview provider's page
 * offset, or a ripple's alpha and radius. Every branch reads the animator's current value as a
 * float and writes view properties or fields from it, relying on setters or invalidate to redraw.
 */
package com.jallevia.launcher;

import android.animation.ValueAnimator;

final class Folder$18 implements ValueAnimator.AnimatorUpdateListener
{

        public Folder$18(Object target, int branch) {
            this.branch = branch;
            this.target = target;
        }

        final Object target;

        public final int branch;

    @Override
    public final void onAnimationUpdate(ValueAnimator dy)
    {
        switch (this.branch)
        {
            case 0: {
                float interpolatedProgress = (Float) dy.getAnimatedValue();
    	        // Used only for the source view fade below; it reaches 1 at progress 0.5, so the
    	        // source view is gone halfway through.
    	        float alpha = Math.min(interpolatedProgress * 2.0f, 1.0f);
    	        Folder folder = (Folder) this.target;
    	        // Scale and translation follow the fade interpolator's output p, easing from the
    	        // start values to scale 1 and offset 0.
    	        float interpolatedProgress2 = Folder.getFadeInterpolator(folder).getInterpolation(interpolatedProgress);
    	        float scale = interpolatedProgress2 + (1.0f - interpolatedProgress2) * Folder.getStartScaleX(folder);
    	        float scaleY = interpolatedProgress2 + (1.0f - interpolatedProgress2) * Folder.getStartScaleY(folder);
    	        float transX = (1.0f - interpolatedProgress2) * Folder.getStartTranslationX(folder);
    	        float transY = (1.0f - interpolatedProgress2) * Folder.getStartTranslationY(folder);
    	        folder.setScaleX(scale);
    	        folder.setScaleY(scaleY);
    	        folder.setTranslationX(transX);
    	        folder.setTranslationY(transY);
    	        // The folder's own alpha follows the raw progress, not p, so it is linear in the
    	        // animator value.
    	        folder.setAlpha(interpolatedProgress);
    	        if (Folder.getAnimationSourceView(folder) != null)
    	        {
    	        	// Source view scale runs from 1 at p = 0 to the source scale at p = 1.
    	        	float initFraction = (1.0f - interpolatedProgress2 * 1.0f) + interpolatedProgress2 * Folder.getSourceScaleX(folder);
    	    	    float initFractionY = (1.0f - interpolatedProgress2 * 1.0f) + interpolatedProgress2 * Folder.getSourceScaleY(folder);
    	    	    float initTransX = (1.0f - interpolatedProgress2) + interpolatedProgress2 * Folder.getSourceTranslationX(folder);
    	    	    float initTransY = (1.0f - interpolatedProgress2) + interpolatedProgress2 * Folder.getSourceTranslationY(folder);
    	    	    Folder.getAnimationSourceView(folder).setScaleX(initFraction);
    	    	    Folder.getAnimationSourceView(folder).setScaleY(initFractionY);
    	    	    Folder.getAnimationSourceView(folder).setTranslationX(initTransX);
    	    	    Folder.getAnimationSourceView(folder).setTranslationY(initTransY);
    		        float blurAlpha = 1.0f - alpha;
    		        Folder.getAnimationSourceView(folder).setAlpha(blurAlpha);
    	        }
    	        return;
            }
            case 1: {
                // The fade view alpha is the inverse of the value: 0.25 gives 0.75.
                float f = 1.0F - (Float) dy.getAnimatedValue();
                DragLayer.getFadeView((DragLayer) this.target).setAlpha(f);
                return;
            }
            case 2: {
                float AlphaFraction = (Float) dy.getAnimatedValue();
                FolderPreviewStyleProvider provider = (FolderPreviewStyleProvider$FolderPreviewStyleGrid2Provider) this.target;
                // Stored for the provider's drawing; invalidate triggers the redraw that reads it.
                provider.mCurrentPageItemsTransX = AlphaFraction;
                provider.mFolderIcon.invalidate();
                return;
            }
            case 3: {
                float fraction = (Float) dy.getAnimatedValue();
                FolderPreviewStyleProvider provider = (FolderPreviewStyleProvider$FolderPreviewStyleGrid3Provider) this.target;
                provider.mCurrentPageItemsTransX = fraction;
                provider.mFolderIcon.invalidate();
                return;
            }
            default: {
                float alpha = (Float) dy.getAnimatedValue();
                RippleAnimView view = (RippleAnimView) this.target;
                // Ripple alpha is the max alpha scaled by the value and truncated; with a max of
                // 200 and value 0.5 it is 100.
                RippleAnimView.setRippleAlpha(view, (int) (RippleAnimView.getMaxAlpha(view) * alpha));
                // Radius shrinks linearly from 42 at value 0 to 0 at value 1; value 0.5 gives 21.
                float radius = (1 - alpha) * 42.0F + alpha * 0.0F;
                RippleAnimView.setRippleRadius(view, (int) radius);
                view.invalidate();
            }
        }
    }
}

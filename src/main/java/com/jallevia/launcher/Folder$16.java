/*
 * One animator update listener serves several animations; branch decides what target is cast to
 * and what each frame writes to it. Each frame reads the animator's value (its fraction in branch
 * 2) and turns it into scale, translation, alpha or a stored field followed by a redraw. Branch
 * and target are fixed at construction, so the creator must pair them so the casts match.
 */
package com.jallevia.launcher;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;

import com.jallevia.launcher.blur.BlurDrawable;

final class Folder$16 implements ValueAnimator.AnimatorUpdateListener
{

        public Folder$16(Object target, int branch) {
            this.branch = branch;
            this.target = target;
        }

        final Object target;

        public final int branch;

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (branch) {
            case 0: {
                // Folder alpha rises five times faster than progress and is clamped: progress 0.1
                // gives 0.5, and anything from 0.2 up gives 1.
                float interpolatedProgress = (Float) animation.getAnimatedValue();
                float alpha = Math.min(interpolatedProgress * 5.0f, 1.0f);
                Folder folder = (Folder) this.target;
                // The open interpolator shapes the raw progress into p; scale and translation
                // below use p, while the folder alpha above uses the raw value.
                float interpolatedProgress2 = Folder.getOpenInterpolator(folder).getInterpolation(interpolatedProgress);
                // Scale runs from the start scale at p = 0 to 1 at p = 1; with start scale 0.5 and
                // p = 0.5 it is 0.5 + 0.5 * 0.5 = 0.75.
                float scale = interpolatedProgress2 + ((1.0f - interpolatedProgress2) * Folder.getStartScaleX(folder));
                float scaleY = interpolatedProgress2 + ((1.0f - interpolatedProgress2) * Folder.getStartScaleY(folder));
                // Translation shrinks from the start offset to zero as p reaches 1.
                float transX = (1.0f - interpolatedProgress2) * Folder.getStartTranslationX(folder);
                float transY = (1.0f - interpolatedProgress2) * Folder.getStartTranslationY(folder);
                folder.setScaleX(scale);
                folder.setScaleY(scaleY);
                folder.setTranslationX(transX);
                folder.setTranslationY(transY);
                folder.setAlpha(alpha);
                if (Folder.getAnimationSourceView(folder) != null) {
                    // The source view scales the other way, from 1 at p = 0 to the source scale at
                    // p = 1.
                    float initFraction = ((1.0f - interpolatedProgress2) * 1.0f) + (interpolatedProgress2 * Folder.getSourceScaleX(folder));
                    float initFractionY = ((1.0f - interpolatedProgress2) * 1.0f) + (interpolatedProgress2 * Folder.getSourceScaleY(folder));
                    float initTransX = (1.0f - interpolatedProgress2) + (interpolatedProgress2 * Folder.getSourceTranslationX(folder));
                    float initTransY = (1.0f - interpolatedProgress2) + (interpolatedProgress2 * Folder.getSourceTranslationY(folder));
                    Folder.getAnimationSourceView(folder).setScaleX(initFraction);
                    Folder.getAnimationSourceView(folder).setScaleY(initFractionY);
                    Folder.getAnimationSourceView(folder).setTranslationX(initTransX);
                    Folder.getAnimationSourceView(folder).setTranslationY(initTransY);
                    // alpha is reassigned after the folder has already taken its value, so this
                    // only affects the source view, which is fully faded once p reaches one third.
                    alpha = Math.min(interpolatedProgress2 * 3.0f, 1.0f);
                    float blurAlpha = 1.0f - alpha;
                    Folder.getAnimationSourceView(folder).setAlpha(blurAlpha);
                }
                return;
            }
            case 1: {
                float value = (Float) animation.getAnimatedValue();
                CellLayout$ReorderHintAnimation hint = (CellLayout$ReorderHintAnimation) target;
                // Linear blend from the initial to the final delta: value 0.25 with init 0 and
                // final 8 gives 2.
                float transX = value * hint.finalDeltaX + (1 - value) * hint.initDeltaX;
                float transY = value * hint.finalDeltaY + (1 - value) * hint.initDeltaY;
                hint.child.setTranslationX(transX);
                hint.child.setTranslationY(transY);
                // Both axes share one scale, blended the same way.
                float finalScale = value * hint.finalScale + (1 - value) * hint.initScale;
                hint.child.setScaleX(finalScale);
                hint.child.setScaleY(finalScale);
                return;
            }
            case 2:
                // This branch passes the animated fraction rather than the animated value.
                DragView.setAnimationProgress((DragView) target, animation.getAnimatedFraction());
                return;
            case 3: {
                float alphaFraction = (Float) animation.getAnimatedValue();
                FolderPreviewStyleProvider provider = (FolderPreviewStyleProvider$FolderPreviewStyleGrid2Provider) this.target;
                // The value is only stored on the provider; invalidate makes the folder icon
                // redraw so its drawing reads the new value.
                provider.mCurrentPageItemsTransX = alphaFraction;
                provider.mFolderIcon.invalidate();
                return;
            }
            case 4: {
                float fraction = (Float) animation.getAnimatedValue();
                FolderPreviewStyleProvider provider = (FolderPreviewStyleProvider$FolderPreviewStyleGrid3Provider) this.target;
                provider.mCurrentPageItemsTransX = fraction;
                provider.mFolderIcon.invalidate();
                return;
            }
            case 5: {
                float alpha = (Float) animation.getAnimatedValue();
                Launcher launcher = (Launcher) this.target;
                // Frames are skipped while mWorkspace is null.
                if (launcher.mWorkspace != null) {
                    launcher.mWorkspace.setHotseatPageIndicatorAlpha(alpha);
                    launcher.mWorkspace.setWorkspaceYTranslationAndAlpha(0.0f, alpha);
                }
                return;
            }
            case 6:
                ((LauncherStateTransitionAnimation) this.target).mLauncher.getDragLayer();
                return;
            case 7: {
                float progress = (Float) animation.getAnimatedValue();
                // Progress becomes an opacity on a 0 to 255 scale, truncated: 1 gives 255 and 0.5
                // gives 127.
                int alpha = (int) (255 * progress);
                Drawable drawable = (Drawable) this.target;
                ((BlurDrawable) drawable).setOpacity(alpha);
                // invalidateSelf asks the drawable's callback to redraw it with the new opacity.
                drawable.invalidateSelf();
                return;
            }
            default: {
                // All remaining branch values treat target as a Workspace and pass the value
                // straight to its background alpha.
                float alpha = (Float) animation.getAnimatedValue();
                ((Workspace) this.target).setBackgroundAlpha(alpha);
            }
        }
    }
}

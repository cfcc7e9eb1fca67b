/*
 * Listener that finishes opening the apps tab host from the workspace, as used by the reveal-style
 * animation. After both views are told the transition ended, it restores the tab container
 * background. It sets the reveal view's visibility and drops the hardware layers used during the
 * animation. It then shows or hides the page backgrounds depending on whether the drawer
 * background style is "Blur wallpaper". Finally it hides the search bar.
 */
package com.jallevia.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.reveal.widget.RevealBackgroundView;
import com.jallevia.launcher.setting.data.SettingData;

final class Launcher$69
    extends AnimatorListenerAdapter
{
    final Launcher launcher;
    final Drawable tabContainerBg;
    final View toView;
    final AppsCustomizePagedView pagedViewContent;
    final RevealBackgroundView revealView;
    final View fromView;
    final View page;
    final View mContent;

    public Launcher$69(Launcher launcher, Workspace workspace, AppsCustomizeTabHost appscustomizetabhost, Drawable drawable, RevealBackgroundView revealbackgroundview, View view, 
            LinearLayout linearlayout, AppsCustomizePagedView appscustomizepagedview)
    {
        super();
        this.launcher = launcher;
        fromView = workspace;
        toView = appscustomizetabhost;
        tabContainerBg = drawable;
        revealView = revealbackgroundview;
        page = view;
        mContent = linearlayout;
        pagedViewContent = appscustomizepagedview;
    }

    public final void onAnimationEnd(Animator animator)
    {
        launcher.dispatchOnLauncherTransitionEnd(fromView, true, false);
        launcher.dispatchOnLauncherTransitionEnd(toView, true, false);
        // The background alpha is only changed when a drawable was supplied; 0 makes it fully
        // transparent and 255 fully opaque.
        if(tabContainerBg != null)
         if(TextUtils.equals("com.welrovan.gsl", "com.model.x.launcher"))
        {
            tabContainerBg.setAlpha(0);
        } else
        {
            tabContainerBg.setAlpha(255);
        }
        // True only when the saved drawer background style is exactly "Blur wallpaper". It
        // controls both the reveal view visibility and the page backgrounds below.
        boolean flag = SettingData.getDrawerBgColorStyle(launcher).equals("Blur wallpaper");
        // The reveal view's visibility changes only in circle mode; otherwise it keeps whatever
        // visibility it already had.
        if(Launcher.isCircle)
            if(flag)
                revealView.setVisibility(View.VISIBLE);
            else
                revealView.setVisibility(View.INVISIBLE);
        // Setting LAYER_TYPE_NONE releases the off-screen hardware buffers once the animation no
        // longer needs them. The page and content views are optional and are checked for null
        // first.
        revealView.setLayerType(View.LAYER_TYPE_NONE, null);
        if(page != null)
            page.setLayerType(View.LAYER_TYPE_NONE, null);
        if(mContent != null)
            mContent.setLayerType(View.LAYER_TYPE_NONE, null);
        if(mContent != null)
            mContent.setLayerType(View.LAYER_TYPE_NONE, null);
        // Page backgrounds are shown in every style except blur, so the two settings stay in step.
        if(flag)
            pagedViewContent.setPageBackgroundsVisible(false);
        else
            pagedViewContent.setPageBackgroundsVisible(true);
        if(launcher.mSearchDropTargetBar != null)
            launcher.mSearchDropTargetBar.hideSearchBar();
    }
}

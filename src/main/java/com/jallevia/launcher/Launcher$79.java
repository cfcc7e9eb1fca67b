/*
 * Listener that finishes the reveal-style close from the apps tab host back to the workspace. In
 * circle mode it first sets the reveal view's visibility and alpha from the drawer background
 * style. It then hides the tab host, reports the transition end to both views and runs the
 * optional callback. Next it drops hardware layers and restores the page's visibility, position
 * and alpha so the next opening starts clean. It settles on the pending page and notifies the
 * launcher only when the target state is NORMAL.
 */
package com.jallevia.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.LinearLayout;

import com.reveal.widget.RevealBackgroundView;
import com.jallevia.launcher.setting.data.SettingData;

final class Launcher$79
    extends AnimatorListenerAdapter
{
    final Launcher launcher;
    final View mContent;
    final RevealBackgroundView revealView;
    final Workspace$State toState;
    final View fromView;
    final Runnable onCompleteRunnable;
    final View page;
    final AppsCustomizePagedView content;
    final View toView;

    public Launcher$79(Launcher launcher, RevealBackgroundView revealbackgroundview, AppsCustomizeTabHost appscustomizetabhost, Workspace workspace, Runnable runnable, View view, 
            LinearLayout linearlayout, AppsCustomizePagedView appscustomizepagedview, Workspace$State state)
    {
        super();
        this.launcher = launcher;
        revealView = revealbackgroundview;
        fromView = appscustomizetabhost;
        toView = workspace;
        onCompleteRunnable = runnable;
        page = view;
        mContent = linearlayout;
        content = appscustomizepagedview;
        toState = state;
    }

    public final void onAnimationEnd(Animator animator)
    {
        if(Launcher.isCircle)
        {
            String s = SettingData.getDrawerBgColorStyle(launcher);
            // With the "Blur wallpaper" style the reveal view is removed and made transparent; any
            // other style leaves it shown and opaque.
            if("Blur wallpaper".equals(s))
            {
                revealView.setVisibility(View.GONE);
                revealView.setAlpha(0.0F);
            } else
            {
                revealView.setVisibility(View.VISIBLE);
                revealView.setAlpha(1.0F);
            }
        }
        // The tab host is hidden before the end is dispatched, matching the other close paths.
        fromView.setVisibility(View.GONE);
        launcher.dispatchOnLauncherTransitionEnd(fromView, true, true);
        launcher.dispatchOnLauncherTransitionEnd(toView, true, true);
        if(onCompleteRunnable != null)
            onCompleteRunnable.run();
        // Layers are released only after the callback has run. The page and content views are
        // optional.
        revealView.setLayerType(View.LAYER_TYPE_NONE, null);
        if(page != null)
            page.setLayerType(View.LAYER_TYPE_NONE, null);
        if(mContent != null)
            mContent.setLayerType(View.LAYER_TYPE_NONE, null);
        content.setPageBackgroundsVisible(true);
        int i = content.getChildCount();
        // Makes every child page visible, because the animation may have hidden some of them.
        for(int j = 0; j < i; j++)
        {
            View view = content.getChildAt(j);
            view.setVisibility(View.VISIBLE);
        }

        if(page != null)
        {
            page.setTranslationX(0.0F);
            page.setTranslationY(0.0F);
            page.setAlpha(1.0F);
        }
        // Settles on the page the view was scrolling toward, so the next opening shows it without
        // a scroll.
        content.setCurrentPage(content.getNextPage());
        // For any other target state the apps view is treated as still open, so the close
        // notification is skipped.
        if(toState == Workspace$State.NORMAL)
            Launcher.onAppsCustomizeClosed(launcher);
        launcher.mAppsCustomizeContent.updateCurrentPageScroll();
    }
}

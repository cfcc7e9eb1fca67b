/*
 * Attaches to a CoordinatorLayout child and ties it to the header RecyclerView. The child is
 * shifted by translationY whenever that list moves.
 */
package com.welrovan.theme.store.view;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.model.x.launcher.R;

/**
 * Keeps the wallpaper detail pager right under the preview strip, following it as the strip
 * scrolls up.
 */
public class WallpaperDetailPositionBehavior extends CoordinatorLayout.Behavior<View> {

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        // Only the RecyclerView with id header_recycler_view is followed.
        return dependency instanceof RecyclerView && dependency.getId() == R.id.header_recycler_view;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // Adds translationY so the list's drawn bottom is used, not only its laid-out bottom.
        float top = dependency.getBottom() + dependency.getTranslationY();
        // Returning true only when the offset changes means the child is moved only when needed.
        if (child.getTranslationY() != top - child.getTop()) {
            child.setTranslationY(top - child.getTop());
            return true;
        }
        return false;
    }
}

/*
 * Switches the selected tab of a BottomTabView around an animation, reading each tab's views by
 * index from the parallel lists tabViews and labelViews. At start, the new tab and its label are
 * selected and the previous one's are cleared. End and cancel both leave the new tab at scale 1.2
 * and the previous one at 1.0, so an interrupted animation still settles in that final state.
 */
package app.tabanim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.TextView;

import com.gallerio.compat.views.BottomTabView;

import java.util.ArrayList;

public final class TabSelectAnimListener extends AnimatorListenerAdapter {
    /**
     * Position of the tab being selected in both lists.
     */
    public final int index;
    public final int previousIndex;
    public final BottomTabView tabView;

    public TabSelectAnimListener(BottomTabView tabView, int index, int previousIndex) {
        this.tabView = tabView;
        this.index = index;
        this.previousIndex = previousIndex;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        ((View) this.tabView.tabViews.get(this.index)).setSelected(true);
        ((TextView) this.tabView.labelViews.get(this.index)).setSelected(true);
        // In mode 2 only the selected tab shows its label: the new label turns visible and the
        // previous one is removed from layout.
        if ((this.tabView.mode == 2 ? 1 : 0) != 0) {
            ((TextView) this.tabView.labelViews.get(this.index)).setVisibility(View.VISIBLE);
        }
        // A negative previousIndex means no tab was selected before, so only the new tab is
        // touched.
        if (this.previousIndex >= 0) {
            ((View) this.tabView.tabViews.get(this.previousIndex)).setSelected(false);
            ((TextView) this.tabView.labelViews.get(this.previousIndex)).setSelected(false);
            if ((this.tabView.mode == 2 ? 1 : 0) != 0) {
                ((TextView) this.tabView.labelViews.get(this.previousIndex)).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        ((View) this.tabView.tabViews.get(this.index)).setSelected(true);
        ((View) this.tabView.tabViews.get(this.index)).setScaleX(1.2f);
        ((View) this.tabView.tabViews.get(this.index)).setScaleY(1.2f);
        if (this.previousIndex >= 0) {
            ((View) this.tabView.tabViews.get(this.previousIndex)).setSelected(false);
            ((View) this.tabView.tabViews.get(this.previousIndex)).setScaleX(1.0f);
            ((View) this.tabView.tabViews.get(this.previousIndex)).setScaleY(1.0f);
        }
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        ((View) this.tabView.tabViews.get(this.index)).setSelected(true);
        ((View) this.tabView.tabViews.get(this.index)).setScaleX(1.2f);
        ((View) this.tabView.tabViews.get(this.index)).setScaleY(1.2f);
        if (this.previousIndex >= 0) {
            ((View) this.tabView.tabViews.get(this.previousIndex)).setSelected(false);
            ((View) this.tabView.tabViews.get(this.previousIndex)).setScaleX(1.0f);
            ((View) this.tabView.tabViews.get(this.previousIndex)).setScaleY(1.0f);
        }
    }
}

/*
 * Reacts to news-unit load callbacks by switching a news view between its failed and loaded
 * states. One of two view types, chosen by mode, gets the same steps, since both expose a
 * container, progress bar, scroll view, fail view and unit view. The params object is resized for
 * each outcome and set back on the container. The other callbacks pass straight through to the
 * base listener in either mode.
 */
package app.sidebar.widget;

import android.view.View;
import android.view.ViewGroup;

import com.taboola.android.listeners.TBLClassicListener;
import com.jallevia.slidingmenu.custom.SidebarTaboolaNews;

import news.TaboolaViewHolder;

/**
 * Mode 0 updates a {@link SidebarTaboolaNews}; any other mode updates a {@link TaboolaViewHolder}.
 */
public final class TaboolaListener extends TBLClassicListener {

    /**
     * Must match target's real type, or the first callback that casts target throws
     * ClassCastException.
     */
    public final int mode;
    public final Object target;
    /**
     * Changed in place and set back on the container, so any other holder of this same object sees
     * the new height.
     */
    public final ViewGroup.LayoutParams params;

    public TaboolaListener(Object target, ViewGroup.LayoutParams params, int mode) {
        this.mode = mode;
        this.target = target;
        this.params = params;
    }

    @Override
    public final void onAdReceiveFail(String reason) {
        switch (mode) {
            case 0:
                super.onAdReceiveFail(reason);
                final SidebarTaboolaNews news = (SidebarTaboolaNews) target;
                // lastRefreshTime is reset to -1 on failure and left alone on success.
                news.lastRefreshTime = -1;
                final ViewGroup.LayoutParams params = this.params;
                // On failure the container wraps its content so the fail view sets its size. The
                // unit is made INVISIBLE rather than GONE, so it still keeps its layout space.
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                news.newsContainer.setLayoutParams(params);
                news.progressBar.setVisibility(View.GONE);
                news.scrollView.setVisibility(View.GONE);
                news.loadFailView.setVisibility(View.VISIBLE);
                news.taboolaUnit.setVisibility(View.INVISIBLE);
                return;
            default:
                super.onAdReceiveFail(reason);
                final ViewGroup.LayoutParams p = this.params;
                // Same failure steps as mode 0, except that no refresh time is reset.
                p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                TaboolaViewHolder viewHolder = (TaboolaViewHolder) target;
                viewHolder.newsContainer.setLayoutParams(p);
                viewHolder.progressBar.setVisibility(View.GONE);
                viewHolder.scrollView.setVisibility(View.GONE);
                viewHolder.loadFailView.setVisibility(View.VISIBLE);
                viewHolder.taboolaUnit.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void onAdReceiveSuccess() {
        switch (mode) {
            case 0:
                super.onAdReceiveSuccess();
                final SidebarTaboolaNews news = (SidebarTaboolaNews) target;
                news.progressBar.setVisibility(View.GONE);
                news.loadFailView.setVisibility(View.GONE);
                news.scrollView.setVisibility(View.VISIBLE);
                final ViewGroup.LayoutParams params = this.params;
                // On success the container fills its parent, and the scroll view and unit become
                // visible, the reverse of the failure path.
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                news.newsContainer.setLayoutParams(params);
                news.taboolaUnit.setVisibility(View.VISIBLE);
                return;
            default:
                super.onAdReceiveSuccess();
                TaboolaViewHolder viewHolder = (TaboolaViewHolder) target;
                viewHolder.progressBar.setVisibility(View.GONE);
                viewHolder.loadFailView.setVisibility(View.GONE);
                viewHolder.scrollView.setVisibility(View.VISIBLE);
                final ViewGroup.LayoutParams p = this.params;
                // Same success steps as mode 0, applied to the view holder.
                p.height = ViewGroup.LayoutParams.MATCH_PARENT;
                viewHolder.newsContainer.setLayoutParams(p);
                viewHolder.taboolaUnit.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onEvent(int eventType, String details) {
        // Both branches call the base listener, so mode has no effect here.
        switch (mode){
            case 0:
                super.onEvent(eventType, details);
                return;
            default:
                super.onEvent(eventType, details);
        }
    }

    @Override
    public final boolean onItemClick(String id, String redirectUrl, String clickUrl, boolean isOrganic, String thumbnailUrl) {
        // The base result is returned unchanged in either mode.
        switch (mode){
            case 0:
                return super.onItemClick(id, redirectUrl, clickUrl, isOrganic, thumbnailUrl);
            default:
                return super.onItemClick(id, redirectUrl, clickUrl, isOrganic, thumbnailUrl);
        }
    }

    @Override
    public final void onResize(int newHeight) {
        // Passes the new height to the base listener in either mode.
        switch (mode){
            case 0:
                super.onResize(newHeight);
                return;
            default:
                super.onResize(newHeight);
        }
    }

    @Override
    public final void onTaboolaWidgetOnTop() {
        // Passes straight through to the base listener in either mode.
        switch (mode){
            case 0:
                super.onTaboolaWidgetOnTop();
                return;
            default:
                super.onTaboolaWidgetOnTop();
        }
    }

    @Override
    public final void onUpdateContentCompleted() {
        // Passes straight through to the base listener in either mode.
        switch (mode){
            case 0:
                super.onUpdateContentCompleted();
                return;
            default:
                super.onUpdateContentCompleted();
        }
    }
}

/*
 * Scroll-change listener that ignores every scroll notification it receives.
 */
package app.sidebar.widget;

import android.view.ViewTreeObserver;

public final class NoOpScrollListener implements ViewTreeObserver.OnScrollChangedListener {

    @Override
    public final void onScrollChanged() {

    }
}

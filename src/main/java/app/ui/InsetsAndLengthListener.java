/*
 * Acts as a ripple completion callback that does nothing and as a window insets listener. As an
 * insets listener, it clears all four paddings of the view it is attached to and returns the
 * insets it received unchanged.
 */
package app.ui;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import app.store.feed.ActionCallback2;
import com.jallevia.ripple.layout.RippleView;
import com.jallevia.launcher.hide.HideAppsShowActivity;

public final class InsetsAndLengthListener implements ActionCallback2, OnApplyWindowInsetsListener {
    @Override
    public void onComplete(RippleView view) {
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        boolean isHideAppsShow = HideAppsShowActivity.isHideAppsShow;
        view.setPadding(0, 0, 0, 0);
        return windowInsetsCompat;
    }
}

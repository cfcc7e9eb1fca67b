/*
 * Whenever the popup window is dismissed, it starts a new thread that runs a DialogDismissListener
 * built from the held activity with the flag false.
 */
package app.store.feed;

import android.widget.PopupWindow;

import com.welrovan.theme.store.NewThemeTabActivity;

public final class ActivityDismissListener implements PopupWindow.OnDismissListener
{
    public final NewThemeTabActivity activity;

    public ActivityDismissListener(NewThemeTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        new Thread(new DialogDismissListener(activity, false)).start();
    }
}

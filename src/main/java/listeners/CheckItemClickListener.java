package listeners;

import android.view.View;
import android.widget.ImageView;

import app.apps.AppItem;
import com.model.x.launcher.R;
import com.welrovan.select.activities.SelectAppsActivity;

/**
 * Kind 1: a tap on an app in the app picker picks or unpicks it, up to the picker's maximum, and
 * refreshes its check mark and the picked count in the title.
 */
public final class CheckItemClickListener implements View.OnClickListener {
    public final Object target;
    public final Object item;
    public final int kind;
    public final ImageView checkView;

    public CheckItemClickListener(Object target, Object item, int kind, ImageView checkView) {
        this.target = target;
        this.item = item;
        this.kind = kind;
        this.checkView = checkView;
    }

    @Override
    public void onClick(View view) {
        // Only kind 1 acts; any other kind ignores the tap.
        if (kind != 1) {
            return;
        }
        SelectAppsActivity activity = (SelectAppsActivity) target;
        AppItem app = (AppItem) item;
        // The limit is counted only when picking, so unpicking always works, even at the maximum.
        if (!app.selected) {
            int picked = 0;
            // Counts picks across all cached apps, not only the ones in view.
            for (AppItem a : SelectAppsActivity.cachedApps) {
                if (a.selected) {
                    picked++;
                }
            }
            // At the maximum the tap leaves the app unpicked and the mark unchanged.
            if (picked >= activity.maxCount) {
                return;
            }
        }
        app.selected = !app.selected;
        checkView.setImageResource(app.selected ? R.drawable.app_check : R.drawable.app_uncheck);
        // The title count is refreshed only when a color helper is set.
        if (activity.colorHelper != null) {
            activity.colorHelper.updateTitle();
        }
    }
}

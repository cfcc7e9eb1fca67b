package app.widget;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.jallevia.launcher.LauncherApplication;
import com.welrovan.theme.store.ThemeDetailActivity;

import app.store.feed.PrimeApplication;
import app.theme2.ThemeInfo;

/**
 * A tap on a theme card of the new store opens that theme's detail page. Kind 1 is a card of the
 * theme feed, kind 2 a card of the detail page's "more themes" list. A rate prompt shown first
 * takes the tap instead.
 */
public final class ThemeClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final ThemeInfo themeInfo;

    public ThemeClickListener(int kind, Object owner, ThemeInfo themeInfo) {
        this.kind = kind;
        this.owner = owner;
        this.themeInfo = themeInfo;
    }

    @Override
    public void onClick(View view) {
        Context context = view.getContext();
        if (context instanceof Activity) {
            Application app = ((Activity) context).getApplication();
            // When the rate prompt is shown, the tap ends here and the detail page does not open.
            if (app instanceof PrimeApplication
                    && ((LauncherApplication) app).showPrimeRateDialog((Activity) context)) {
                return;
            }
        }
        Intent intent = new Intent(context, ThemeDetailActivity.class);
        // The key theme_data is the one the detail page has to read.
        intent.putExtra("theme_data", themeInfo);
        // Starting an activity from a context that is not an Activity needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}

/*
 * Handles clicks for four kinds of view through one class keyed by kind. Kind 0 opens a calendar
 * intent for CalendarWidget2 or asks for calendar access, 1 opens a top site's URL, and 2 starts a
 * keyword search. Any other kind opens switch widget settings. The owner and payload casts must
 * match the kind chosen by whoever builds the listener.
 */
package app.widget;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.keywords.KeywordClickHelper;
import app.listeners.AppUtils;
import app.listeners.PermissionRequester;
import app.search2.TopSiteViewHolder;
import app.search2.TopSitesAdapter;
import app.switchwidget.SwitchWidgetInfo;
import com.example.search.SearchActivity;
import com.liveeffectlib.views.AutoLineBreakLayout;
import com.umeng.analytics.MobclickAgent;
import com.jallevia.launcher.Utilities;
import com.jallevia.switchwidget.SettingSwitchActivity;
import app.search.model.SiteInfo;

import java.util.ArrayList;

public final class NavClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object payload;

    public NavClickListener(int kind, Object owner, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                // Before Marshmallow, or with access granted, the payload intent is started and
                // any launch error is ignored.
                if (!Utilities.ATLEAST_MARSHMALLOW || PermissionRequester.checkCalendarPermission(((CalendarWidget2) owner).launcher) == 0) {
                    try {
                        ((CalendarWidget2) owner).launcher.startActivity((Intent) payload);
                    } catch (Exception unused) {
                    }
                    return;
                }
                // Otherwise READ_CALENDAR is requested and the widget is stored on the launcher as
                // the view waiting for the result.
                PermissionRequester.requestLauncherPermissions(((CalendarWidget2) owner).launcher, new String[]{"android.permission.READ_CALENDAR"});
                ((CalendarWidget2) owner).launcher.mPermissionReqBaseView = (CalendarWidget2) owner;
                return;
            }
            case 1: {
                // The holder's position indexes the activity's topSites list and is read at click
                // time.
                int position = ((TopSiteViewHolder) payload).getPosition();
                SearchActivity searchActivity = ((TopSitesAdapter) owner).listener.activity;
                AppUtils.openUrl(searchActivity, ((SiteInfo) searchActivity.topSites.get(position)).url);
                // Records an analytics event after the URL is opened.
                MobclickAgent.onEvent(searchActivity.context, "search_homepage_websites");
                return;
            }
            case 2: {
                KeywordClickHelper helper = ((AutoLineBreakLayout) owner).keywordClickHelper;
                // Without a helper the click is ignored.
                if (helper != null) {
                    ArrayList history = com.liveeffectlib.search.SearchActivity.history;
                    Context context = helper.context;
                    // The keyword travels as key_word, and is_tab is set to true for the search
                    // screen.
                    Intent intent = new Intent(context, com.liveeffectlib.search.SearchActivity.class);
                    intent.putExtra("key_word", (String) payload);
                    intent.putExtra("is_tab", true);
                    context.startActivity(intent);
                }
                return;
            }
            default: {
                // Here payload is the Context, and owner supplies the widget id passed as
                // WidgetId.
                Context context = (Context) payload;
                Intent intent = new Intent(context, SettingSwitchActivity.class);
                intent.putExtra("WidgetId", ((SwitchWidgetInfo) owner).widgetId);
                context.startActivity(intent);
                return;
            }
        }
    }
}

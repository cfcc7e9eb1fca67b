/*
 * Lets the user choose what each of up to five toolbar slots shows, from five built-in entries and
 * the launcher's app list. onCreate copies and sorts the app list, puts the built-in entries in
 * front, reads the saved semicolon-separated choices and builds one tab per slot. Each tab shows
 * the matching entry's title and icon, and the slot's tag and saved value go into tagMap. All five
 * list pages share one adapter over the same entries and are scrolled to each slot's current
 * entry. ItemClick updates the tab of the slot a picked item belongs to and stores the item's
 * toolbar tag or flattened component name in tagMap.
 */
package com.jallevia.notificationtoolbar;

import app.ui.OkClickListener;

import android.app.ActionBar;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.clicks.ClickDispatcher;

import com.model.x.launcher.R;
import com.umeng.analytics.MobclickAgent;
import com.jallevia.launcher.AppInfo;
import com.jallevia.launcher.BaseThemeActivity;
import com.jallevia.launcher.LauncherAppState;
import com.jallevia.launcher.LauncherModel;
import com.jallevia.launcher.Utilities;
import com.jallevia.launcher.setting.data.SettingData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import app.notificationtoolbar.ToolbarSwitchListener;
import app.notificationtoolbar.ToolbarPageChangeListener;
import app.notificationtoolbar.ToolbarPager;
import app.notificationtoolbar.NotificationAppListAdapter;

@Deprecated
public class NotificationToolbarMoreActivity extends BaseThemeActivity {
    /**
     * The launcher's apps in name order, preceded by the five built-in entries.
     */
    public ArrayList appInfos;
    public static final int DEFAULT_FLAG = 0;
    /**
     * Set to this at the start of onCreate; addToolbarItem reads it, so it cannot run before then.
     */
    public NotificationToolbarMoreActivity self;
    public View contentView;
    public NotificationAppListAdapter toolbarAdapter;
    /**
     * Maps each slot tag, TAB_ALL_APPS to TAB_BOOST, to the value chosen for that slot.
     */
    public HashMap tagMap;
    public ListView allAppsList;
    public ListView batteryList;
    public ListView boostList;
    public ListView dataList;
    public ListView wifiList;

    /**
     * Each entry is inserted at index 0, so the last call ends up first: after the five calls in
     * onCreate the list starts TAB_ALL_APPS, TAB_WIFI, TAB_DATA, TAB_BATTERY, TAB_BOOST.
     */
    public final void addToolbarItem(int iconId, int textId, String toolbar) {
        AppInfo appInfo = new AppInfo();
        Drawable drawable = self.getResources().getDrawable(iconId);
        appInfo.iconBitmap = Utilities.createIconBitmap(self, drawable);
        appInfo.title = self.getResources().getString(textId);
        appInfo.toolbarTag = toolbar;
        appInfos.add(0, appInfo);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        int i;
        super.onCreate(savedInstanceState);
        self = this;
        contentView = LayoutInflater.from(this).inflate(R.layout.notification_toolbar_more, null);
        ViewGroup tabs = contentView.findViewById(R.id.notification_tabs);
        ViewPager pager = contentView.findViewById(R.id.pager);
        // 16 dp between pages, converted to pixels for this display.
        pager.setPageMargin((int) TypedValue.applyDimension(1, 16.0f, getResources().getDisplayMetrics()));
        ToolbarPager pagerAdapter = new ToolbarPager(self, tabs, pager);
        ViewPager viewPager = pagerAdapter.viewPager;
        // clone gives a shallow copy, so the inserts and sort below leave the model's list alone
        // while the AppInfo objects stay shared.
        appInfos = (ArrayList) LauncherAppState.getInstance(this).getModel().mBgAllAppsList.data.clone();
        // Sorting before the built-in entries are added keeps those at the top.
        Collections.sort(appInfos, LauncherModel.getAppNameComparator());
        addToolbarItem(R.drawable.notification_toolbar_clean_large_icon, R.string.switch_boost, "TAB_BOOST");
        addToolbarItem(R.drawable.switch_battery, R.string.switch_battery, "TAB_BATTERY");
        addToolbarItem(R.drawable.switch_network_on, R.string.switch_apnswitch, "TAB_DATA");
        addToolbarItem(R.drawable.switch_wifi_on, R.string.switcher_wifi, "TAB_WIFI");
        addToolbarItem(R.drawable.tool_app, R.string.switch_all_apps, "TAB_ALL_APPS");
        tagMap = new HashMap();
        Uri uri = SettingData.URI_KK_WORKSPACESCREENS_UNNOTIFY;
        // The default yields five values in slot order, because split drops the trailing empty
        // piece. An empty saved string still yields one empty value, which matches nothing.
        String[] s = PreferenceManager.getDefaultSharedPreferences(self)
                .getString("pref_notification_toolbar_more", "TAB_ALL_APPS;TAB_WIFI;TAB_DATA;TAB_BATTERY;TAB_BOOST;")
                .split(";");
        if (s.length > 0) {
            i = 0;
            while (i < s.length) {
                int position = 0;
                AppInfo item = null;
                // Built-in entries match by toolbarTag and apps by flattened component name; the
                // first match wins and its index is kept as position.
                while (position < appInfos.size()) {
                    AppInfo appInfo = (AppInfo) appInfos.get(position);
                    if (appInfo != null) {
                        if (appInfo.toolbarTag != null) {
                            if (TextUtils.equals(appInfo.toolbarTag, s[i])) {
                                item = appInfo;
                                break;
                            }
                        } else if (appInfo.componentName != null
                                && TextUtils.equals(appInfo.componentName.flattenToShortString(), s[i])) {
                            item = appInfo;
                            break;
                        }
                    }
                    position++;
                }
                // With no match the search left position at the list size, so it is reset to 0;
                // the tab then gets no title or icon.
                if (item == null) {
                    position = 0;
                }
                String tag = null;
                int num = 0;
                // The slot's tag and list id come from the loop index, not the saved value, so
                // tagMap maps each slot to whatever was saved there; a sixth value stops the loop.
                if (i == 0) {
                    tag = "TAB_ALL_APPS";
                    num = R.id.notification_tabs1;
                } else if (i == 1) {
                    tag = "TAB_WIFI";
                    num = R.id.notification_tabs2;
                } else if (i == 2) {
                    tag = "TAB_DATA";
                    num = R.id.notification_tabs3;
                } else if (i == 3) {
                    tag = "TAB_BATTERY";
                    num = R.id.notification_tabs4;
                } else if (i == 4) {
                    tag = "TAB_BOOST";
                    num = R.id.notification_tabs5;
                } else if (i > 4) {
                    break;
                }
                // Inflated without attaching and added to the tab container below, after its index
                // is known.
                View view = LayoutInflater.from(pagerAdapter.context).inflate(R.layout.tab_notification_toolbar_more, pagerAdapter.container, false);
                if (item != null) {
                    ((TextView) view.findViewById(R.id.tab_text)).setText(item.title);

                    ((ImageView) view.findViewById(R.id.tab_icon)).setImageBitmap(item.iconBitmap);
                }
                view.setOnClickListener(pagerAdapter.refreshTask);
                // The page count before this add is the new tab's index; it starts selected only
                // if it is the pager's current page.
                int position2 = pagerAdapter.pageIds.size();
                view.setSelected(viewPager.getCurrentItem() == position2);
                pagerAdapter.viewIdMap.put(view, Integer.valueOf(position2));
                pagerAdapter.container.addView(view);
                pagerAdapter.pageIds.add(Integer.valueOf(num));
                // The found list position is kept per page and used near the end to scroll each
                // list.
                pagerAdapter.pendingPages.add(position);
                pagerAdapter.pagerAdapter.notifyDataSetChanged();
                tagMap.put(tag, s[i]);
                i++;
            }
        }
        View root = contentView;
        CheckBox mEnableCheckBox = (CheckBox) root.findViewById(R.id.enable_notification_toolbar);
        if (mEnableCheckBox != null) {
            // The checkbox starts from the saved setting, which defaults to off.
            mEnableCheckBox.setChecked(PreferenceManager.getDefaultSharedPreferences(self).getBoolean("pref_enable_notification_toolbar", false));
            mEnableCheckBox.setOnCheckedChangeListener(new ToolbarSwitchListener(this, 0));
        }

        ((TextView) root.findViewById(R.id.done)).setOnClickListener(new ClickDispatcher(this, 11));
        ((TextView) root.findViewById(R.id.cancel)).setOnClickListener(new OkClickListener(this, 7));
        // One adapter serves all five lists, so changes to it show in each.
        if (toolbarAdapter == null) {
            toolbarAdapter = new NotificationAppListAdapter(this, appInfos);
        }
        allAppsList = (ListView) contentView.findViewById(R.id.notification_tabs1);
        if (allAppsList != null) {
            // The tag names the slot; ItemClick reads it from a clicked item's parent to find
            // which tab to update.
            allAppsList.setTag("TAB_ALL_APPS");
            allAppsList.setAdapter(toolbarAdapter);
        }
        wifiList = (ListView) contentView.findViewById(R.id.notification_tabs2);
        if (wifiList != null) {
            wifiList.setTag("TAB_WIFI");
            wifiList.setAdapter(toolbarAdapter);
        }
        dataList = (ListView) contentView.findViewById(R.id.notification_tabs3);
        if (dataList != null) {
            dataList.setTag("TAB_DATA");
            dataList.setAdapter(toolbarAdapter);
        }
        batteryList = (ListView) contentView.findViewById(R.id.notification_tabs4);
        if (batteryList != null) {
            batteryList.setTag("TAB_BATTERY");
            batteryList.setAdapter(toolbarAdapter);
        }
        boostList = (ListView) contentView.findViewById(R.id.notification_tabs5);
        if (boostList != null) {
            boostList.setTag("TAB_BOOST");
            boostList.setAdapter(toolbarAdapter);
        }
        // Scrolls each page's list to the position found for its slot, 0 when nothing matched.
        if (viewPager != null && pagerAdapter.pageIds != null && pagerAdapter.pageIds.size() > 0) {
            for (i = 0; i < pagerAdapter.pageIds.size(); i++) {
                ((ListView) viewPager.findViewById(((Integer) pagerAdapter.pageIds.get(i)).intValue())).setSelection(((Integer) pagerAdapter.pendingPages.get(i)).intValue());
            }
        }
        setContentView(contentView);
        pager.addOnPageChangeListener(new ToolbarPageChangeListener(this));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Paired with the call in onPause so the analytics library can track this screen's
        // sessions.
        MobclickAgent.onResume(this);
    }

    @Override
    public final void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            // Shows the up arrow; selecting it finishes the activity in onOptionsItemSelected.
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public void ItemClick(View view) {
        int pos = 0;
        // The clicked view's parent carries the slot tag; a tag that is none of the five leaves
        // pos at 0, the first tab.
        String tag = (String) ((View) view.getParent()).getTag();
        if (TextUtils.equals(tag, "TAB_ALL_APPS")) {
            pos = 0;
        } else if (TextUtils.equals(tag, "TAB_WIFI")) {
            pos = 1;
        } else if (TextUtils.equals(tag, "TAB_DATA")) {
            pos = 2;
        } else if (TextUtils.equals(tag, "TAB_BATTERY")) {
            pos = 3;
        } else if (TextUtils.equals(tag, "TAB_BOOST")) {
            pos = 4;
        }
        ViewGroup viewGroup = (ViewGroup) contentView.findViewById(R.id.notification_tabs);
        View tab = viewGroup.getChildAt(pos);
        // The clicked view's tag is its AppInfo; with no tab or no AppInfo, nothing is changed
        // apart from the refresh.
        AppInfo appInfo = (AppInfo) view.getTag();
        if (!(tab == null || appInfo == null)) {
            ((TextView) tab.findViewById(R.id.tab_text)).setText(appInfo.title);
            ((ImageView) tab.findViewById(R.id.tab_icon)).setImageBitmap(appInfo.iconBitmap);
            String toolbar = appInfo.toolbarTag;
            // Apps without a toolbar tag are stored by flattened component name, the same form the
            // saved string is matched against in onCreate.
            if (toolbar == null) {
                toolbar = appInfo.componentName.flattenToShortString();
            }
            tagMap.put(tag, toolbar);
        }
        if (toolbarAdapter != null) {
            // Redraws all five lists, since they share this adapter.
            toolbarAdapter.notifyDataSetChanged();
        }
    }
}

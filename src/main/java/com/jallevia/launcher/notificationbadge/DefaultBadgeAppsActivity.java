package com.jallevia.launcher.notificationbadge;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.model.x.launcher.R;
import com.jallevia.launcher.hide.ChoseNotificationAppActivity;
import com.jallevia.launcher.setting.data.SettingData;

/**
 * The apps that show unread badges by default: one row per counter (missed calls, SMS, Gmail),
 * each opening the choice of apps that counter goes to.
 */
public class DefaultBadgeAppsActivity extends Activity {
    /**
     * One key per row of default_badge_apps_entries, in the same order. The row position indexes
     * this array, so both must have the same length.
     */
    private static final String[] KEYS = {"pref_more_missed_call_count_string",
            "pref_more_unread_sms_count_string", "pref_more_unread_gmail_count_string"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        setContentView(list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.default_badge_apps_entries)));
        // Each row passes both the apps now stored under its key and the key itself.
        list.setOnItemClickListener((parent, view, position, id) ->
                ChoseNotificationAppActivity.startActivity(this,
                        SettingData.getNotificationAppsPkg(this, KEYS[position]), KEYS[position]));
    }
}

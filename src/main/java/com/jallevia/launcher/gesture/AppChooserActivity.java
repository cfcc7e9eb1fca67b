/*
 * Runs as a picker started for a result. With no type extra it lists launchable apps straight
 * away; otherwise it first lists the gesture actions from a string array. An ordinary action
 * finishes at once with its list position as the action number. The app entry switches the same
 * list to apps, and the shortcut entry runs the system's two-step shortcut flow through
 * onActivityResult. Each completed choice ends in finishWith, which saves it only when a type was
 * given and then returns the result.
 */
package com.jallevia.launcher.gesture;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.jallevia.launcher.setting.data.SettingData;
import com.model.x.launcher.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Chooses what a gesture does: one of the launcher's actions, an app or a shortcut. With a
 * preference key the choice is saved under that key (the app as "package;class;label" under
 * key_string, the shortcut's intent under key_shortcut_intent); the caller also gets it back as the
 * result ("extra_action", "extra_app", "extra_shortcut").
 */
public class AppChooserActivity extends AppCompatActivity {
    static final String EXTRA_TYPE = "extra_type";
    /**
     * These are the positions of the app and shortcut entries in the action array; every other
     * position is itself the action number saved.
     */
    private static final int ACTION_APP = 6;
    private static final int ACTION_SHORTCUT = 7;
    private static final int REQUEST_PICK_SHORTCUT = 1;
    private static final int REQUEST_CREATE_SHORTCUT = 2;

    private String mType;
    private ListView mList;

    public static void showAppChooserAcivity(Activity activity, String type, int requestCode) {
        Intent intent = new Intent(activity, AppChooserActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_chooser);
        // A null type means the caller wants only an app, with nothing saved to preferences.
        mType = getIntent().getStringExtra(EXTRA_TYPE);
        mList = (ListView) findViewById(R.id.app_chooser_list);
        if (mType == null) {
            showApps();
            return;
        }
        setTitle(R.string.app_chooser_action_title);
        String[] actions = getResources().getStringArray(R.array.pref_guesture_action_entries);
        mList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, actions));
        mList.setOnItemClickListener((parent, view, position, id) -> {
            if (position == ACTION_APP) {
                showApps();
            } else if (position == ACTION_SHORTCUT) {
                Intent pick = new Intent(Intent.ACTION_PICK_ACTIVITY);
                // Asks the system to let the user pick an activity that handles
                // ACTION_CREATE_SHORTCUT; the chosen one comes back in onActivityResult.
                pick.putExtra(Intent.EXTRA_INTENT, new Intent(Intent.ACTION_CREATE_SHORTCUT));
                startActivityForResult(pick, REQUEST_PICK_SHORTCUT);
            } else {
                finishWith(position, null, null);
            }
        });
    }

    private void showApps() {
        setTitle(R.string.app_chooser_app_title);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> resolved = getPackageManager().queryIntentActivities(main, 0);
        ArrayList<String> labels = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();
        // Each label and value are kept together in one pair, so sorting cannot misalign the two
        // lists built from them.
        ArrayList<String[]> entries = new ArrayList<>();
        for (ResolveInfo info : resolved) {
            String label = String.valueOf(info.loadLabel(getPackageManager()));
            entries.add(new String[] {label, info.activityInfo.packageName + ";" + info.activityInfo.name + ";" + label});
        }
        // Sorted by label ignoring case, so "camera" and "Calendar" come out as Calendar, then
        // camera.
        Collections.sort(entries, (a, b) -> a[0].compareToIgnoreCase(b[0]));
        for (String[] entry : entries) {
            labels.add(entry[0]);
            values.add(entry[1]);
        }
        mList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
        mList.setOnItemClickListener((parent, view, position, id) -> finishWith(ACTION_APP, values.get(position), null));
    }

    private void finishWith(int action, String app, Intent shortcut) {
        if (mType != null) {
            // Passes the action number as a string, so position 6 is handed over as "6".
            SettingData.setGuestureAction(this, mType, String.valueOf(action));
            if (app != null) {
                SettingData.setNotificationAppsPkg(this, app, mType + "_string");
            }
            if (shortcut != null) {
                // The intent is flattened with toUri(0) so it fits in a string preference and can
                // be parsed back later.
                android.preference.PreferenceManager.getDefaultSharedPreferences(this).edit()
                        .putString(mType + "_shortcut_intent", shortcut.toUri(0)).apply();
            }
        }
        Intent result = new Intent();
        result.putExtra("extra_action", action);
        // Null for every choice other than an app.
        result.putExtra("extra_app", app);
        if (shortcut != null) {
            result.putExtra("extra_shortcut", shortcut.toUri(0));
        }
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result leaves the chooser open on its current list.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_PICK_SHORTCUT) {
            // The picked activity's intent is launched as it is; that activity answers with the
            // shortcut's intent and name.
            startActivityForResult(data, REQUEST_CREATE_SHORTCUT);
        } else if (requestCode == REQUEST_CREATE_SHORTCUT) {
            Intent shortcut = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
            if (shortcut != null) {
                // The shortcut name travels inside the shortcut intent, so it survives the toUri
                // flattening in finishWith.
                shortcut.putExtra("shortcut_extra_name", data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
                finishWith(ACTION_SHORTCUT, null, shortcut);
            }
        }
    }
}

package com.jallevia.launcher.hide;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.model.x.launcher.R;
import com.jallevia.launcher.setting.data.SettingData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Picks the apps whose unread count (missed calls, SMS, Gmail) is shown. The choice is stored under
 * the given key as "package;class;" pairs, and the counter is then switched on.
 */
public class ChoseNotificationAppActivity extends Activity {
    private final ArrayList<ComponentName> mComponents = new ArrayList<>();
    private ListView mList;
    private String mKey;

    public static void startActivity(Activity activity, String selected, String key) {
        Intent intent = new Intent(activity, ChoseNotificationAppActivity.class);
        intent.putExtra("extra_selected_apps", selected);
        intent.putExtra("extra_pref_key", key);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chose_notification_app_activity);
        mKey = getIntent().getStringExtra("extra_pref_key");
        String selected = getIntent().getStringExtra("extra_selected_apps");
        PackageManager pm = getPackageManager();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> infos = pm.queryIntentActivities(main, 0);
        Collections.sort(infos, new ResolveInfo.DisplayNameComparator(pm));
        ArrayList<CharSequence> labels = new ArrayList<>();
        for (ResolveInfo info : infos) {
            mComponents.add(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
            labels.add(info.loadLabel(pm));
        }
        mList = (ListView) findViewById(R.id.chose_app_list);
        mList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, labels));
        for (int i = 0; i < mComponents.size(); i++) {
            ComponentName cn = mComponents.get(i);
            if (selected != null && selected.contains(cn.getPackageName() + ";" + cn.getClassName() + ";")) {
                mList.setItemChecked(i, true);
            }
        }
        findViewById(R.id.chose_app_cancel).setOnClickListener(v -> finish());
        findViewById(R.id.chose_app_ok).setOnClickListener(v -> {
            StringBuilder value = new StringBuilder();
            for (int i = 0; i < mComponents.size(); i++) {
                if (mList.isItemChecked(i)) {
                    value.append(mComponents.get(i).getPackageName()).append(';')
                            .append(mComponents.get(i).getClassName()).append(';');
                }
            }
            SettingData.setNotificationAppsPkg(this, value.toString(), mKey);
            finish();
        });
    }
}

/*
 * Shows every app in the launcher model's all-apps list, less the filtered packages, as a sorted
 * list of rows with check boxes, and returns the chosen set when "done" is tapped. The extras the
 * activity starts with fix its mode. If EXTRA_JSON is present, the chosen apps are App entries in
 * mSelectAppsWithUser, matched by their flattened component string. Otherwise they are components
 * in mSelectApps, and EXTRA_RESULT_STRING selects a string result instead of a list. isSelected
 * and toggle are the only methods that branch on the mode, and the rows, the item clicks and
 * select-all all go through them.
 */
package com.jallevia.launcher;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jallevia.launcher.hideapps.App;
import com.model.x.launcher.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Picks a set of apps from all installed ones, the chosen ones listed first. The choice comes
 * back under "intent_key_apps" in the form the caller started with: a JSON list of hidden-app
 * entries, a list of components, or components joined by ';'.
 */
public class ChoseAppsActivity extends AppCompatActivity {
    static final String EXTRA_TITLE = "extra_title";
    static final String EXTRA_JSON = "extra_apps_json";
    static final String EXTRA_COMPONENTS = "extra_components";
    static final String EXTRA_FILTER = "extra_filter_pkgs";
    static final String EXTRA_RESULT_STRING = "extra_result_string";
    /**
     * In JSON and string modes this key holds a String, and in component mode it holds a
     * parcelable list, so callers must read it the way they started the activity.
     */
    static final String RESULT_KEY = "intent_key_apps";

    /** The chosen apps when started with components. */
    public ArrayList<ComponentName> mSelectApps = new ArrayList<>();
    /** The chosen apps when started with a JSON list. */
    public ArrayList<App> mSelectAppsWithUser = new ArrayList<>();
    private final ArrayList<AppInfo> mApps = new ArrayList<>();
    private CheckBox mSelectAll;
    private boolean mJsonMode;
    private boolean mStringResult;
    private ArrayAdapter<AppInfo> mAdapter;

    public static void startActivityForJsonResult(Activity activity, String json, String title, int requestCode) {
        Intent intent = new Intent(activity, ChoseAppsActivity.class);
        // A null json is sent as an empty string so the extra still exists and onCreate still
        // picks JSON mode. An empty or unreadable string then leaves the selection empty, through
        // the null check or the catch in onCreate.
        intent.putExtra(EXTRA_JSON, json == null ? "" : json);
        intent.putExtra(EXTRA_TITLE, title);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startActivityForComponentNameResult(Activity activity, ArrayList<ComponentName> selected, String title) {
        Intent intent = new Intent(activity, ChoseAppsActivity.class);
        intent.putParcelableArrayListExtra(EXTRA_COMPONENTS, selected);
        intent.putExtra(EXTRA_TITLE, title);
        // Uses the fixed request code 34. EXTRA_RESULT_STRING is not set, so the result comes back
        // as a parcelable list.
        activity.startActivityForResult(intent, 34);
    }

    public static void startActivityForComponentNameResult(Activity activity, ArrayList<ComponentName> selected,
            String filterPkgs, String title, int requestCode) {
        Intent intent = new Intent(activity, ChoseAppsActivity.class);
        intent.putParcelableArrayListExtra(EXTRA_COMPONENTS, selected);
        // filterPkgs is matched as package names that are each followed by ';'. See the test in
        // onCreate.
        intent.putExtra(EXTRA_FILTER, filterPkgs);
        intent.putExtra(EXTRA_TITLE, title);
        // With this flag the component selection is returned as one ';'-joined string.
        intent.putExtra(EXTRA_RESULT_STRING, true);
        activity.startActivityForResult(intent, requestCode);
    }

    public static CheckBox getCheckBox(ChoseAppsActivity activity) {
        return activity.mSelectAll;
    }

    /** Index of the entry of apps with component cn, or -1. */
    public static int indexOfApp(ArrayList<App> apps, ComponentName cn) {
        if (apps == null || cn == null) {
            return -1;
        }
        // Entries match only if they store the component in this same flattenToString form. The
        // scan is linear and the first match wins.
        String flat = cn.flattenToString();
        for (int i = 0; i < apps.size(); i++) {
            if (flat.equals(apps.get(i).getComponentName())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chose_apps);
        Intent intent = getIntent();
        String title = intent.getStringExtra(EXTRA_TITLE);
        if (title != null) {
            setTitle(title);
            ((TextView) findViewById(R.id.chose_apps_title)).setText(title);
        }
        // The mode depends only on whether the extra is present, even if it is empty. If both
        // extras are sent, JSON mode wins and the component list is ignored.
        mJsonMode = intent.hasExtra(EXTRA_JSON);
        mStringResult = intent.getBooleanExtra(EXTRA_RESULT_STRING, false);
        if (mJsonMode) {
            try {
                // The TypeToken keeps the generic element type, so Gson builds App objects rather
                // than maps.
                ArrayList<App> apps = new Gson().fromJson(intent.getStringExtra(EXTRA_JSON),
                        new TypeToken<ArrayList<App>>() { }.getType());
                if (apps != null) {
                    mSelectAppsWithUser.addAll(apps);
                }
            } catch (RuntimeException e) {
                // An unreadable list starts empty.
            }
        } else {
            ArrayList<ComponentName> selected = intent.getParcelableArrayListExtra(EXTRA_COMPONENTS);
            if (selected != null) {
                mSelectApps.addAll(selected);
            }
        }
        String filter = intent.getStringExtra(EXTRA_FILTER);
        LauncherAppState app = LauncherAppState.getInstance(this);
        // Reads from a copy of the model's list rather than iterating the live one.
        for (AppInfo info : new ArrayList<>(app.getModel().mBgAllAppsList.data)) {
            // The package plus ';' must occur in the filter. For example, the filter
            // "com.a;com.b;" drops every app of com.a and com.b. A last package written without a
            // trailing ';' is not matched.
            if (filter != null && info.componentName != null
                    && filter.contains(info.componentName.getPackageName() + ";")) {
                continue;
            }
            mApps.add(info);
        }
        // This comparator sets the row order, and the item click relies on that order by indexing
        // mApps with the row position.
        Collections.sort(mApps, new LauncherModel$18(this, 1));

        mSelectAll = (CheckBox) findViewById(R.id.chose_apps_select_all);
        findViewById(R.id.chose_apps_select_all_row).setOnClickListener(new Folder$2(this, 1));
        // Checking or unchecking the box applies that state to every listed app through selectAll.
        mSelectAll.setOnCheckedChangeListener((button, checked) -> selectAll(checked));
        ListView list = (ListView) findViewById(R.id.chose_apps_list);
        mAdapter = new ArrayAdapter<AppInfo>(this, R.layout.chose_apps_item, mApps) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled row when the list offers one and inflates a new row only
                // otherwise.
                View row = convertView != null ? convertView
                        : getLayoutInflater().inflate(R.layout.chose_apps_item, parent, false);
                AppInfo info = getItem(position);
                ((ImageView) row.findViewById(R.id.chose_apps_item_icon)).setImageBitmap(info.iconBitmap);
                ((TextView) row.findViewById(R.id.chose_apps_item_title)).setText(info.title);
                ((CheckBox) row.findViewById(R.id.chose_apps_item_check)).setChecked(isSelected(info.componentName));
                return row;
            }
        };
        list.setAdapter(mAdapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            toggle(mApps.get(position).componentName);
            // The whole list is refreshed so the toggled row and the rest of the list show the new
            // selection.
            mAdapter.notifyDataSetChanged();
        });
        findViewById(R.id.chose_apps_done).setOnClickListener(v -> finishWithResult());
    }

    private boolean isSelected(ComponentName cn) {
        return mJsonMode ? indexOfApp(mSelectAppsWithUser, cn) > -1 : mSelectApps.contains(cn);
    }

    private void toggle(ComponentName cn) {
        if (mJsonMode) {
            // A new entry carries only the flattened component name, in the same form indexOfApp
            // compares against.
            int index = indexOfApp(mSelectAppsWithUser, cn);
            if (index > -1) {
                mSelectAppsWithUser.remove(index);
            } else {
                App app = new App();
                app.setComponentName(cn.flattenToString());
                mSelectAppsWithUser.add(app);
            }
        } else if (!mSelectApps.remove(cn)) {
            mSelectApps.add(cn);
        }
    }

    private void selectAll(boolean select) {
        for (AppInfo info : mApps) {
            // Only apps whose state differs are toggled, so select-all never adds duplicates.
            // Chosen apps that are not in mApps, such as filtered ones, stay as they are.
            if (isSelected(info.componentName) != select) {
                toggle(info.componentName);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    private void finishWithResult() {
        Intent result = new Intent();
        if (mJsonMode) {
            // Returns the App list as JSON, in the same format that onCreate parses.
            result.putExtra(RESULT_KEY, new Gson().toJson(mSelectAppsWithUser));
        } else if (mStringResult) {
            StringBuilder sb = new StringBuilder();
            for (ComponentName cn : mSelectApps) {
                // Every component is followed by ';', including the last. Two components give
                // "a/.X;b/.Y;", and an empty selection gives "".
                sb.append(cn.flattenToString()).append(';');
            }
            result.putExtra(RESULT_KEY, sb.toString());
        } else {
            result.putParcelableArrayListExtra(RESULT_KEY, mSelectApps);
        }
        setResult(RESULT_OK, result);
        finish();
    }
}

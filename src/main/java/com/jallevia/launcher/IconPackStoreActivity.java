/*
 * Builds two parallel lists, package names and their row labels. The launcher's own package comes
 * first, and each app that answers either icon pack action is added once, even if it answers both.
 * The list view shows the labels plus one extra last row, so a tapped position maps straight to a
 * package, and only the extra row falls past the end of the package list.
 */
package com.jallevia.launcher;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.model.x.launcher.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Icon packs: the launcher's own icons first, then every installed icon pack. Picking one applies
 * it as the icon theme through the launcher's ACTION_APPLY_THEME broadcast; the last row searches
 * the Play Store for more.
 */
public class IconPackStoreActivity extends Activity {
    public static final String ACTION_APPLICATIONUPDATED = "com.model.x.launcher.ACTION_APPLICATION_UPDATED";
    public static final String EXTRA_PACKAGENAME = "extra_package_name";
    private static final String[] ICON_PACK_ACTIONS = {"org.adw.launcher.THEMES", "com.gau.go.launcherex.theme"};

    private final ArrayList<String> mPackages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.icon_pack_store_activity);
        PackageManager pm = getPackageManager();
        ArrayList<CharSequence> labels = new ArrayList<>();
        mPackages.add("com.model.x.launcher.androidL");
        labels.add(getString(R.string.icon_pack_default));
        for (String action : ICON_PACK_ACTIONS) {
            List<ResolveInfo> infos = pm.queryIntentActivities(new Intent(action), 0);
            for (ResolveInfo info : infos) {
                String pkg = info.activityInfo.packageName;
                // The contains check drops a pack already found under the other action, which
                // keeps both lists in step.
                if (!mPackages.contains(pkg)) {
                    mPackages.add(pkg);
                    labels.add(info.loadLabel(pm));
                }
            }
        }
        labels.add(getString(R.string.icon_pack_get_more));
        ListView list = (ListView) findViewById(R.id.icon_pack_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
        list.setOnItemClickListener((parent, view, position, id) -> {
            // With the default and two packs, mPackages holds 3 entries and labels 4, so position
            // 3 is the search row.
            if (position >= mPackages.size()) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=icon pack")));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, R.string.no_google_play_toast, Toast.LENGTH_SHORT).show();
                }
                return;
            }
            Intent apply = new Intent("com.model.x.launcher.ACTION_APPLY_THEME");
            // Limiting the broadcast to this package means only the launcher's own receivers get
            // the theme choice.
            apply.setPackage(getPackageName());
            apply.putExtra("EXTRA_THEME_PKG", mPackages.get(position));
            apply.putExtra("EXTRA_THEME_NAME", labels.get(position).toString());
            sendBroadcast(apply);
            finish();
        });
    }
}

/*
 * Lists each installed app that has a receiver for ACTION_MEDIA_BUTTON, one row per package and
 * without this app. The app saved in the "control_center_music_player" preference is preselected
 * in the adapter. Taps go to MusicPlayerItemClickListener.
 */
package settings;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import app.audio.AudioAppAdapter;
import app.controlcenter.ui.MusicPlayerItemClickListener;
import app.media.AudioAppInfo;

import com.model.x.launcher.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Lets the user choose the app whose music the control center's player shows: every installed
 * app that takes media buttons. The choice is saved as "control_center_music_player".
 */
public class AllSupportAudioAppActivity extends AppCompatActivity {
    public static int mode = 0;
    public final ArrayList audioApps = new ArrayList();
    public AudioAppAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_support_audio_app);
        // The saved package name, or null if none was ever chosen; null matches no package, so no
        // row is selected.
        String chosen = getApplicationContext().getSharedPreferences("control_center_music_player", 0)
                .getString("control_center_music_player", null);
        PackageManager pm = getPackageManager();
        // A package can declare several such receivers, so the same package can appear more than
        // once here.
        List<ResolveInfo> receivers = pm.queryBroadcastReceivers(new Intent(Intent.ACTION_MEDIA_BUTTON), 0);
        HashSet seen = new HashSet();
        int selected = -1;
        for (ResolveInfo info : receivers) {
            String pkg = info.activityInfo.packageName;
            // seen.add returns false for a package already handled, which keeps a single row per
            // package.
            if (!seen.add(pkg) || pkg.equals(getPackageName())) {
                continue;
            }
            try {
                audioApps.add(new AudioAppInfo(pm.getApplicationLabel(pm.getApplicationInfo(pkg, 0)).toString(), pkg,
                        pm.getApplicationIcon(pkg)));
            } catch (PackageManager.NameNotFoundException e) {
                // A package that can no longer be looked up is skipped before the selection check,
                // so the selected index still points into audioApps.
                continue;
            }
            if (TextUtils.equals(pkg, chosen)) {
                // The index of the row just added: if the chosen app is the third package that was
                // kept, selected becomes 2; it stays -1 if nothing matches.
                selected = audioApps.size() - 1;
            }
        }
        adapter = new AudioAppAdapter(this, audioApps);
        adapter.selectedPosition = selected;
        ListView list = findViewById(R.id.audio_app_list);
        // Shows the empty view when no app qualifies.
        list.setEmptyView(findViewById(R.id.audio_app_empty));
        list.setAdapter(adapter);
        list.setOnItemClickListener(new MusicPlayerItemClickListener(this));
        findViewById(R.id.audio_app_back).setOnClickListener(v -> finish());
    }
}

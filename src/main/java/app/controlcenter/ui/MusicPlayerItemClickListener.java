/*
 * Handles a tap in the list of supported audio apps. It marks the tapped row as selected in the
 * activity's adapter and redraws the list, then stores the tapped app's package name in the
 * control_center_music_player preference file under a key of the same name.
 */
package app.controlcenter.ui;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import app.audio.AudioAppAdapter;
import app.media.AudioAppInfo;
import settings.AllSupportAudioAppActivity;

public final class MusicPlayerItemClickListener implements AdapterView.OnItemClickListener
{
    public final AllSupportAudioAppActivity activity;


    public MusicPlayerItemClickListener(AllSupportAudioAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        AllSupportAudioAppActivity instance = activity;
        AudioAppAdapter adapter = instance.adapter;


        adapter.selectedPosition = position;
        adapter.notifyDataSetChanged();
        // The position indexes audioApps directly, so that list must be in the same order as the
        // adapter's rows.
        AudioAppInfo item = (AudioAppInfo) instance.audioApps.get(position);
        int mode = AllSupportAudioAppActivity.mode;
        SharedPreferences prefs = instance.getApplicationContext().getSharedPreferences(
                "control_center_music_player",
                0
        );


        String content = item.label;
        String key = item.packageName;
        // apply() writes in the background. Each new tap replaces the stored package, so only one
        // player is ever saved.
        prefs.edit()
                .putString("control_center_music_player", key)
                .apply();
    }
}

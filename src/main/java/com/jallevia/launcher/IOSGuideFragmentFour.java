/*
 * Inflates the last guide page and ties each of its three switches to a boolean in the app's
 * default shared preferences, so a toggle is saved the moment it changes and the page needs no
 * save step of its own.
 */
package com.jallevia.launcher;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

import com.model.x.launcher.R;

/**
 * Guide page with quick switches for the desktop: labels in the dock, a hidden status bar and
 * a locked desktop. Done closes the guide.
 */
public class IOSGuideFragmentFour extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ios_guide_fragment_four, container, false);
        bind(view, R.id.quick_setting_dock_label, "pref_dock_show_label", false);
        bind(view, R.id.quick_setting_hide_status_bar, "pref_desktop_hide_notification_bar", false);
        bind(view, R.id.quick_setting_lock_desktop, "pref_desktop_lock_desktop", false);
        view.findViewById(R.id.quick_setting_done).setOnClickListener(new Workspace$7(this, 1));
        return view;
    }

    private void bind(View root, int id, String key, boolean def) {
        CompoundButton button = (CompoundButton) root.findViewById(id);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(root.getContext());
        // The stored value, or def when the key was never written, sets the switch before its
        // listener exists, so showing the page writes nothing back; apply then saves each later
        // toggle in the background.
        button.setChecked(prefs.getBoolean(key, def));
        button.setOnCheckedChangeListener((b, checked) -> prefs.edit().putBoolean(key, checked).apply());
    }
}

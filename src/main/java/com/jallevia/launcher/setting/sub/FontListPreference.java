package com.jallevia.launcher.setting.sub;

import android.content.Context;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.util.AttributeSet;

import com.model.x.launcher.R;
import com.jallevia.launcher.data.UserFonts;

import java.util.ArrayList;

/**
 * Font choice for labels: the system fonts, then the fonts a font scan saved. Each value has the
 * form "name;STYLE;source;assetPath;" that UserFonts reads back, source being "system" or the
 * package that ships the font.
 */
public class FontListPreference extends ListPreference {

    public FontListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        resetArrayList();
    }

    /** Rebuilds the choices, e.g. after a scan saved new fonts. */
    public void resetArrayList() {
        Context context = getContext();
        ArrayList<CharSequence> entries = new ArrayList<>();
        ArrayList<CharSequence> values = new ArrayList<>();
        String[] systemEntries = context.getResources().getStringArray(R.array.pref_theme_font_entries);
        String[] systemValues = context.getResources().getStringArray(R.array.pref_theme_font_values);
        for (int i = 0; i < systemValues.length; i++) {
            entries.add(systemEntries[i]);
            values.add(systemValues[i]);
        }
        // The scan stores "package;assetPath;;" per font file.
        String scanned = PreferenceManager.getDefaultSharedPreferences(context).getString(UserFonts.PREF_SCANNED_FONTS, "");
        for (String font : scanned.split(";;")) {
            String[] parts = font.split(";");
            if (parts.length < 2) {
                continue;
            }
            String name = parts[1].substring(parts[1].lastIndexOf('/') + 1);
            entries.add(name + " (" + parts[0] + ")");
            values.add(name + ";NORMAL;" + parts[0] + ";" + parts[1] + ";null;");
        }
        setEntries(entries.toArray(new CharSequence[0]));
        setEntryValues(values.toArray(new CharSequence[0]));
    }
}

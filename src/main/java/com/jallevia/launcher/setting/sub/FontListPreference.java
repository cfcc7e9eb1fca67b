package com.jallevia.launcher.setting.sub;

import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;

import com.model.x.launcher.R;
import com.jallevia.launcher.data.UserFonts;

import java.util.ArrayList;

/**
 * Font choice for labels: the system fonts, then the fonts a font scan saved. Each value has the
 * form "FAMILY;STYLE;source;package;path;" that UserFonts reads back.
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
        for (String font : UserFonts.getSavedFonts(context)) {
            String[] parts = font.split(";");
            // A scanned font is named by its family and the package that ships it.
            entries.add(parts.length > 3 ? parts[0] + " (" + parts[3] + ")" : font);
            values.add(font);
        }
        setEntries(entries.toArray(new CharSequence[0]));
        setEntryValues(values.toArray(new CharSequence[0]));
    }
}

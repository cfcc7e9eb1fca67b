package com.jallevia.launcher;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.jallevia.launcher.setting.data.SettingData;
import com.model.x.launcher.R;

/**
 * Chooses the look of the desktop search bar: the SearchDrawable style of each choice (a rounded
 * bar, a square bar, no background) is saved as "pref_search_bar_background", which the search bar
 * widget reads, and RESULT_OK is returned.
 */
public class SearchStyleActivity extends AppCompatActivity {
    /**
     * Saved style value for each radio button, in the order of the group's children: entry i
     * belongs to child i.
     */
    private static final int[] STYLES = {0, 2, 5};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_style);
        RadioGroup group = (RadioGroup) findViewById(R.id.search_style_group);
        int current = SettingData.getSearchBarBg(this);
        for (int i = 0; i < STYLES.length; i++) {
            // A saved value not in STYLES leaves no button checked.
            if (STYLES[i] == current) {
                ((RadioButton) group.getChildAt(i)).setChecked(true);
            }
        }
        group.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            // The checked button's child index picks the style, so the group needs as many direct
            // child buttons as STYLES has entries.
            int index = radioGroup.indexOfChild(radioGroup.findViewById(checkedId));
            PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("pref_search_bar_background", STYLES[index]).apply();
            // The screen closes on the first choice.
            setResult(RESULT_OK);
            finish();
        });
    }
}

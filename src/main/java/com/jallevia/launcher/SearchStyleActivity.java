package com.jallevia.launcher;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.model.x.launcher.R;

/**
 * Chooses the look of the desktop search bar; the choice is saved as "pref_search_bar_style" and
 * returned as RESULT_OK.
 */
public class SearchStyleActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_style);
        RadioGroup group = (RadioGroup) findViewById(R.id.search_style_group);
        int current = PreferenceManager.getDefaultSharedPreferences(this).getInt("pref_search_bar_style", 0);
        if (current >= 0 && current < group.getChildCount()) {
            ((RadioButton) group.getChildAt(current)).setChecked(true);
        }
        group.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            int index = radioGroup.indexOfChild(radioGroup.findViewById(checkedId));
            PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("pref_search_bar_style", index).apply();
            setResult(RESULT_OK);
            finish();
        });
    }
}

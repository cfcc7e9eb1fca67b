package com.jallevia.launcher.guide;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.jallevia.launcher.databinding.PrimeGuideActivityBindingImpl;
import com.model.x.launcher.R;

/**
 * The first-run style guide: pick a theme, then an icon shape. The theme page's "next" comes
 * here as a click; the shape page finishes the guide itself.
 */
public class PrimeGuideActivity extends FragmentActivity implements View.OnClickListener {
    public static final String PREF_GUIDE_SHOWN = "pref_prime_guide_shown";

    public PrimeGuideActivityBindingImpl binding;
    private int mStep;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.prime_guide_activity);
        // Marked as shown on entry, so leaving early still counts as having seen the guide.
        android.preference.PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putBoolean(PREF_GUIDE_SHOWN, true).apply();
        // After recreation the fragment manager restores the current page.
        if (savedInstanceState == null) {
            show(new ThemeSelectFragment());
        }
    }

    private void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.prime_guide_container, fragment)
                .commit();
    }

    /** "Next" on the theme page: on to the icon shapes. */
    @Override
    public void onClick(View v) {
        // Step 0 is the theme page; any later click closes the guide.
        if (mStep == 0) {
            mStep = 1;
            show(new ThemeIconShapeFragment());
        } else {
            finish();
        }
    }
}

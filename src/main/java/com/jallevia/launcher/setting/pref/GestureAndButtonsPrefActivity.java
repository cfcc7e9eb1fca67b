/*
 * Settings screen that maps nine touch gestures to actions chosen through LauncherSetting's app
 * chooser. onCreate inflates the preference XML, adjusts list padding and night-mode colours, and
 * attaches a chooser-opening click listener to each gesture row it finds. It then applies the
 * prime gating: swipe up and swipe down are always open, while the seven other rows go through
 * setupPrimePreferenceClick or setupPrimePreferenceLayout depending on AppUtil.isFeatureUnlock.
 * Row summaries come from SettingData and are refreshed on every resume, and isCharge, set once in
 * onCreate, decides which rows get summaries.
 */
package com.jallevia.launcher.setting.pref;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import androidx.core.content.ContextCompat;

import com.model.x.launcher.R;
import com.umeng.analytics.MobclickAgent;
import com.jallevia.launcher.LauncherSetting;
import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.launcher.util.AppUtil;

@SuppressWarnings("deprecation")
public class GestureAndButtonsPrefActivity extends BaseSettingActivity {

    private Preference pref_guesture_swipe_down;
    private Preference pref_guesture_swipe_up;
    private Preference pref_guesture_pinch_in;
    private Preference pref_guesture_pinch_out;
    private Preference pref_guesture_desktop_double_tap;
    private Preference pref_guesture_two_fingers_up;
    private Preference pref_guesture_two_fingers_down;
    private Preference pref_guesture_two_fingers_rotate_ccw;
    private Preference pref_guesture_two_fingers_rotate_cw;
    
    /**
     * Set only in onCreate and not re-read by onResume, so an unlock made while this screen exists
     * shows only after the screen is recreated.
     */
    private boolean isCharge = false;
    
    public static final int defaultAction = 0;
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Rows get listeners and summaries only if their keys, looked up below, exist in
        // settings_gesture_and_buttons.
        addPreferencesFromResource(R.xml.settings_gesture_and_buttons);

        boolean isNightModeEnable = SettingData.getNightModeEnable(this);
        // If getListView returns null, all padding and colour changes below are skipped.
        final ListView listView = getListView();
        if (listView != null)
        {
        	// Fill out the left and right padding
        	listView.setPadding(0, listView.getPaddingTop(), 0, listView.getPaddingBottom());
        	
        	final View parentView = (View)listView.getParent();
        	// Fill out the left and right padding
        	if (parentView != null) {
        		parentView.setPadding(0, parentView.getPaddingTop(), 0, parentView.getPaddingBottom());
        	}

            // Only in night mode does the list get a 1-pixel divider and an item background from
            // the setting colours; otherwise the theme defaults stay.
            if (isNightModeEnable)
            {
            	listView.setDivider(new ColorDrawable(ContextCompat.getColor(this, R.color.setting_line_color)));
            	listView.setDividerHeight(1);
            	listView.setBackgroundColor(ContextCompat.getColor(this, R.color.setting_item_color));
            }
        }

        // findPreference returns null when the XML has no such key, and the listener and summary
        // code then skip that row.
        pref_guesture_swipe_down = findPreference("pref_guesture_swipe_down");
        if (pref_guesture_swipe_down != null)
        {
        	// Each listener opens the app chooser for its own row and returns false, so
        	// Preference.performClick goes on to onPreferenceTreeClick.
        	pref_guesture_swipe_down.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener(){

				@SuppressLint("NewApi")
				@Override
				public boolean onPreferenceClick(Preference preference) {
					LauncherSetting.showAppChooserAcivity(GestureAndButtonsPrefActivity.this, preference);
					
					return false;
				}
            	
            });
        }

        // Swipe up and swipe down, unlike the seven rows after them, are never passed to the prime
        // setup calls below.
        pref_guesture_swipe_up = findPreference("pref_guesture_swipe_up");
        if (pref_guesture_swipe_up != null)
        {
        	pref_guesture_swipe_up.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener(){

				@SuppressLint("NewApi")
				@Override
				public boolean onPreferenceClick(Preference preference) {
					LauncherSetting.showAppChooserAcivity(GestureAndButtonsPrefActivity.this, preference);
					
					return false;
				}
            	
            });
        }
        
        // From this row through the rotate-clockwise row, all seven rows are gated by isCharge
        // further down.
        pref_guesture_pinch_in = findPreference("pref_guesture_pinch_in");
        if (pref_guesture_pinch_in != null)
        {
        	pref_guesture_pinch_in.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener(){

				@SuppressLint("NewApi")
				@Override
				public boolean onPreferenceClick(Preference preference) {
					LauncherSetting.showAppChooserAcivity(GestureAndButtonsPrefActivity.this, preference);
					
					return false;
				}
            	
            });
        }
        
        pref_guesture_pinch_out = findPreference("pref_guesture_pinch_out");
        if (pref_guesture_pinch_out != null)
        {
        	pref_guesture_pinch_out.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener(){

				@SuppressLint("NewApi")
				@Override
				public boolean onPreferenceClick(Preference preference) {
					LauncherSetting.showAppChooserAcivity(GestureAndButtonsPrefActivity.this, preference);
					
					return false;
				}
            	
            });
        }

        pref_guesture_desktop_double_tap = findPreference("pref_guesture_desktop_double_tap");
        if (pref_guesture_desktop_double_tap != null)
        {
        	pref_guesture_desktop_double_tap.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener(){

				@SuppressLint("NewApi")
				@Override
				public boolean onPreferenceClick(Preference preference) {
					LauncherSetting.showAppChooserAcivity(GestureAndButtonsPrefActivity.this, preference);

					return false;
				}

            });
        }
        
        pref_guesture_two_fingers_up = findPreference("pref_guesture_two_fingers_up");
        if (pref_guesture_two_fingers_up != null)
        {
        	pref_guesture_two_fingers_up.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener(){

				@SuppressLint("NewApi")
				@Override
				public boolean onPreferenceClick(Preference preference) {
					LauncherSetting.showAppChooserAcivity(GestureAndButtonsPrefActivity.this, preference);

					return false;
				}

            });
        }

        pref_guesture_two_fingers_down = findPreference("pref_guesture_two_fingers_down");
        if (pref_guesture_two_fingers_down != null)
        {
        	pref_guesture_two_fingers_down.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener(){

				@SuppressLint("NewApi")
				@Override
				public boolean onPreferenceClick(Preference preference) {
					LauncherSetting.showAppChooserAcivity(GestureAndButtonsPrefActivity.this, preference);

					return false;
				}

            });
        }

        pref_guesture_two_fingers_rotate_ccw = findPreference("pref_guesture_two_fingers_rotate_ccw");
        if (pref_guesture_two_fingers_rotate_ccw != null)
        {
        	pref_guesture_two_fingers_rotate_ccw.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener(){

				@SuppressLint("NewApi")
				@Override
				public boolean onPreferenceClick(Preference preference) {
					LauncherSetting.showAppChooserAcivity(GestureAndButtonsPrefActivity.this, preference);

					return false;
				}

            });
        }
        
        pref_guesture_two_fingers_rotate_cw = findPreference("pref_guesture_two_fingers_rotate_cw");
        if (pref_guesture_two_fingers_rotate_cw != null)
        {
        	pref_guesture_two_fingers_rotate_cw.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener(){

				@SuppressLint("NewApi")
				@Override
				public boolean onPreferenceClick(Preference preference) {
					LauncherSetting.showAppChooserAcivity(GestureAndButtonsPrefActivity.this, preference);
					
					return false;
				}
            	
            });
        }

        // 检查是否解锁
        isCharge = AppUtil.isFeatureUnlock(this);
        // These calls come after the listeners above, so whatever they attach to a row is applied
        // last.
        if (!isCharge)
        {
        	// 没解锁，显示解锁界面
            LauncherSetting.setupPrimePreferenceClick(this, pref_guesture_pinch_in);
            LauncherSetting.setupPrimePreferenceClick(this, pref_guesture_pinch_out);
            LauncherSetting.setupPrimePreferenceClick(this, pref_guesture_desktop_double_tap);
            LauncherSetting.setupPrimePreferenceClick(this, pref_guesture_two_fingers_up);
            LauncherSetting.setupPrimePreferenceClick(this, pref_guesture_two_fingers_down);
            LauncherSetting.setupPrimePreferenceClick(this, pref_guesture_two_fingers_rotate_ccw);
            LauncherSetting.setupPrimePreferenceClick(this, pref_guesture_two_fingers_rotate_cw);
        }
        else
        {
            // When unlocked, the same seven rows get setupPrimePreferenceLayout instead of the
            // click gating.
            LauncherSetting.setupPrimePreferenceLayout(pref_guesture_pinch_in);        	
            LauncherSetting.setupPrimePreferenceLayout(pref_guesture_pinch_out);        	
            LauncherSetting.setupPrimePreferenceLayout(pref_guesture_desktop_double_tap);        	
            LauncherSetting.setupPrimePreferenceLayout(pref_guesture_two_fingers_up);        	
            LauncherSetting.setupPrimePreferenceLayout(pref_guesture_two_fingers_down);        	
            LauncherSetting.setupPrimePreferenceLayout(pref_guesture_two_fingers_rotate_ccw);        	
            LauncherSetting.setupPrimePreferenceLayout(pref_guesture_two_fingers_rotate_cw);        	
        }
        
        // Summaries are filled here and again in onResume, which runs right after onCreate on
        // first start.
        setAllGuestureSummary();
    }

	@Override
	@Deprecated
	public final boolean onPreferenceTreeClick(
	        PreferenceScreen preferenceScreen, Preference preference) {

		if (isCharge)
		{
	        if (preference == pref_guesture_pinch_in || preference == pref_guesture_pinch_out
	                || preference == pref_guesture_desktop_double_tap || preference == pref_guesture_two_fingers_up
	                || preference == pref_guesture_two_fingers_down || preference == pref_guesture_two_fingers_rotate_ccw
	                || preference == pref_guesture_two_fingers_rotate_cw) {
	        	preference.getKey();
	        	preference.getContext();
	        }
		}

        // Whether or not a row is gated, every click reaches the default tree handling, and its
        // result is returned.
        return super.onPreferenceTreeClick(preferenceScreen, preference);
    }

	private void setAllGuestureSummary() { 
		// One entries array serves every row. Each row passes its stored int, a key made of its
		// preference key plus _string (pref_guesture_swipe_down_string for swipe down), and the
		// array to setGuestureSummary.
		String[] values = getResources().getStringArray(R.array.pref_guesture_action_entries);
		if (pref_guesture_swipe_down != null)
		{
			int iValue = SettingData.getGuestureSwipeDown(this);
			// Swipe down and swipe up get summaries whether or not the feature is unlocked.
			LauncherSetting.setGuestureSummary(this, iValue, "pref_guesture_swipe_down_string", pref_guesture_swipe_down, values);
		}

		if (pref_guesture_swipe_up != null)
		{
			int iValue = SettingData.getGuestureSwipeUp(this);
			LauncherSetting.setGuestureSummary(this, iValue, "pref_guesture_swipe_up_string", pref_guesture_swipe_up, values);
		}
		
		// While the feature is locked, this method gives the seven gated rows no summary.
		if (isCharge) {
			if (pref_guesture_pinch_in != null)
			{
				int iValue = SettingData.getGuesturePinchIn(this);
				LauncherSetting.setGuestureSummary(this, iValue, "pref_guesture_pinch_in_string", pref_guesture_pinch_in, values);
			}
		
			if (pref_guesture_pinch_out != null)
			{
				int iValue = SettingData.getGuesturePinchOut(this);
				LauncherSetting.setGuestureSummary(this, iValue, "pref_guesture_pinch_out_string", pref_guesture_pinch_out, values);
			}
		
			if (pref_guesture_desktop_double_tap != null)
			{
				int iValue = SettingData.getGuestureDesktopDoubleTap(this);
				LauncherSetting.setGuestureSummary(this, iValue, "pref_guesture_desktop_double_tap_string", pref_guesture_desktop_double_tap, values);
			}
	
			if (pref_guesture_two_fingers_up != null)
			{
				int iValue = SettingData.getGuestureTwoFingersUp(this);
				LauncherSetting.setGuestureSummary(this, iValue, "pref_guesture_two_fingers_up_string", pref_guesture_two_fingers_up, values);
			}
	
			if (pref_guesture_two_fingers_down != null)
			{
				int iValue = SettingData.getGuestureTwoFingersDown(this);
				LauncherSetting.setGuestureSummary(this, iValue, "pref_guesture_two_fingers_down_string", pref_guesture_two_fingers_down, values);
			}
	
			if (pref_guesture_two_fingers_rotate_ccw != null)
			{
				int iValue = SettingData.getGuestureTwoFingersRotateCCW(this);
				LauncherSetting.setGuestureSummary(this, iValue, "pref_guesture_two_fingers_rotate_ccw_string", pref_guesture_two_fingers_rotate_ccw, values);
			}
			
			if (pref_guesture_two_fingers_rotate_cw != null)
			{
				int iValue = SettingData.getGuestureTwoFingersRotateCW(this);
				LauncherSetting.setGuestureSummary(this, iValue, "pref_guesture_two_fingers_rotate_cw_string", pref_guesture_two_fingers_rotate_cw, values);
			}
		}
	}
    
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // No request code is handled here; updated summaries come from setAllGuestureSummary in
        // onResume instead.
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    public final void onDestroy()
    {
    	super.onDestroy();
    	
        // The fields are nulled after super.onDestroy. A later setAllGuestureSummary call then
        // skips every row through its null checks, and onPreferenceTreeClick matches none of them.
        pref_guesture_swipe_down = null;
        pref_guesture_swipe_up = null;
        pref_guesture_pinch_in = null;
        pref_guesture_pinch_out = null;
        pref_guesture_desktop_double_tap = null;
        pref_guesture_two_fingers_up = null;
        pref_guesture_two_fingers_down = null;
        pref_guesture_two_fingers_rotate_ccw = null;
        pref_guesture_two_fingers_rotate_cw = null;
    }
    
	@Override
	public final boolean onOptionsItemSelected(MenuItem item){
		
		switch (item.getItemId()) {
		case android.R.id.home:
			// The action-bar home button closes this screen and the method returns false; other
			// items go to the superclass.
			finish();
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		
		return false;
	}
	
	@Override
	public final void onPause()
	{
		super.onPause();
		// Paired with MobclickAgent.onResume so that the analytics session for this screen pauses
		// and resumes with the activity.
		MobclickAgent.onPause(this);
	}
	
	@Override
	public final void onResume()
	{
		super.onResume();
		// SettingData is re-read on each resume, so rows show values that changed while the screen
		// was paused.
		setAllGuestureSummary();
		MobclickAgent.onResume(this);
	}
}

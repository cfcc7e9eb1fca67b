/*
 * Settings row that controls what a swipe-up gesture opens, drawn from its own inflated header
 * layout with a checkbox and two radio buttons. The checkbox mirrors
 * swipe_up_open_applibrary_or_drawer and enables or disables the buttons. The buttons reflect the
 * swipe-up action code from SettingData: 17 checks the left button and 4 checks the right.
 * onBindView first clears all listeners, then restores state, then installs new listeners, so
 * restoring values writes nothing back. A branch taken when two fixed package names match uses the
 * app_library_open_with_drawer key instead and hides the checkbox.
 */
package com.jallevia.launcher.setting.sub;

import android.content.Context;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.RadioButton;
import android.widget.TextView;

import com.model.x.launcher.R;
import com.jallevia.launcher.Utilities;
import com.jallevia.launcher.setting.data.SettingData;

import prefs.PrefsManager;

public class LibraryStatePreference extends Preference {
	
	/**
	 * Constructor context, reached from the listeners through contextOf.
	 */
	private final Context mContext;
	private CheckBox mCheckBox;	
    View viewGroup;
    private TextView textView;
	
	public LibraryStatePreference(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public LibraryStatePreference(Context context) {
		this(context, null);
	}

	public LibraryStatePreference(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}
	
	RadioButton mLeftButton;
	RadioButton mRightButton;

    @Override
    public final View onCreateView(ViewGroup parent) {
        // The superclass view is discarded. The header is inflated with no parent, so layout
        // attributes on its root element are not applied.
        super.onCreateView(parent); 
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);			
        viewGroup = inflater.inflate(R.layout.pref_library_mode_head, null);
        mLeftButton = (RadioButton) viewGroup.findViewById(R.id.display_mode_light);
        mRightButton = (RadioButton) viewGroup.findViewById(R.id.display_mode_dark);
        mCheckBox = (CheckBox) viewGroup.findViewById(android.R.id.checkbox);
        textView = (TextView) viewGroup.findViewById(android.R.id.title);
        
        if (textView != null) {
            CharSequence sequence = getTitle();
            // An empty or null title hides the TextView, so no blank line is left in the row.
            if (TextUtils.isEmpty(sequence)) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setVisibility(View.VISIBLE);
                textView.setText(sequence);
            }
        }
        
        return viewGroup;
    }

	@Override
	public final void onBindView(View view) {
		super.onBindView(view);
		// Listeners are removed before setChecked below, so restoring stored state does not
		// trigger preference or gesture writes.
		mCheckBox.setOnCheckedChangeListener(null);
		mLeftButton.setOnCheckedChangeListener(null);
		mRightButton.setOnCheckedChangeListener(null);
		final Context context = getContext();
		// Defaults to true when the key has never been stored.
		boolean isChecked = PreferenceManager
				.getDefaultSharedPreferences(context).getBoolean(
						"swipe_up_open_applibrary_or_drawer", true);
		mCheckBox.setChecked(isChecked);
		final Context mContext = this.mContext;
		int actionUp = SettingData.getGuestureSwipeUp(mContext);
		// Any other code, such as the 0 written when the checkbox is cleared, leaves both buttons
		// in their current checked state.
		switch (actionUp) {
		case 17:
			mLeftButton.setChecked(true);
			mRightButton.setChecked(false);
			break;
		case 4:
			mLeftButton.setChecked(false);
			mRightButton.setChecked(true);
			break;
		default:
			break;
		}
		
		// Buttons can be used only while the checkbox is on.
		mLeftButton.setEnabled(isChecked);
		mRightButton.setEnabled(isChecked);
		
		if (TextUtils.equals("com.model.x.launcher", "com.welrovan.os.launcher")) {
			mLeftButton.setEnabled(true);
			mRightButton.setEnabled(true);
			// When nothing is stored, the default is the opposite of IS_OS14_LAUNCHER.
			boolean drawer = PreferenceManager.getDefaultSharedPreferences(mContext).getBoolean("app_library_open_with_drawer", !Utilities.IS_OS14_LAUNCHER);
			mLeftButton.setChecked(!drawer);
			mRightButton.setChecked(drawer);
			mCheckBox.setVisibility(View.GONE);
			mLeftButton.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// Only the newly checked button writes, so each switch commits the key once
					// and the unchecked side writes nothing.
					if (isChecked) {
						PreferenceManager.getDefaultSharedPreferences(contextOf(LibraryStatePreference.this)).edit().putBoolean("app_library_open_with_drawer", false).commit();
					}
				}
			});
			mRightButton.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						PreferenceManager.getDefaultSharedPreferences(contextOf(LibraryStatePreference.this)).edit().putBoolean("app_library_open_with_drawer", true).commit();
					}
				}
			});
			return;
		} else {
			mLeftButton.setOnCheckedChangeListener(new CustomStatePreference.CompoundButtonClick(this, 1));
			
			mRightButton.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// Writes action "4" only when this button becomes checked; unchecking writes
					// nothing.
					int state = 0;
					if (isChecked) {
						state = 4;
						SettingData.setGuestureAction(contextOf(LibraryStatePreference.this), "pref_guesture_swipe_up", String.valueOf(state));
					}
				}
			});
			
			final LibraryStatePreference lib = this;
			mCheckBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
		
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// Clearing the checkbox disables both buttons, writes action "0" and unchecks
					// both. Checking it again only re-enables them, leaving both unchecked until
					// one is picked.
					PrefsManager.getInstance(getContext()).commitBoolean(PrefsManager.getPreferencesName(getContext()), "swipe_up_open_applibrary_or_drawer", isChecked);
					mLeftButton.setEnabled(isChecked);
					mRightButton.setEnabled(isChecked);
					if (!isChecked) {
						SettingData.setGuestureAction(contextOf(lib), "pref_guesture_swipe_up", String.valueOf(0));
						mLeftButton.setChecked(false);
						mRightButton.setChecked(false);
					}
				}
			});
		}
	}

	/**
	 * Static access to the constructor context for the anonymous listeners.
	 */
	public static Context contextOf(LibraryStatePreference lib) {
		return lib.mContext;
	}
}

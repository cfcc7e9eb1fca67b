package com.jallevia.launcher.setting.fragment;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.model.x.launcher.R;

/**
 * The Gmail unread counter settings; reading Gmail's unread count needs a permission that the
 * dialog in app.dialogs.DialogClickListener asks for.
 */
public class GmailUnreadPreFragment extends PreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All rows come from settings_gmail_unread, and no listeners are attached here.
        addPreferencesFromResource(R.xml.settings_gmail_unread);
    }
}

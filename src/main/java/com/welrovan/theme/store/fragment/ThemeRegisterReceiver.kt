/*
 * Refreshes the fragment's theme feed when a broadcast reports that a theme was installed or
 * uninstalled, and ignores every other action.
 */
package com.welrovan.theme.store.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import app.ui.ThemeTabFragment

class ThemeRegisterReceiver(val fragment: ThemeTabFragment) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        // TextUtils.equals accepts a null action, which then matches neither string.
        if (TextUtils.equals(action, "com.welrovan.themeaction_uninstalled_theme") ||
            TextUtils.equals(action, "com.welrovan.themeaction_installed_theme")) {
            fragment.themeFeedView.refresh()
        }
    }
}

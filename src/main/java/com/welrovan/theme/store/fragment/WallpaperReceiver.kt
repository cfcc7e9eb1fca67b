/*
 * Refreshes the given fragment's wallpaper feed when the online-wallpaper broadcast arrives.
 */
package com.welrovan.theme.store.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import app.ui.WallpaperTabFragment

class WallpaperReceiver(val fragment: WallpaperTabFragment) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (TextUtils.equals(intent.action, "com.welrovan.theme_WALLPAPER_ONLINE_ACTION")) {
            // loaded is true only while refresh() runs synchronously here, and is reset straight
            // after.
            fragment.loaded = true
            fragment.wallpaperFeedView.refresh()
            fragment.loaded = false
        }
    }
}

/*
 * Shows a toolbox screen with two four-column grids of fixed tool entries, plus optional theme and
 * wallpaper sections fed from lists shared through the companion object. onCreate builds the grids
 * from the open init methods and then calls initThemeWallpaperData. It also registers a receiver
 * so that a "theme_wallpaper_items_change" broadcast reruns that copy. Code that fills the shared
 * lists must do so before onCreate runs, or send that broadcast afterwards. onDestroy clears the
 * shared lists and unregisters the receiver, so each new instance starts with empty sections until
 * the lists are filled again.
 */
package com.welrovan.toolboxlib

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.listeners.WindowStyler
import app.util3.CommonUtils
import databinding.ToolboxLibActivityBinding as ToolboxActivityBinding
import com.welrovan.toolboxlib.items.ToolboxItem
import com.welrovan.toolboxlib.items.ToolboxItemAdapter
import com.welrovan.toolboxlib.views.ToolboxThemeView
import com.welrovan.toolboxlib.views.ToolboxWallpaperView
import com.model.x.launcher.R
import toolbox.ThemeItem
import toolbox.WallpaperItem2

/**
 * Subclasses can change the grid contents by overriding initAppManagerItems and
 * initPhoneManagerItems, but onDestroy and onBackPressed are final.
 */
open class ToolboxActivity : AppCompatActivity() {

    /**
     * Filled once during onCreate and handed to its adapter by reference, so the adapter shows
     * whatever this list holds.
     */
    val appManagerItems = ArrayList<ToolboxItem>()
    val phoneManagerItems = ArrayList<ToolboxItem>()

    /**
     * Assigned in onCreate before anything else touches it; initThemeWallpaperData, including
     * calls from the receiver, needs it set.
     */
    lateinit var binding: ToolboxActivityBinding

    /**
     * Stays null until the first call that finds themeItems non-empty; after that the same view is
     * reused and only its items are replaced.
     */
    private var themeView: ToolboxThemeView? = null
    /**
     * Follows the same lazy rule as themeView, keyed on wallpaperItems.
     */
    private var wallpaperView: ToolboxWallpaperView? = null

    companion object {
        /**
         * Shared by every instance and filled by other code; copied into the section views by
         * initThemeWallpaperData and emptied in onDestroy.
         */
        @JvmField
        val themeItems = ArrayList<ThemeItem>()
        @JvmField
        val wallpaperItems = ArrayList<WallpaperItem2>()
    }

    /**
     * Kept so onDestroy can unregister the same receiver instance that was registered.
     */
    private var receiver: BroadcastReceiver? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowStyler.styleWindow(window)
        CommonUtils.logEvent(this, "202302_toolbox_click_ad_popup")
        // The layout must be set before the title bar and the lists below are reached through
        // binding.
        binding =
                DataBindingUtil.setContentView<ToolboxActivityBinding>(
                        this,
                        R.layout.toolbox_lib_activity_layout
                )
        binding.titleBar.setTitle(resources.getString(R.string.toolbox_lib_title))
        initAppManagerItems()
        if (this.application is ToolboxWrapCallback) {
            this.application as ToolboxWrapCallback
        }

        // Both grids use four columns, so the six app entries fill one full row and two cells of a
        // second, and the three phone entries fill three cells of one row.
        val layoutManager1 = GridLayoutManager(this, 4, RecyclerView.VERTICAL, false)
        binding.appManagerList.layoutManager = layoutManager1
        val adapter1 = ToolboxItemAdapter(this, appManagerItems)
        binding.appManagerList.adapter = adapter1

        initPhoneManagerItems()
        val layoutManager2 = GridLayoutManager(this, 4, RecyclerView.VERTICAL, false)
        binding.phoneManagerList.layoutManager = layoutManager2
        val adapter2 = ToolboxItemAdapter(this, phoneManagerItems)
        binding.phoneManagerList.adapter = adapter2

        // Fills the sections from whatever the shared lists hold now; later changes arrive through
        // the broadcast registered below.
        initThemeWallpaperData()

        // Reloads the theme and wallpaper sections when their item lists change
        val themeWallpaperReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                initThemeWallpaperData()
            }
        }
        receiver = themeWallpaperReceiver
        // From API 26 the flags overload is used with RECEIVER_NOT_EXPORTED, so broadcasts from
        // other apps are not delivered; older versions use the plain overload.
        if (Build.VERSION.SDK_INT >= 26) registerReceiver(
                themeWallpaperReceiver,
                IntentFilter("theme_wallpaper_items_change"),
                Context.RECEIVER_NOT_EXPORTED
        ) else registerReceiver(themeWallpaperReceiver, IntentFilter("theme_wallpaper_items_change"))
    }

    /**
     * Works on a snapshot of each shared list. A section view is created and appended to
     * widgetContainer only when its list is non-empty, so with both lists filled on the first call
     * the theme section is added before the wallpaper one. An empty list leaves an existing
     * section unchanged, still showing its previous items. Example: three theme entries and no
     * wallpapers create only the theme view; a later broadcast after wallpapers arrive appends the
     * wallpaper view below it.
     */
    fun initThemeWallpaperData() {
        val temp1 = ArrayList<ThemeItem>()
        temp1.addAll(themeItems)
        if (temp1.isNotEmpty()) {
            if (themeView == null) {
                themeView = ToolboxThemeView(this)
                binding.widgetContainer.addView(themeView)
            }
            val view = themeView!!
            // Clearing before adding keeps a repeated broadcast from duplicating entries;
            // notifyDataSetChanged then redraws the whole list.
            view.items.clear()
            view.items.addAll(temp1)
            view.adapter.notifyDataSetChanged()
        }
        val temp2 = ArrayList<WallpaperItem2>()
        temp2.addAll(wallpaperItems)
        if (temp2.isNotEmpty()) {
            if (wallpaperView == null) {
                wallpaperView = ToolboxWallpaperView(this)
                binding.widgetContainer.addView(wallpaperView)
            }
            val view = wallpaperView!!
            view.items.clear()
            view.items.addAll(temp2)
            view.adapter.notifyDataSetChanged()
        }
    }

    final override fun onDestroy() {
        super.onDestroy()
        // Once these are cleared, the next instance shows no theme or wallpaper sections until the
        // lists are filled again.
        themeItems.clear()
        wallpaperItems.clear()
        // Any exception from unregisterReceiver is caught and discarded, so onDestroy finishes
        // either way.
        runCatching {
            unregisterReceiver(receiver)
        }
        for (item in appManagerItems) {
        }
        for (item in phoneManagerItems) {
        }
    }

    /**
     * The order of the adds is the order of the grid cells; each entry carries an icon, a key
     * string and a label from resources.
     */
    open fun initAppManagerItems() {
        appManagerItems.add(
                ToolboxItem(
                        R.drawable.ios_ic_tool_box_app_manage,
                        "apps_manager",
                        resources.getString(R.string.tool_box_app_manager)
                )
        )
        appManagerItems.add(
                ToolboxItem(
                        R.drawable.ios_ic_edit_mode,
                        "launcher_edit_mode",
                        resources.getString(R.string.tool_box_edit_screen)
                )
        )
        appManagerItems.add(
                ToolboxItem(
                        R.drawable.ios_tidy_icons,
                        "tidy_icons",
                        resources.getString(R.string.tidy_icons)
                )
        )
        appManagerItems.add(
                ToolboxItem(
                        R.drawable.tnine_search,
                        "t9_search",
                        resources.getString(R.string.tool_box_t9_search)
                )
        )
        appManagerItems.add(
                ToolboxItem(
                        R.drawable.ic_hide_app,
                        "hide_app",
                        resources.getString(R.string.menu_hide_app)
                )
        )
        appManagerItems.add(
                ToolboxItem(
                        R.drawable.ic_tool_box_data_usage,
                        "usage_data",
                        resources.getString(R.string.tool_box_usage_data)
                )
        )
    }

    open fun initPhoneManagerItems() {
        phoneManagerItems.add(
                ToolboxItem(
                        R.drawable.ic_eye_protection,
                        "eye_protection",
                        resources.getString(R.string.tool_box_eye_protection)
                )
        )
        phoneManagerItems.add(
                ToolboxItem(
                        R.drawable.ic_control_center,
                        "control_center",
                        resources.getString(R.string.control_center)
                )
        )
        phoneManagerItems.add(
                ToolboxItem(
                        R.drawable.desktop_unlock,
                        "desktop_lock_switch",
                        resources.getString(R.string.tool_box_desktop_lock)
                )
        )
    }

    final override fun onBackPressed() {
        if (application is ToolboxWrapCallback) {
            for (item in appManagerItems) {
            }
        }
        super.onBackPressed()
    }
}

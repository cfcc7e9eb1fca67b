/*
 * Hosts the store's theme, wallpaper, live wallpaper and mine tabs as fragments that share one
 * container. Switching hides and shows these fragments instead of replacing them. onCreate first
 * fills the static storage paths if they are still empty. It then styles the tab radio buttons
 * through setTabDrawable and adds the fragment named by the EXTRA_TAB extra, or after a restore
 * looks the fragments up by tag. Last it wires the tab group, an optional ad and a content picker.
 * Activity results, permission results and lifecycle events are passed on to the mine tab, Glide
 * and the static caches.
 */
package com.welrovan.theme.store

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.io.BitmapUtils
import app.io.FavoriteSync
import app.ui.ContentFragment
import app.ui.LiveWallpaperTabFragment
import app.ui.MineTabFragment
import app.ui.ResultDispatcher
import app.ui.ThemeTabFragment
import app.ui.WallpaperTabFragment
import app.util.CollectionUtils
import app.util2.CommonUtils
import com.bumptech.glide.Glide
import com.welrovan.theme.store.config.ThemeConfigService
import com.welrovan.theme.store.config.WpaperConfigService
import com.model.x.launcher.R
import app.ads2.PrimeManager
import app.launcher.tasks.WindowUtil
import app.util.ActivityUtil
import com.welrovan.theme.databinding.SimpleStoreLayoutBinding as SimpleStoreBinding
import app.store.feed.TabCheckedListener

class SimpleStoreActivity : AppCompatActivity() {

    /**
     * Each tab fragment is created only when first needed and is kept here so later switches reuse
     * the same instance. After a restore these fields are refilled from the fragment manager by
     * tag.
     */
    var themeFragment: ThemeTabFragment? = null
    var wallpaperFragment: WallpaperTabFragment? = null
    var liveWallpaperFragment: LiveWallpaperTabFragment? = null
    var mineFragment: MineTabFragment? = null
    /**
     * Set by showFragment to the fragment it has just made visible.
     */
    var currentFragment: Fragment? = null
    lateinit var binding: SimpleStoreBinding

    companion object {
        /**
         * Static bitmap slot that lives as long as the process. onDestroy sets it to null so the
         * reference does not outlive this activity.
         */
        @JvmField
        var sharedBitmap: Bitmap? = null

        // Puts the drawable above the text of a tab and hides the radio circle
        @JvmStatic
        fun setTabDrawable(button: AppCompatRadioButton, drawable: Drawable, padding: Int, size: Int) {
            // setCompoundDrawables draws a drawable at the bounds it already has, so bounds must
            // be set first. size is used for both width and height, so the icon is always square.
            drawable.setBounds(0, 0, size, size)
            // A StateListDrawable with no states has nothing to draw, so it takes the place of the
            // circle and leaves the spot empty.
            button.setButtonDrawable(StateListDrawable())
            button.compoundDrawablePadding = padding
            button.setCompoundDrawables(null, drawable, null, null)
        }
    }

    /**
     * Moves the container from last to current in one transaction. current is added under tag the
     * first time it is used, or only shown if it is already added. last, when non-null, is hidden
     * but stays added, so its views and state survive. Passing the same fragment as both arguments
     * returns before the transaction, so the fragment is not hidden and shown again.
     */
    fun showFragment(last: Fragment?, current: ContentFragment, tag: String) {
        if (last === current) {
            return
        }
        // Each branch evaluates to the transaction it built, and the whole if expression is then
        // committed once at its end.
        if (last != null) {
            if (!current.isAdded) {
                supportFragmentManager.beginTransaction()
                    .hide(last)
                    .add(R.id.fragment, current, tag)
            } else {
                supportFragmentManager.beginTransaction()
                    .hide(last)
                    .show(current)
            }
        } else {
            if (!current.isAdded) {
                supportFragmentManager.beginTransaction()
                    .add(R.id.fragment, current, tag)
            } else {
                supportFragmentManager.beginTransaction()
                    .show(current)
            }
        }.commit()
        currentFragment = current
    }

    /**
     * Assigned at the end of onCreate, so launching it earlier throws because of lateinit. The
     * content URI the picker returns is handed to a new ResultDispatcher.
     */
    lateinit var pickMediaLauncher: ActivityResultLauncher<String>

    override fun onPause() {
        super.onPause()
        // Glide requests are held while the activity is paused and started again in onResume.
        Glide.with(this).pauseRequests()
    }

    override fun onResume() {
        super.onResume()
        Glide.with(this).resumeRequests()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the mine tab receives these results. Nothing is passed on while mineFragment is
        // still null.
        mineFragment?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Clears the translucent status flag and lets the window paint the bar background itself,
        // so the white status bar styling can take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            WindowUtil.setStatusBarWhite(window)
        }
        CollectionUtils.init(this)

        // The storage paths are static, so they are set at most once per process. The app's own
        // external files folder is preferred, and the shared external storage root is used only
        // when getExternalFilesDir returns null. themeDir and wallpaperDir are built from the
        // chosen path.
        if (TextUtils.isEmpty(KKStoreTabHostActivity.storageDir)) {
            val dir = this.getExternalFilesDir(null)
            dir?.let {
                KKStoreTabHostActivity.storageDir = it.path
                ActivityUtil.themeDir =
                    CommonUtils.concatTwo(KKStoreTabHostActivity.storageDir, "/.ThemePlay/")
                FavoriteSync.wallpaperDir =
                    CommonUtils.concatTwo(ActivityUtil.themeDir, "wallpaper/")
            } ?: Environment.getExternalStorageDirectory()?.let {
                KKStoreTabHostActivity.storageDir = it.path
                ActivityUtil.themeDir =
                    CommonUtils.concatTwo(KKStoreTabHostActivity.storageDir, "/.ThemePlay/")
                FavoriteSync.wallpaperDir =
                    CommonUtils.concatTwo(ActivityUtil.themeDir, "/wallpaper/")
            }
        }

        // If neither location was available the path stays empty. The user is warned, but setup
        // carries on.
        if (TextUtils.isEmpty(KKStoreTabHostActivity.storageDir)) {
            ActivityUtil.showToast(this, R.string.sd_card_check_msg).show()
        }
        // The wallpaper folders, where downloaded wallpapers are kept, as the classic store makes them.
        FavoriteSync.init()
        binding = DataBindingUtil.setContentView<SimpleStoreBinding>(this, R.layout.simple_store_layout)
        // Defaults to THEME when the bundle or the extra is missing. A value that is none of the
        // four tab names adds no fragment.
        val tab = intent.extras?.getString("EXTRA_TAB", "THEME") ?: "THEME"
        val resources = resources
        // Used as the square icon size for every tab, which is 30dp converted to pixels. The gap
        // between icon and text is 0dp.
        val textSize = BitmapUtils.dpToPx(this, 30f)
        val paddingButton = BitmapUtils.dpToPx(this, 0f)
        // If a tab's selector drawable cannot be loaded, that tab is simply left without an icon.
        var drawable = ResourcesCompat.getDrawable(resources, R.drawable.theme_theme_tab_selector_new, null)
        drawable?.let {
            val height = it.minimumHeight * textSize / it.minimumWidth
            val v = binding.themeTab
            setTabDrawable(v, it, paddingButton, textSize)
        }
        drawable = ResourcesCompat.getDrawable(resources, R.drawable.theme_wallpaper_tab_selector_new, null)
        drawable?.let {
            val height = it.minimumHeight * textSize / it.minimumWidth
            setTabDrawable(binding.wallpaperTab, it, paddingButton, textSize)
        }
        drawable = ResourcesCompat.getDrawable(resources, R.drawable.theme_live_tab_selector, null)
        drawable?.let {
            setTabDrawable(binding.liveWallpaperTab, it, paddingButton, textSize)
        }
        drawable = ResourcesCompat.getDrawable(resources, R.drawable.theme_mine_tab_selector_new, null)
        drawable?.let {
            setTabDrawable(binding.mineTab, it, paddingButton, textSize)
        }
        // On a fresh start only the requested tab is added. It uses the same tag string that the
        // restore branch below uses to find it again.
        if (savedInstanceState == null) {
            when (tab) {
                "THEME" -> {
                    if (themeFragment == null) {
                        themeFragment = ThemeTabFragment()
                    }
                    supportFragmentManager.beginTransaction()
                        .add(R.id.fragment, themeFragment!!, "THEME")
                        .commit()
                }
                "WALLPAPER" -> {
                    if (wallpaperFragment == null) {
                        wallpaperFragment = WallpaperTabFragment()
                    }
                    supportFragmentManager.beginTransaction()
                        .add(R.id.fragment, wallpaperFragment!!, "WALLPAPER")
                        .commit()
                }
                "LIVE_WALLPAPER" -> {
                    if (liveWallpaperFragment == null) {
                        liveWallpaperFragment = LiveWallpaperTabFragment()
                    }
                    supportFragmentManager.beginTransaction()
                        .add(R.id.fragment, liveWallpaperFragment!!, "LIVE_WALLPAPER")
                        .commit()
                }
                "MINE" -> {
                    if (mineFragment == null) {
                        mineFragment = MineTabFragment()
                    }
                    supportFragmentManager.beginTransaction()
                        .add(R.id.fragment, mineFragment!!, "MINE")
                        .commit()
                }
            }
        } else {
            // After a restore the fragment manager has already recreated the fragments, so they
            // are looked up by tag instead of being created again. A tab that was never opened has
            // no fragment and stays null.
            themeFragment = supportFragmentManager.findFragmentByTag("THEME") as ThemeTabFragment?
            wallpaperFragment = supportFragmentManager.findFragmentByTag("WALLPAPER") as WallpaperTabFragment?
            liveWallpaperFragment = supportFragmentManager.findFragmentByTag("LIVE_WALLPAPER") as LiveWallpaperTabFragment?
            mineFragment = supportFragmentManager.findFragmentByTag("MINE") as MineTabFragment?
            val transaction = supportFragmentManager.beginTransaction()
            // In this transaction the theme tab is set to shown and the other three tabs to
            // hidden.
            themeFragment?.let {
                transaction.show(it)
            }
            wallpaperFragment?.let {
                transaction.hide(it)
            }
            liveWallpaperFragment?.let {
                transaction.hide(it)
            }
            mineFragment?.let {
                transaction.hide(it)
            }
        }
        // Checked changes on the tab group go to a TabCheckedListener that holds this activity.
        val listener = TabCheckedListener(this)
        binding.tabGroup.setOnCheckedChangeListener(listener)

        // An ad is attached to the window's root view only when one can be created for this
        // activity.
        val themeInfo = PrimeManager.getInstance(this).createAdForContext(this)
        if (themeInfo != null) {
            PrimeManager.getInstance(this).attachAd(
                themeInfo,
                this,
                window.decorView as ViewGroup
            )
        }
        // Registration happens in onCreate because result launchers have to be registered before
        // the activity reaches the started state.
        pickMediaLauncher =
            registerForActivityResult(ActivityResultContracts.GetContent()) { uri -> ResultDispatcher(this, 7).onActivityResult(uri) }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Handles only request code 123. On a grant it broadcasts a refresh to this package. Then,
        // when the network is up, it updates both configs and sends the uninstalled-theme
        // broadcast. With no network or no grant it shows a message and closes the activity.
        if (requestCode == 123) {
            var toast: Toast
            // Only the first result is checked. An empty array, as happens when the request is
            // interrupted, counts as denied.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                val intent = Intent(CommonUtils.concatTwo(packageName, ".refreshwallpaper1"))
                // setPackage limits the broadcast to receivers inside this app.
                intent.setPackage(packageName)
                sendBroadcast(intent)
                if (BitmapUtils.isNetworkAvailable(applicationContext)) {
                    run {
                        WpaperConfigService.updateConfig(this)
                        ThemeConfigService.updateConfig(this)
                    }
                    run {
                        sendBroadcast(Intent("com.welrovan.themeaction_uninstalled_theme").setPackage(packageName))
                    }
                } else {
                    toast = ActivityUtil.showToast(applicationContext, R.string.network_error)
                    toast.show()
                    finish()
                }
            } else {
                toast = Toast.makeText(this, "Please allow permission for theme!", Toast.LENGTH_LONG)
                toast.show()
                finish()
            }
        } else {
            // Any other request code only shows a toast.
            Toast.makeText(applicationContext, "It's a pity!", Toast.LENGTH_LONG).show()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Empties the shared wallpaper list and shrinks its backing storage. It then clears
        // Glide's memory cache and the shared bitmap, because these are static and would otherwise
        // outlive the activity.
        with(FavoriteSync.cachedWallpapers) {
            clear()
            trimToSize()
        }
        Glide.get(this).clearMemory()
        sharedBitmap = null
    }
}

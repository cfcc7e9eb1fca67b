/*
 * Hosts a single theme feed page in a tabbed pager and keeps it informed of theme installs and
 * removals. onCreate starts the theme config service. onCreateView builds the binding, creates the
 * feed view, connects one tab to the pager and registers one receiver for two broadcast actions.
 * onDestroy unregisters that receiver. The receiver is created at most once per fragment instance,
 * so rebuilding the view does not register it again.
 */
package app.ui

import android.content.Context
import android.content.BroadcastReceiver
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.welrovan.theme.databinding.ThemeTabActivityBinding as ThemeTabBinding
import app.store.feed.FeedPagerAdapter
import com.welrovan.theme.store.config.ThemeConfigService
import com.welrovan.theme.store.fragment.ThemeRegisterReceiver
import com.welrovan.theme.store.view.ThemeFeedView
import com.model.x.launcher.R

class ThemeTabFragment : ContentFragment() {
    lateinit var themeFeedView: ThemeFeedView
    private lateinit var binding: ThemeTabBinding

    private lateinit var receiver: BroadcastReceiver
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ThemeConfigService.start(context)
        run {
            val window = activity?.window
            // Clearing the window background removes a drawing layer behind the fragment's
            // content.
            window?.setBackgroundDrawable(null)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val inflate = DataBindingUtil.inflate<ViewDataBinding>(
            inflater,
            R.layout.theme_tab_activity,
            container,
            false
        )
        binding = inflate as ThemeTabBinding
        // The !! requires the fragment to be attached, which holds while onCreateView runs.
        val ctx = context!!
        val view = ThemeFeedView(ctx, null)
        themeFeedView = view
        binding.tabBar.addTab(
            0,
            this.getString(R.string.theme_feed),
            InsetsAndLengthListener(),
        )
        binding.tabBar.highlightTab(0)
        binding.tabBar.attachPager(binding.viewPager)
        themeFeedView.onStart()
        val themeFeedViews = arrayListOf<ThemeFeedView>()
        themeFeedViews.add(themeFeedView)
        binding.viewPager.setAdapter(FeedPagerAdapter(themeFeedViews))

        // Listen for theme install and uninstall broadcasts
        val registered = ::receiver.isInitialized
        if (!registered) receiver = ThemeRegisterReceiver(this)
        if (!registered) context?.let { context ->
            if (Build.VERSION.SDK_INT >= 26) context.registerReceiver(receiver,
                IntentFilter("com.welrovan.themeaction_uninstalled_theme"),
                Context.RECEIVER_NOT_EXPORTED
            ) else context.registerReceiver(receiver, IntentFilter("com.welrovan.themeaction_uninstalled_theme"))
            if (Build.VERSION.SDK_INT >= 26) context.registerReceiver(receiver,
                IntentFilter("com.welrovan.themeaction_installed_theme"),
                Context.RECEIVER_NOT_EXPORTED
            ) else context.registerReceiver(receiver, IntentFilter("com.welrovan.themeaction_installed_theme"))
        }

        binding.sortButton.setVisibility(View.GONE)
        binding.searchButton.setOnClickListener(PrivateFolderAddListener(this, 0))
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // If the receiver was never initialized or never registered, the resulting exception
            // is caught and ignored.
            context?.unregisterReceiver(receiver)
        } catch (e: Exception) {
        }
    }
}

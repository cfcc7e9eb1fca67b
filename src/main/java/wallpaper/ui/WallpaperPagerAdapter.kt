/*
 * A ViewPager2 adapter that creates one detail fragment per argument bundle and gives each
 * fragment its bundle. It keeps a weak reference to each fragment it creates, keyed by position,
 * so callers can reach the fragment without keeping it alive. The bundles are copied into the
 * adapter's own list when it is constructed, so later changes to the passed list are not seen.
 */
package wallpaper.ui

import android.os.Bundle
import android.util.SparseArray
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.ui.WallpaperDetailFragment as PrimeDialogRunnable
import java.lang.ref.WeakReference
import java.util.ArrayList

class WallpaperPagerAdapter(activity: FragmentActivity, argumentsList: ArrayList<Bundle>) :
    FragmentStateAdapter(activity) {
    val fragmentArgs = ArrayList<Bundle>()
    val fragmentRefs = SparseArray<WeakReference<Fragment>>()

    init {
        if (argumentsList.isNotEmpty()) {
            fragmentArgs.addAll(argumentsList)
        }
    }

    override fun createFragment(position: Int): Fragment {
        val bundle = fragmentArgs[position]
        val fragment = PrimeDialogRunnable()
        fragment.arguments = bundle
        // If the pager creates the fragment for a position again, put replaces the older
        // reference.
        fragmentRefs.put(position, WeakReference(fragment))
        return fragment
    }

    override fun getItemCount(): Int {
        return fragmentArgs.size
    }

}

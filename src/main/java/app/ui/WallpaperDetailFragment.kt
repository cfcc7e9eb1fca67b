/*
 * Shows one wallpaper's detail page: its name, like count and favorite state, above a two-column
 * staggered grid filled through the adapter. The wallpaper comes from the serialized
 * wallpaper_data argument. A copy of the cached favorites is passed to FilterFeedCoroutine on the
 * IO dispatcher, and when that job completes, ScopeLaunchLambda launches a refresh on the main
 * thread. All coroutines run in a MainScope owned by the fragment, which is cancelled in
 * onDestroy.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.welrovan.theme.databinding.LayoutWpDetailFragmentBinding as ThemeCardBinding
import app.io.FavoriteSync
import app.theme2.WallpaperData as WallapaperDataBeans
import app.util2.CommonUtils
import com.model.x.launcher.R
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import recycler.decoration.StaggeredSpacingDecoration

class WallpaperDetailFragment : Fragment(), CoroutineScope {
    /**
     * Delegates to the private MainScope, so async and launch called on the fragment run in that
     * scope and stop when it is cancelled.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext
    private val scope: CoroutineScope = MainScope()
    lateinit var binding: ThemeCardBinding
    var adapter: WallpaperFeedAdapter
    var items: ArrayList<WallapaperDataBeans> = ArrayList()
    private lateinit var layoutManager: StaggeredGridLayoutManager
    private var spacingDecoration: StaggeredSpacingDecoration = StaggeredSpacingDecoration()

    lateinit var wallpaperData: WallapaperDataBeans

    init {
        // The adapter is built at construction, before any view exists, and receives the fragment
        // itself.
        adapter = WallpaperFeedAdapter(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val arguments = requireArguments()
        // requireArguments throws if no arguments were set. A missing or differently typed
        // wallpaper_data fails the cast.
        wallpaperData = arguments.getSerializable("wallpaper_data") as WallapaperDataBeans

        binding = DataBindingUtil.inflate<ViewDataBinding>(
            inflater,
            R.layout.layout_wp_detail_fragment,
            container,
            false,
        ) as ThemeCardBinding
        // items is emptied each time the view is rebuilt, so a recreated view starts from an empty
        // list.
        items.clear()
        binding.recyclerView.setAdapter(adapter)
        layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        binding.recyclerView.setLayoutManager(layoutManager)
        binding.recyclerView.addItemDecoration(spacingDecoration)

        // The favorite state is read again from FavoriteSync on every view creation, and it picks
        // the heart icon below.
        wallpaperData.isLike = FavoriteSync.isFavorite(context, wallpaperData.name)
        val resId = if (wallpaperData.isLike) {
            R.drawable.ic_love_selected
        } else {
            R.drawable.ic_love
        }

        binding.loveButton.setImageResource(resId)
        binding.loveButton.setOnClickListener(ActionClickListener(this, 1))
        binding.likeCountText.setText(wallpaperData.likeNum.toString())
        binding.nameText.setText(wallpaperData.name)

        val likedThemes = FavoriteSync.cachedWallpapers
        val categoryTag = wallpaperData.categoryTags
        val dispatcher: CoroutineDispatcher = Dispatchers.IO

        // ArrayList(...) copies the cached list, so the background job works on its own list
        // rather than the cache.
        var likedList = ArrayList(likedThemes)

        CommonUtils.logList(categoryTag)
        // Load in the background, then continue on the main thread when done
        async(
            dispatcher,
            block = FilterFeedCoroutine(likedList, this),
        ).invokeOnCompletion(ScopeLaunchLambda(this, 0))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroy() {
        // Cancelling the scope stops the background load and any pending refresh when the fragment
        // is destroyed.
        scope.cancel()
        super.onDestroy()
    }
}

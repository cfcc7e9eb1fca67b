/*
 * Runs a settings screen for one folder, found through the static sFolderInfo, which must be set
 * before launch or the screen finishes at once. onCreate builds a live preview of the folder and a
 * four-column RecyclerView whose rows come from CfgItem objects. CfgAdapter chooses a holder for
 * each row by its type and wires each row to the activity's shared state: swipeOpenGesture,
 * folderBgItem, folderBgItems and folderSuperLayout. Background choices arrive through Request
 * callbacks that refill folderBgItems. saveConfigAndFinish writes the gesture and background to
 * prefs, keyed by folder id, and returns the chosen spans as the result.
 */
package com.jallevia.launcher.folder

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.listeners.WindowStyler
import app.ui.ActionClickListener
import app.ui.PrivateFolderAddListener
import app.widget.DelayedSecondPost
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lib.request.NodeBean
import com.lib.request.Request
import com.model.x.launcher.R
import com.jallevia.launcher.FolderInfo
import com.jallevia.launcher.databinding.FolderSuperConfigMainLayoutBinding
import com.jallevia.launcher.databinding.FolderSuperConfigSectionBackgroundBinding
import com.jallevia.launcher.databinding.FolderSuperConfigSectionGridBinding
import com.jallevia.launcher.databinding.FolderSuperConfigSectionSwipeActionBinding
import com.jallevia.launcher.databinding.FolderSuperConfigSectionTitleBinding
import com.jallevia.launcher.databinding.FolderSuperConfigTabLayoutBinding
import com.jallevia.launcher.databinding.FolderSuperConfigViewPagerBinding
import java.io.File
import listener.actions.DeferredActionRunnable
import listener.actions.SwipeGestureCheckListener
import prefs.PrefsManager
import app.util3.CommonUtils

class FolderSuperConfigActivity : AppCompatActivity() {
    /**
     * Preview of the folder inside binding.preview; its spanX and spanY are what
     * saveConfigAndFinish returns.
     */
    lateinit var folderSuperLayout: FolderSuperLayout
    /**
     * Backing list shared with the adapter for configRv; initData replaces its contents and then
     * notifies.
     */
    val items = ArrayList<CfgItem>()
    /**
     * Loaded per folder id in onCreate and saved under the swipe-gesture key; the swipe row checks
     * swipe_open when it is true and click_open otherwise.
     */
    var swipeOpenGesture: Boolean = false
    /**
     * Background chosen for this folder; saveConfigAndFinish writes it as JSON only when it is
     * non-null.
     */
    var folderBgItem: SuperFolderBgItem? = null
    /**
     * Background options filled by the Request callbacks; background rows and the left offsets of
     * their cells both read from this list.
     */
    val folderBgItems = ArrayList<SuperFolderBgItem>()
    lateinit var binding: FolderSuperConfigMainLayoutBinding
    lateinit var adapter: CfgAdapter
    lateinit var viewPagerAdapter: ViewPager2Adapter
    /**
     * Row view types; apart from TYPE_DEFAULT they are instance values, so the nested adapters
     * reach them through the activity.
     */
    val TYPE_GRID = 1
    val TYPE_TAB = 4
    val TYPE_BG = 2
    val TYPE_SECTION = 3
    val TYPE_VIEWPAGER = 5

    /**
     * Builds the rows in display order: a header and the gesture row, a header and the two grid
     * sizes, then a header and one BgItem for each entry of folderBgItems as it stands at that
     * moment. It needs adapter set first, so onCreate calls it only after creating the adapter.
     */
    fun initData() {
        val data = ArrayList<CfgItem>().apply {
            add(
                CfgItem().apply {
                    title = resources.getString(R.string.method_to_open_folder)
                    type = TYPE_DEFAULT
                })
            add(
                SectionItem().apply {
                    // TYPE_SECTION makes CfgAdapter use SwipeActionHolder, so this title is never
                    // bound to a view.
                    title = "上滑手势"
                    type = TYPE_SECTION
                })

            add(
                CfgItem().apply {
                    title = "Grid"
                    type = TYPE_DEFAULT
                })
            add(
                GridItem().apply {
                    title = "4x1"
                    type = TYPE_GRID
                    spanX = 4
                    spanY = 1
                    resourceId = R.drawable.folder_super_grid_4x1
                })

            add(
                GridItem().apply {
                    title = "4x2"
                    type = TYPE_GRID
                    spanX = 4
                    spanY = 2
                    resourceId = R.drawable.folder_super_grid_4x2
                })
            add(
                CfgItem().apply {
                    title = resources.getString(R.string.select_background)
                    type = TYPE_DEFAULT
                })
            folderBgItems.forEach {
                add(
                    BgItem(it).apply {
                        type = TYPE_BG
                    })
            }
        }
        // The contents are replaced rather than the list object itself, because CfgAdapter holds
        // this same list.
        items.clear()
        items.addAll(data)
        adapter.notifyDataSetChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a folder to configure nothing else can run, and the lateinit fields stay unset.
        if (sFolderInfo == null) {
            finish()
            return
        }
        // Both saved values are keyed by the folder id as an Int, the same id saveConfigAndFinish
        // writes under.
        swipeOpenGesture = CommonUtils.isSuperFolderSwipeOpenGesture(this, sFolderInfo!!.id.toInt())
        folderBgItem = CommonUtils.getSuperFolderBgItem(this, sFolderInfo!!.id.toInt())
        binding =
            DataBindingUtil.setContentView(this, R.layout.folder_super_config_main_layout)
        adapter = CfgAdapter(this, items)
        folderSuperLayout =
            layoutInflater.inflate(R.layout.super_folder_layout, binding.preview, false) as FolderSuperLayout
        binding.preview.addView(folderSuperLayout)
        val layoutParams = binding.preview.layoutParams
        // The preview opens tall enough for two rows plus padding, for example 2 × 200 + 16 + 16 =
        // 432 px.
        layoutParams.height =
            folderSuperLayout.cellHeight * 2 + binding.preview.paddingTop + binding.preview.paddingBottom
        folderSuperLayout.setupShortcutItems(sFolderInfo!!)
        viewPagerAdapter = ViewPager2Adapter(this, this)
        binding.configRv.adapter = adapter
        val layoutManager = GridLayoutManager(this, 4, RecyclerView.VERTICAL, false)
        binding.configRv.layoutManager = layoutManager
        // Four columns: header, section, tab and pager rows span all four; grid and background
        // cells span two, so two fit per row; any other type takes one.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(i: Int): Int {
                val item = items.get(i)
                when (item.type) {
                    TYPE_TAB,
                    TYPE_VIEWPAGER,
                    TYPE_DEFAULT,
                    TYPE_SECTION -> return 4

                    TYPE_BG, TYPE_GRID -> return 2
                    else -> return 1
                }
            }
        }
        // Gives grid and background cells a left gap and leaves every other row without offsets.
        binding.configRv.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                val childAdapterPosition = parent.getChildAdapterPosition(view)
                val itemViewType = adapter.getItemViewType(childAdapterPosition)
                var space = 0
                if (itemViewType == TYPE_BG) {
                    outRect.top = WindowStyler.dpToPx(8f, resources.displayMetrics)
                    outRect.bottom = WindowStyler.dpToPx(8f, resources.displayMetrics)
                    // A third of the width left after 280 dp. For example, at 1080 px wide and
                    // density 3, (1080 − 840) / 3 = 80 px.
                    space = (resources.displayMetrics.widthPixels - WindowStyler.dpToPx(280f, resources.displayMetrics)) / 3
                    val item = items.getOrNull(childAdapterPosition) as BgItem? ?: return
                    // Backgrounds at odd indexes in folderBgItems get half the gap (40 px in the
                    // example) and those at even indexes get the full gap.
                    if (folderBgItems.indexOf(item.superFolderBgItem) % 2 != 0) {
                        space /= 2
                    }
                } else {
                    if (itemViewType != TYPE_GRID) {
                        return
                    }
                    space = (resources.displayMetrics.widthPixels - WindowStyler.dpToPx(280f, resources.displayMetrics)) / 3
                    val item = items.getOrNull(childAdapterPosition) as GridItem? ?: return
                    // Only the 4x1 cell keeps the full gap; the 4x2 cell gets half.
                    if (item.title != "4x1") {
                        space /= 2
                    }
                }
                outRect.left = space
            }
        })
        WindowStyler.applyStatusBarStyle(window)
        WindowStyler.applyNavigationBarStyle(window)
        // Asks for the background options; each callback copies a node's name and preview into its
        // resources object so that background rows can load previews from it.
        Request.requestNodes(
            this,
            "https://assets.example/launcher/",
            "super_folder_bg_cfg",
            "super_folder_bg",
            object : Request.Callback<SuperFolderBgItem> {
                override fun onResult(list: ArrayList<NodeBean<SuperFolderBgItem>>) {
                    // Cleared first, so a repeated result replaces the options rather than adding
                    // to them.
                    folderBgItems.clear()
                    list.forEach {
                        it.resources.name = it.name
                        it.resources.previewUrl = it.preview
                        folderBgItems.add(it.resources)
                    }
                    // Hiding the loading view is the only UI change this callback makes.
                    binding.loading.visibility = View.GONE
                }

                override fun onUpgrade(list: ArrayList<NodeBean<SuperFolderBgItem>>) {
                    folderBgItems.clear()
                    list.forEach {
                        it.resources.name = it.name
                        it.resources.previewUrl = it.preview
                        folderBgItems.add(it.resources)
                    }
                    // Like onResult, but instead of hiding the loading view it hands a
                    // DelayedSecondPost to the UI thread.
                    runOnUiThread(DelayedSecondPost(this@FolderSuperConfigActivity, 5))
                }

                // A failure leaves folderBgItems and the loading view as they were.
                override fun onFail(t: Throwable) {
                }
            },
            TypeToken.get(SuperFolderBgItem::class.java).type
        )
        // initData copies folderBgItems as they stand when it runs.
        initData()
        binding.cancel.setOnClickListener(ActionClickListener(this, 3))
        binding.ok.setOnClickListener(PrivateFolderAddListener(this, 2))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Once the screen is finishing, the static hand-off is cleared so a later launch without a
        // new folder finishes at once and the old FolderInfo is not kept alive.
        if (isFinishing) {
            sFolderInfo = null
        }
    }

    /**
     * Adapter for a three-page ViewPager2; each page is a nested RecyclerView with its own
     * CfgAdapter.
     */
    class ViewPager2Adapter(private val activity: FolderSuperConfigActivity, private val context: Context) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(
            viewGroup: ViewGroup,
            i: Int
        ): RecyclerView.ViewHolder {
            val rv = activity.layoutInflater.inflate(R.layout.simple_recycleview, viewGroup, false) as RecyclerView
            return PagerHolder(rv)
        }

        override fun onBindViewHolder(
            viewHolder: RecyclerView.ViewHolder,
            i: Int
        ) {
            viewHolder as PagerHolder
            // A fresh list and adapter on each bind, so every page reflects folderBgItems at the
            // time it is bound.
            val items = ArrayList<CfgItem>()
            val adapter = CfgAdapter(activity, items)
            // All three branches build the same rows, one BgItem for each background option.
            if (i == 0) {
                activity.folderBgItems.forEach {
                    items.add(BgItem(it).apply {
                        type = activity.TYPE_BG
                    })
                }
            } else if (i == 1) {
                activity.folderBgItems.forEach {
                    items.add(BgItem(it).apply {
                        type = activity.TYPE_BG
                    })
                }
            } else if (i == 2) {
                activity.folderBgItems.forEach {
                    items.add(BgItem(it).apply {
                        type = activity.TYPE_BG
                    })
                }
            }
            viewHolder.rv.adapter = adapter
            val layoutManager = GridLayoutManager(context, 4, RecyclerView.VERTICAL, false)
            viewHolder.rv.layoutManager = layoutManager
            // Same span rules as the activity's main list, so background cells sit two to a row.
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(i: Int): Int {
                    val item = items.get(i)
                    when (item.type) {
                        activity.TYPE_TAB,
                        activity.TYPE_VIEWPAGER,
                        TYPE_DEFAULT,
                        activity.TYPE_SECTION -> return 4
                        activity.TYPE_BG, activity.TYPE_GRID -> return 2
                        else -> return 1
                    }
                }
            }
            viewHolder.rv.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    val childAdapterPosition = parent.getChildAdapterPosition(view)
                    val itemViewType = adapter.getItemViewType(childAdapterPosition)
                    // Same gap rule as the main list's background cells, but here only background
                    // cells get any offset.
                    if (itemViewType == activity.TYPE_BG) {
                        outRect.top = WindowStyler.dpToPx(8f, activity.resources.displayMetrics)
                        outRect.bottom = WindowStyler.dpToPx(8f, activity.resources.displayMetrics)
                        val space = (activity.resources.displayMetrics.widthPixels - WindowStyler.dpToPx(
                            280f,
                            activity.resources.displayMetrics
                        )) / 3
                        val item = items.getOrNull(childAdapterPosition) as BgItem? ?: return
                        if (activity.folderBgItems.indexOf(item.superFolderBgItem) % 2 != 0) {
                            outRect.left = space / 2
                        } else {
                            outRect.left = space
                        }
                    }
                }
            })
        }

        override fun getItemCount(): Int {
            // Fixed to three pages, matching the three tabs that CfgAdapter adds.
            return 3
        }
    }

    /**
     * Holds the nested RecyclerView that a page's onBindViewHolder fills.
     */
    class PagerHolder(view: RecyclerView) : RecyclerView.ViewHolder(view) {
        val rv = view
    }

    /**
     * Serves both the main list and each pager page. It maps a row's type to a holder in
     * onCreateViewHolder and, in onBindViewHolder, sets up that holder by its class.
     */
    class CfgAdapter(private val activity: FolderSuperConfigActivity, private val cfgItems: List<CfgItem>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Set when a tab row is bound; the pager row links to it only if the tab row was bound
         * first.
         */
        private var tabLayout: TabLayout? = null
        fun getTabLayout(): TabLayout? {
            return tabLayout
        }

        override fun onCreateViewHolder(
            viewGroup: ViewGroup,
            i: Int
        ): RecyclerView.ViewHolder {
            // Any type not matched below falls back to a plain ConfigHolder built from the
            // section-title layout.
            return if (i == TYPE_DEFAULT) {
                SectionTitleHolder(
                    FolderSuperConfigSectionTitleBinding.inflate(
                        activity.layoutInflater,
                        viewGroup,
                        false
                    )
                )
            } else if (i == activity.TYPE_GRID) {
                GridHolder(
                    FolderSuperConfigSectionGridBinding.inflate(
                        activity.layoutInflater,
                        viewGroup,
                        false
                    )
                )
            } else if (i == activity.TYPE_BG) {
                BgHolder(
                    FolderSuperConfigSectionBackgroundBinding.inflate(
                        activity.layoutInflater,
                        viewGroup,
                        false
                    )
                )
            } else if (i == activity.TYPE_SECTION) {
                SwipeActionHolder(
                    FolderSuperConfigSectionSwipeActionBinding.inflate(
                        activity.layoutInflater,
                        viewGroup,
                        false
                    )
                )
            } else if (i == activity.TYPE_TAB) {
                TabLayoutHolder(
                    FolderSuperConfigTabLayoutBinding.inflate(
                        activity.layoutInflater,
                        viewGroup,
                        false
                    )
                )
            } else if (i == activity.TYPE_VIEWPAGER) {
                ViewPagerHolder(
                    FolderSuperConfigViewPagerBinding.inflate(
                        activity.layoutInflater,
                        viewGroup,
                        false
                    )
                )
            } else {
                ConfigHolder(
                    DataBindingUtil.inflate<FolderSuperConfigSectionTitleBinding>(
                        activity.layoutInflater,
                        R.layout.folder_super_config_section_title,
                        viewGroup,
                        false
                    ).root
                )
            }
        }

        override fun onBindViewHolder(
            viewHolder: RecyclerView.ViewHolder,
            i: Int
        ) {
            // Every holder this adapter creates extends ConfigHolder, so this cast holds for all
            // of them.
            viewHolder as ConfigHolder
            val item = cfgItems[i]
            if (viewHolder is SectionTitleHolder) {
                (viewHolder as SectionTitleHolder).titleBinding.title.text = item.title
            } else if (viewHolder is GridHolder) {
                (viewHolder as GridHolder).gridBind.gridTv.text = item.title
                // 0 means the item has no image, so the image view keeps what it had.
                if (item.resourceId > 0) {
                    (viewHolder as GridHolder).gridBind.gridIv.setImageResource(item.resourceId)
                }
                (viewHolder as GridHolder).gridBind.root.setOnClickListener {
                    // The click can arrive after the screen starts closing, when the preview
                    // should not be touched.
                    if (!activity.isFinishing && !activity.isDestroyed) {
                        val spanX = (item as GridItem).spanX
                        val spanY = (item as GridItem).spanY
                        // Resizes the preview to the picked grid, for example spanY 2 with
                        // cellHeight 200 and padding 16 + 16 gives 432 px, the same formula
                        // onCreate uses.
                        activity.folderSuperLayout.updateGridLayout(spanX, spanY)
                        val layoutParams = activity.binding.preview.layoutParams
                        layoutParams.height = activity.folderSuperLayout.cellHeight * spanY +
                                activity.binding.preview.paddingTop +
                                activity.binding.preview.paddingBottom
                    }
                }
            } else if (viewHolder is BgHolder) {
                // name and previewUrl are forced non-null; the Request callbacks set both before a
                // background row can exist.
                Request.loadPreview(
                    activity, (viewHolder as BgHolder).bgBind.bgIv,
                    (item as BgItem).superFolderBgItem.name!!, item.superFolderBgItem.previewUrl!!, 0
                )
                (viewHolder as BgHolder).bgBind.root.setOnClickListener(listener.actions.ActionClickListener(0, item, activity))
            } else if (viewHolder is SwipeActionHolder) {
                (viewHolder as SwipeActionHolder).bind.actionGroup.check(
                    if (activity.swipeOpenGesture) R.id.swipe_open else R.id.click_open
                )
                (viewHolder as SwipeActionHolder).bind.actionGroup.setOnCheckedChangeListener(
                    SwipeGestureCheckListener(activity)
                )
            } else if (viewHolder is TabLayoutHolder) {
                tabLayout = (viewHolder as TabLayoutHolder).tabBinding.tabLayout
                if (tabLayout != null) {
                    // Tabs are cleared first so rebinding the row does not add duplicates; the
                    // three labels match ViewPager2Adapter's three pages.
                    tabLayout!!.removeAllTabs()
                    tabLayout!!.addTab(tabLayout!!.newTab().setText("4x1"))
                    tabLayout!!.addTab(tabLayout!!.newTab().setText("4x2"))
                    tabLayout!!.addTab(tabLayout!!.newTab().setText("2x2"))
                }
            } else if (viewHolder is ViewPagerHolder) {
                val viewPager = (viewHolder as ViewPagerHolder).viewPagerBinding.viewPager
                viewPager.adapter = activity.viewPagerAdapter
                // Keeps the tabs and the pager in step: a page swipe selects the matching tab, and
                // a tab tap moves the pager.
                viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)
                        if (tabLayout != null) {
                            tabLayout!!.selectTab(tabLayout!!.getTabAt(position))
                        }
                    }
                })
                if (tabLayout != null) {
                    tabLayout!!.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                        override fun onTabSelected(tab: TabLayout.Tab) {
                            val position = tab.getPosition()
                            viewPager.setCurrentItem(position, true)
                        }

                        override fun onTabUnselected(tab: TabLayout.Tab) {
                        }

                        override fun onTabReselected(tab: TabLayout.Tab) {
                        }
                    })
                }
            }
        }

        override fun getItemCount(): Int {
            return cfgItems.size
        }

        override fun getItemViewType(i: Int): Int {
            // The view type is the item's own type, which onCreateViewHolder maps back to a
            // holder.
            return cfgItems[i].type
        }

        /**
         * When a download succeeds, a DeferredActionRunnable for this item and file is handed to
         * the UI thread.
         */
        class ImageDownloadCallback(
            private val activity: FolderSuperConfigActivity,
            private val item: CfgItem,
            private val imageFile: File
        ) : Request.DownloadCallback {
            override fun onSuc() {
                activity.runOnUiThread(DeferredActionRunnable(item, activity, 0, imageFile))
            }
        }
    }

    /**
     * Shared base so onBindViewHolder can cast any holder before checking its exact class.
     */
    open class ConfigHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val view = view
    }

    class SectionTitleHolder(val titleBinding: FolderSuperConfigSectionTitleBinding) :
        ConfigHolder(titleBinding.root)

    class GridHolder(val gridBind: FolderSuperConfigSectionGridBinding) :
        ConfigHolder(gridBind.root) {
    }

    class BgHolder(val bgBind: FolderSuperConfigSectionBackgroundBinding) :
        ConfigHolder(bgBind.root)

    class SwipeActionHolder(val bind: FolderSuperConfigSectionSwipeActionBinding) :
        ConfigHolder(bind.root)

    /**
     * The holder's view is the TabLayout itself rather than the binding's root.
     */
    class TabLayoutHolder(val tabBinding: FolderSuperConfigTabLayoutBinding) :
        ConfigHolder(tabBinding.tabLayout)

    class ViewPagerHolder(val viewPagerBinding: FolderSuperConfigViewPagerBinding) :
        ConfigHolder(viewPagerBinding.viewPager)

    /**
     * Defaults describe a 4x1 grid; onBindViewHolder reads spanX and spanY when the cell is
     * tapped.
     */
    class GridItem : CfgItem() {
        var spanX: Int = 4
        var spanY: Int = 1
    }

    /**
     * Wraps one remote background option; the cell's left gap depends on where this option sits in
     * folderBgItems.
     */
    class BgItem(val superFolderBgItem: SuperFolderBgItem) : CfgItem()

    /** One row of the settings list; type picks its view type (TYPE_DEFAULT is a header). */
    open class CfgItem {
        var title: String? = null
        var type: Int = TYPE_DEFAULT
        var resourceId: Int = 0
    }

    /** The open-gesture choice row. */
    class SectionItem : CfgItem()

    /**
     * Pref file name and key prefixes shared by the loading and saving code; each key ends in "_"
     * plus the folder id.
     */
    companion object {
        const val SUPER_FOLDER_PREF_NAME = "super_folder_pref_name"
        const val SUPER_FOLDER_SWIPE_GESTURE = "super_folder_swipe_gesture"
        /**
         * Kept here rather than as an instance value, so CfgItem can use it as its default type.
         */
        const val TYPE_DEFAULT = 0
        const val SUPER_FOLDER_BG = "super_folder_bg"

        /**
         * Static hand-off of the folder to edit; onCreate requires it and onDestroy clears it.
         */
        @JvmField
        var sFolderInfo: FolderInfo? = null

        const val SUPER_FOLDER_TITLE_COLOR = "super_folder_title_color"

        /** The quick action's colour picker: the folder's title is drawn, and kept, in the picked colour. */
        @JvmStatic
        fun setTitleColor(icon: com.jallevia.launcher.FolderIcon, color: Int) {
            icon.mFolderName.setTextColor(color)
            // For example, folder id 12 is stored under "super_folder_title_color_12".
            PrefsManager.getInstance(icon.context).commitInt(color, SUPER_FOLDER_PREF_NAME,
                SUPER_FOLDER_TITLE_COLOR + "_" + icon.mInfo.id.toInt())
        }

        @JvmStatic
        fun saveConfigAndFinish(activity: FolderSuperConfigActivity) {
            val swipeGesture = activity.swipeOpenGesture
            val folderId = sFolderInfo!!.id.toInt()
            // Saved under the key prefix plus the folder id, for example
            // "super_folder_swipe_gesture_12".
            PrefsManager.getInstance(activity).commitBoolean(
                SUPER_FOLDER_PREF_NAME,
                SUPER_FOLDER_SWIPE_GESTURE + "_" + folderId,
                swipeGesture
            )
            // With no background chosen, any saved background for this folder is left unchanged.
            if (activity.folderBgItem != null) {
                val superFolderId = sFolderInfo!!.id.toInt()
                PrefsManager.getInstance(activity).commitString(
                    SUPER_FOLDER_PREF_NAME,
                    SUPER_FOLDER_BG + "_" + superFolderId,
                    Gson().toJson(activity.folderBgItem, SuperFolderBgItem::class.java)
                )
            }
            // The caller gets the folder id and the preview's current spans, so it can resize the
            // folder to match.
            val data = Intent()
            data.putExtra("folder_id", sFolderInfo!!.id.toInt())
            data.putExtra("spanX", activity.folderSuperLayout.spanX)
            data.putExtra("spanY", activity.folderSuperLayout.spanY)
            activity.setResult(RESULT_OK, data)
            activity.finish()
        }
    }
}

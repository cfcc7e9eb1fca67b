/*
 * Searches a list of themes or of wallpapers as the user types, and shows tappable label chips
 * while the search box is empty. onCreate picks the tab from the "extra_tab" extra, defaulting to
 * "theme". It then starts a background load on the IO dispatcher, reads a JSON label config into
 * the flow layouts, and attaches the matching adapter to the single RecyclerView. Each edit
 * reaches afterTextChanged, which rebuilds filteredThemes or filteredWallpapers from themeItems or
 * wallpaperItems and swaps the label area for the result list. The text watcher is registered only
 * after binding and tab are set, because afterTextChanged reads both.
 */
package com.welrovan.theme.store

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.welrovan.theme.store.config.ThemeConfigService
import com.welrovan.theme.store.config.WpaperConfigService
import com.welrovan.theme.store.util.FlowLayout
import com.model.x.launcher.R
import com.welrovan.theme.databinding.ThemeLibSearchLayoutBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import app.theme2.ThemeInfo
import app.theme2.WallpaperData
import org.json.JSONArray
import org.json.JSONObject
import app.store.feed.ThemeListLoader2
import app.store.feed.ThemeSearchAdapter
import app.store.feed.WallpaperSearchBridge
import app.launcher.tasks.WindowUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.ui.ItemClickListener
import app.ui.OkClickListener
import app.util.CollectionUtils
import kotlin.coroutines.CoroutineContext

/**
 * The activity is also the edit text's TextWatcher and its own coroutine scope, so the launch in
 * onCreate runs in the MainScope held below.
 */
class ThemeSearchMainActivity : AppCompatActivity(), TextWatcher,
    CoroutineScope {
    var listPaddingStartEnd = 0
    private lateinit var mLabelStyle: List<String>
    private lateinit var mLabelShape: List<String>
    val themeItems = ArrayList<ThemeInfo>()
    val wallpaperItems = ArrayList<WallpaperData>()
    private lateinit var mLabelColor: List<String>
    private lateinit var mLabelLife: List<String>
    private val themeAdapter = WallpaperSearchBridge(this)
    private val wallpaperAdapter = ThemeSearchAdapter(this)
    @JvmField
    val filteredThemes = ArrayList<ThemeInfo>()
    @JvmField
    val filteredWallpapers = ArrayList<WallpaperData>()
    lateinit var binding: ThemeLibSearchLayoutBinding
    lateinit var tab: String
    private val scope = MainScope()

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * Copies each element of the JSON array as a string, in order; an empty array gives an empty
     * list.
     */
    private fun parseStringArray(array: JSONArray): ArrayList<String> {
        val l = ArrayList<String>()
        for (i in 0 until array.length()) {
            l.add(array.getString(i))
        }
        return l
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    /**
     * Both result lists are cleared on every edit, so they reflect only the current text; an empty
     * box leaves both empty and brings back the label chips.
     */
    override fun afterTextChanged(s: Editable) {
        filteredThemes.clear()
        filteredWallpapers.clear()
        if (s.length == 0) {
            binding.searchLabelLayout.visibility = View.VISIBLE
            binding.clearButton.visibility = View.GONE
            binding.recyclerView.visibility = View.GONE
        } else {
            if (tab == "theme") {
                val t = ArrayList<ThemeInfo>()
                for (themeInfo in themeItems) {
                    // The name is searched first, then the theme's tags and categories.
                    for (keyword in listOf(themeInfo.themeName) + themeInfo.categoryNames) {
                        // This is a case-insensitive substring test: typing "blu" matches a theme
                        // named "Blue Night", and also one named "Ocean" whose category list holds
                        // "blue".
                        if (keyword.contains(s, true)) {
                            t.add(themeInfo)
                            // The break stops at the first matching keyword, so a theme whose name
                            // and a category both match is still added once.
                            break
                        }
                    }
                }
                filteredThemes.addAll(t)
                binding.recyclerView.visibility = View.VISIBLE
                binding.searchLabelLayout.visibility = View.GONE
            } else {
                val w = ArrayList<WallpaperData>()
                for (wallpaperData in wallpaperItems) {
                    // Wallpapers get the same test, over the name and then categoryTags.
                    for (keyword in listOf(wallpaperData.name) + wallpaperData.categoryTags) {
                        if (keyword.contains(s, true)) {
                            w.add(wallpaperData)
                            break
                        }
                    }
                }
                filteredWallpapers.addAll(w)
                binding.searchLabelLayout.visibility = View.GONE
                binding.recyclerView.visibility = View.VISIBLE
            }
            binding.clearButton.visibility = View.VISIBLE
        }
        // The safe call covers a RecyclerView with no adapter yet; otherwise it refreshes
        // whichever adapter onCreate attached, in both the empty and the non-empty case.
        binding.recyclerView.adapter?.notifyDataSetChanged()
    }

    /**
     * Replaces the chips in flowLayout with one TextView per label. A null list hides the layout
     * instead, which is how a missing or unparsed config group shows up. An empty list leaves the
     * layout visible but empty.
     */
    private fun populateFlowLayout(items: List<String>?, flowLayout: FlowLayout) {
        if (items == null) {
            flowLayout.visibility = View.GONE
            return
        }
        val paddingLeft = resources.getDimension(R.dimen.new_theme_label_padding_left).toInt()
        val paddingTop = resources.getDimension(R.dimen.new_theme_label_padding_top).toInt()
        val margins = resources.getDimension(R.dimen.new_theme_label_margins).toInt()
        val lp = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // One LayoutParams instance is shared by every chip, spacing them with margins on the
        // right and bottom only.
        lp.setMargins(0, 0, margins, margins)
        // Old chips are removed first, so a repeat call does not append duplicates.
        flowLayout.removeAllViews()
        for (i in items.indices) {
            val tv = TextView(this)
            tv.textSize = 14f
            tv.text = items[i]
            tv.maxEms = 10
            tv.setSingleLine()
            tv.setTextColor(Color.rgb(66, 66, 66))
            tv.setPadding(paddingLeft, paddingTop, paddingLeft, paddingTop)
            tv.layoutParams = lp
            // The background is picked by which bound layout this is; any other layout, such as
            // popFilterOtherFl, leaves the chip with no background.
            if (flowLayout == binding.popFilterStyleFl) {
                tv.setBackgroundResource(R.drawable.theme_search_tag_style_bg)
            } else if (flowLayout == binding.popFilterShapeFl) {
                tv.setBackgroundResource(R.drawable.theme_search_tag_shape_bg)
            } else if (flowLayout == binding.popFilterColorFl) {
                tv.setBackgroundResource(R.drawable.theme_search_tag_color_bg)
            } else if (flowLayout == binding.popFilterLifeFl) {
                tv.setBackgroundResource(R.drawable.theme_search_tag_life_bg)
            }
            // Each chip scales from 0 to 1 over the first half of its animation and then holds.
            // The duration grows by 80 ms per index, so chip 0 runs 600 ms and chip 5 runs 1000
            // ms, which staggers the pop-in.
            val animator1 = ObjectAnimator.ofFloat(tv, "scaleX", 0f, 1f, 1f)
            val animator2 = ObjectAnimator.ofFloat(tv, "scaleY", 0f, 1f, 1f)
            val animatorSet = AnimatorSet()
            animatorSet.play(animator1).with(animator2)
            animatorSet.duration = (600 + i * 80).toLong()
            animatorSet.start()
            tv.setOnClickListener(ItemClickListener(5, this, tv))
            flowLayout.addView(tv)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            WindowUtil.setStatusBarWhite(window)
        }
        CollectionUtils.prepare(this)

        // binding must be assigned before any listener or populateFlowLayout call, since they all
        // read it.
        binding = DataBindingUtil.setContentView<ThemeLibSearchLayoutBinding>(this, R.layout.theme_lib_search_layout)!!
        tab = intent.getStringExtra("extra_tab") ?: "theme"
        listPaddingStartEnd =
            resources.getDimension(R.dimen.theme_item_list_padding_start_end).toInt()
        binding.backButton.setOnClickListener(
            OkClickListener(
                this@ThemeSearchMainActivity,
                11
            )
        )

        // Clearing the text re-enters afterTextChanged with an empty string, which restores the
        // label area and hides this button.
        binding.clearButton.setOnClickListener { binding.editText.setText("") }
        launch(Dispatchers.IO) {
            ThemeListLoader2(this@ThemeSearchMainActivity).load()
        }
        binding.editText.addTextChangedListener(this)

        val decoration: RecyclerView.ItemDecoration
        if (tab == "theme") {
            var themeConfigData: String? = null
            // If getLabelConfig throws, themeConfigData stays null and the whole label block below
            // is skipped, leaving the flow layouts as the layout file defines them.
            try {
                themeConfigData = ThemeConfigService.getLabelConfig()
            } catch (e: Exception) {
                // without a config the label area is left as it is
            }

            if (themeConfigData != null) {
                // All four arrays are fetched before any field is assigned. A missing key such as
                // "Color" therefore throws before mLabelStyle is set, and all four lateinit fields
                // stay uninitialized.
                try {
                    val labelList =
                        JSONObject(themeConfigData).getJSONObject("data")
                    val labelStyle = labelList.getJSONArray("Style")
                    val labelShape = labelList.getJSONArray("Shape")
                    val labelColor = labelList.getJSONArray("Color")
                    val labelLife = labelList.getJSONArray("Life")
                    mLabelStyle = this.parseStringArray(labelStyle)
                    mLabelShape = this.parseStringArray(labelShape)
                    mLabelColor = this.parseStringArray(labelColor)
                    mLabelLife = this.parseStringArray(labelLife)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // isInitialized turns an unassigned field into null, which populateFlowLayout
                // answers by hiding that layout; reading an unassigned lateinit field directly
                // would throw.
                this.populateFlowLayout(if (this::mLabelStyle.isInitialized) mLabelStyle else null, binding.popFilterStyleFl)
                this.populateFlowLayout(if (this::mLabelShape.isInitialized) mLabelShape else null, binding.popFilterShapeFl)
                this.populateFlowLayout(if (this::mLabelColor.isInitialized) mLabelColor else null, binding.popFilterColorFl)
                this.populateFlowLayout(if (this::mLabelLife.isInitialized) mLabelLife else null, binding.popFilterLifeFl)
                binding.popFilterOtherFl.visibility = View.GONE
            }
            // The adapter, layout manager and item decoration all come from the same adapter
            // object, chosen by tab.
            binding.recyclerView.adapter = themeAdapter
            binding.recyclerView.layoutManager = themeAdapter.layoutManager
            decoration = themeAdapter.itemDecoration
        } else {
            // The wallpaper tab reuses the five flow layouts for other groups: category goes into
            // the Style row, Style into Shape, Color into Color, Festival into Life and Other into
            // Other, with titles rewritten to match.
            var wallpaperConfigData: String?
            try {
                wallpaperConfigData = WpaperConfigService.getLabelConfig()
            } catch (e: Exception) {
                e.printStackTrace()
                wallpaperConfigData = null
            }
            // The locals start null, so any group left unparsed after an exception stays null and
            // its layout is hidden.
            var labelCategoryList: List<String>? = null
            var labelStyle: List<String>? = null
            var labelColor: List<String>? = null
            var labelSubject: List<String>? = null
            var labelOther: List<String>? = null
            if (wallpaperConfigData != null) {
                try {
                    val labelList = JSONObject(wallpaperConfigData).getJSONObject("data")
                    val labelCategory = labelList.getJSONArray("category")
                    val ls = labelList.getJSONArray("Style")
                    val lc = labelList.getJSONArray("Color")
                    val lSubTitle = labelList.getJSONArray("Festival")
                    val lOtherTitle = labelList.getJSONArray("Other")
                    labelCategoryList = this.parseStringArray(labelCategory)
                    labelStyle = this.parseStringArray(ls)
                    labelColor = this.parseStringArray(lc)
                    labelSubject = this.parseStringArray(lSubTitle)
                    labelOther = this.parseStringArray(lOtherTitle)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                this.populateFlowLayout(labelCategoryList, binding.popFilterStyleFl)
                binding.popFilterStyleTitle.text = getString(R.string.category_title)
                this.populateFlowLayout(labelStyle, binding.popFilterShapeFl)
                binding.popFilterShapeTitle.text = "Style"
                this.populateFlowLayout(labelColor, binding.popFilterColorFl)
                this.populateFlowLayout(labelSubject, binding.popFilterLifeFl)
                binding.popFilterLifeTitle.text = "Festival"
                this.populateFlowLayout(labelOther, binding.popFilterOtherFl)
                binding.popFilterOtherTitle.text = "Other"
            }
            binding.recyclerView.adapter = wallpaperAdapter
            binding.recyclerView.layoutManager = wallpaperAdapter.layoutManager
            decoration = wallpaperAdapter.itemDecoration
        }
        binding.recyclerView.addItemDecoration(decoration)
    }
}

/*
 * Shows a pick-list of installed apps as a paged grid with a letter scrubber, marking those
 * already chosen so the user can toggle them. onCreate reads title, dark mode, selection and limit
 * from the intent, fills or reuses an app list cached in the companion, and then either starts an
 * AppLoadTask or marks, sorts and shows the cache at once through populateList. populateList
 * filters packages, builds the scrubber sections, creates one page per rows*columns apps and fills
 * the first page's cells. The companion's start methods build the launching intent, so their extra
 * keys must match the ones read here.
 */
package com.welrovan.select.activities

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.res.Configuration
import android.os.AsyncTask
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import app.animation.ClockHandsTask
import app.diskcache.WrapperHolder
import app.widget.ActionClickListener
import app.widget.ClickDispatcher
import appadapter.SelectAppsAdapter
import app.apps.AppItem
import appdata.PinyinHelper
import app.launcher.tasks.AppLoadTask
import app.launcher.tasks.PageLayoutUpdater
import app.launcher.tasks.SortComparator
import com.welrovan.select.view.BaseRecyclerViewScrubber
import com.welrovan.select.view.PageLayout
import com.welrovan.select.view.PagedView
import com.model.x.launcher.R
import com.jallevia.launcher.Launcher
import listeners.CheckItemClickListener
import utils.DisplayUtils
import viewutils.ViewHelpers
import java.util.Collections
import java.util.Locale

class SelectAppsActivity : AppCompatActivity() {
    var recycler: RecyclerView? = null
    @JvmField
    var pagedView: PagedView? = null
    /**
     * Fixed at true, so onCreate and populateList take the PagedView path with the scrubber tied
     * to pages.
     */
    val paged: Boolean = true
    @JvmField
    var selectedItems: ArrayList<Parcelable>? = null
    @JvmField
    var pendingItems: ArrayList<AppItem>? = null
    var okButton: TextView? = null
    @JvmField
    var loaded: Boolean = false
    var cancelButton: TextView? = null
    var confirmContainer: View? = null
    var progress: View? = null
    @JvmField
    var adapter: SelectAppsAdapter? = null
    var scrubber: BaseRecyclerViewScrubber? = null
    /**
     * Section keys in first-seen order, rebuilt on each populateList.
     */
    var sectionLabels: Array<String> = arrayOf<String>();
    @JvmField
    var titleText: String? = ""
    @JvmField
    var maxCount = Integer.MAX_VALUE
    @JvmField
    var rows = 4
    @JvmField
    var columns = 5
    @JvmField
    var titleView: TextView? = null
    @JvmField
    var colorHelper: WrapperHolder? = null
    var darkMode: Boolean = false

    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        val intent: Intent = getIntent()
        darkMode = intent.getBooleanExtra("extra_dark_mode", false)
        // The theme must be set before setContentView so the dark style reaches the inflated
        // views.
        if (darkMode) {
            setTheme(R.style.App_Select_Style_Dark)
        }
        setContentView(R.layout.activity_select_apps_layout)
        titleText = intent.getStringExtra("extra_title")
        maxCount = intent.getIntExtra("extra_max_count", maxCount)
        titleView = findViewById<TextView>(R.id.app_select_title) as TextView?
        if (!TextUtils.isEmpty(titleText)) {
            titleView!!.setText(titleText)
            titleView!!.setVisibility(View.VISIBLE)
            colorHelper = WrapperHolder(this)
        }

        progress = findViewById(R.id.progress)
        recycler = findViewById(R.id.select_app_rv)
        pagedView = findViewById(R.id.select_app_pv)
        okButton = findViewById(R.id.app_select_ok)
        cancelButton = findViewById(R.id.app_select_cancel)
        confirmContainer = findViewById(R.id.app_select_confirm_container)
        scrubber = findViewById(R.id.base_scrubber)
        val indicator: TextView = findViewById<TextView>(R.id.scrubberIndicator)!!
        indicator.setBackgroundDrawable(
            VectorDrawableCompat.create(
                resources,
                R.drawable.app_select_letter_indicator, getTheme()
            )
        )
        scrubber!!.scrubberIndicator = indicator
        // extras!! requires the intent to carry extras; both start methods put some, and a missing
        // selection list becomes empty.
        selectedItems = getIntent().extras!!.getParcelableArrayList<Parcelable>("extra_selected")
        if (selectedItems == null) {
            selectedItems = ArrayList()
        }
        pendingItems = ArrayList()
        // The cache is static and outlives this activity; it is rebuilt only when absent or
        // smaller than AppItem.allApps, cloning under the list's lock. The clone is shallow, so
        // the AppItem objects and their selected flags are shared with allApps.
        if (Companion.cachedApps == null || Companion.cachedApps!!.size < AppItem.allApps.size) {
            val allApps = AppItem.allApps
            val list: ArrayList<AppItem> = synchronized(allApps) {
                allApps.clone() as ArrayList<AppItem>
            }
            Companion.cachedApps = list
            val count: Int = list.size
            val realCount: Int = allApps.size
        }
        this.adapter = SelectAppsAdapter(this, recycler!!, Companion.cachedApps!!)
        if (paged) {
            recycler!!.setVisibility(View.GONE)
            pagedView!!.setVisibility(View.VISIBLE)
            val metrics: DisplayMetrics? = getResources().getDisplayMetrics()
            // A portrait screen taller than 1920 px gets 6 columns, so 1080x2340 gives 4 rows by 6
            // = 24 apps per page.
            if (metrics!!.heightPixels > 1920 && metrics.heightPixels > metrics.widthPixels) {
                columns = 6
            }
            // Landscape on a non-tablet then overrides both, to 6 rows by 3 columns, whatever the
            // height test chose.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && !getResources().getBoolean(
                    R.bool.is_tablet
                )
            ) {
                rows = 6
                columns = 3
            }
        } else {
            recycler!!.setVisibility(View.VISIBLE)
            pagedView!!.setVisibility(View.GONE)
            recycler!!.setAdapter(adapter)
            recycler!!.setLayoutManager(GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false))
        }
        adapter!!.colorHelper=(colorHelper)
        // An empty cache moves loading to a serial background task; otherwise each cached app is
        // marked selected when its componentName is in the passed selection, the list is sorted
        // and shown at once.
        if (Companion.cachedApps!!.size == 0) {
            AppLoadTask(this).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR)
        } else {
            for (index: Int in 0 until cachedApps!!.size) {
                val app: AppItem = cachedApps!!.get(index)
                if (selectedItems!!.contains(app.componentName)) {
                    app.selected=(true)
                } else {
                    app.selected=(false)
                }
            }
            Collections.sort(cachedApps!!, SortComparator(0))
            progress!!.setVisibility(View.GONE)
            loaded = true
            populateList()
        }
        cancelButton!!.setOnClickListener(ActionClickListener(this, 12))
        okButton!!.setOnClickListener(ClickDispatcher(this, 11))
        if (darkMode) {
            cancelButton!!.setBackgroundDrawable(
                getResources().getDrawable(R.drawable.app_select_btn_dark)
            )
            okButton!!.setBackgroundDrawable(getResources().getDrawable(R.drawable.app_select_btn_dark))
        }
    }

    public override fun onDestroy() {
        super.onDestroy()
    }

    fun populateList() {
        val mapS = ArrayList<String>()
        val map = HashMap<String, Int>()
        // With no cache nothing is shown and the progress view is left as is.
        if (Companion.cachedApps == null) {
            return
        }
        // Filtered here, on the list that the adapter shows, once the apps are loaded.
        val filterPkgs: String? = intent.getStringExtra("extra_filter_pkgs")
        // Removes each app whose package name followed by ';' occurs in the filter string, so
        // "com.a;com.b;" drops both packages. An app intent without a component throws at
        // component!!. The removal edits the shared cache, which is then smaller than
        // AppItem.allApps, so the next onCreate clones a fresh list.
        if (!TextUtils.isEmpty(filterPkgs)) {
            val filter: ArrayList<AppItem> = ArrayList<AppItem>()
            for (a: AppItem in Companion.cachedApps!!) {
                val info: Intent? = a.intent
                if (info != null) {
                    val component: ComponentName? = info.getComponent()
                    if (filterPkgs!!.contains(component!!.getPackageName() + ";")) {
                        filter.add(a)
                    }
                }
            }
            Companion.cachedApps!!.removeAll(filter.toSet())
        }
        // Records for each section key the list index of the first app in it. Every selected app
        // goes under "#"; an unselected one goes under the first character of its converted,
        // uppercased title, or "#" when that is outside A to Z. Unselected titles Alpha, Beta,
        // 9Lives at 0 to 2, if conversion leaves them unchanged, give A at 0, B at 1, # at 2.
        for (i in 0 until Companion.cachedApps!!.size) {
            val app: AppItem = Companion.cachedApps!![i]
            if (app.selected) {
                if (!mapS.contains("#")) {
                    mapS.add("#")
                    map["#"] = i
                }
            } else {
                val helper = PinyinHelper.getInstance()
                val label = helper.getConverter(helper.mode).convert(app.title).uppercase(Locale.getDefault())

                if (!TextUtils.isEmpty(label)) {
                    val hashKey = label[0]
                    if ((hashKey < 'A' || hashKey > 'Z') && (hashKey < 'a' || hashKey > 'z')) {
                        if (!mapS.contains("#")) {
                            mapS.add("#")
                            map["#"] = i
                        }
                        continue
                    }
                }
                val key = label.take(1)
                if (!mapS.contains(key)) {
                    mapS.add(key)
                    map[key] = i
                }
            }
        }
        sectionLabels = mapS.toTypedArray()
        @Suppress("KotlinConstantConditions")
        if (paged) {
            // The scrubber gets the pager and the items per page, and every page change is
            // forwarded to it.
            scrubber!!.pagedView = pagedView
            scrubber!!.itemsPerPage = rows * columns
            pagedView!!.addPageListener { page -> scrubber!!.onPageChanged(page) }
        } else {
            scrubber!!.recyclerView = recycler
        }
        scrubber!!.sections = sectionLabels
        scrubber!!.sectionIndexes = map
        scrubber!!.updateSections()
        adapter!!.notifyDataSetChanged()
        loaded = true
        var knownPageCount = 0
        var cellLen: Int
        var gap: Int
        if (paged) {
            pagedView!!.removeAllViews()
            // Page count is the ceiling of apps over rows*columns: 50 apps on a 4 by 5 grid give 2
            // full pages plus 10 left, so 3.
            knownPageCount = cachedApps!!.size / (rows * columns)
            if ((cachedApps!!.size % (columns * rows)) > 0) {
                ++knownPageCount
            }
            val metrics: DisplayMetrics? = getResources().getDisplayMetrics()
            // The shorter screen side less 16 dp per side gives the base; a 27th of it becomes
            // side padding, and the rest divided by rows gives the item width. The height is 1.2
            // times that width, via columns*1.2 and division by columns. If 16 dp is 48 px on a
            // 1080 px side with 4 by 5: 984, padding 36, width 912/4 = 228, 228*1.2*5 = 1368,
            // height 1368/5 = 273.
            cellLen =
                Math.min(metrics!!.widthPixels, metrics.heightPixels) - DisplayUtils.dpToPx(16f, metrics) * 2
            var paddingH: Int = cellLen / 27
            pagedView!!.setPadding(paddingH, 0, paddingH, 0)
            cellLen = (cellLen - paddingH * 2) / rows
            paddingH = (cellLen * 1.2f * columns).toInt()
            gap = paddingH / columns
            for (pageIndex in 0 until knownPageCount) {
                val page: PageLayout = PageLayout(this)
                page.rows=(rows)
                page.columns=(columns)
                // Sizes that are not positive are not applied, so the page keeps its own item
                // sizes.
                if (cellLen > 0) {
                    page.itemWidth=(cellLen)
                }
                if (gap > 0) {
                    page.itemHeight=(gap)
                }
                page.requestLayout()
                pagedView!!.addView(page)
            }
            val smallMeasure: Int =
                Math.min(metrics.widthPixels, metrics.heightPixels)
            // Only the first page gets its cells here; with no apps there is no page and
            // getChildAt(0) is null.
            val page: PageLayout? = pagedView!!.getChildAt(0) as PageLayout?
            if (page != null) {
                var i: Int = 0
                var index: Int = 0
                while (i < rows * columns && index < cachedApps!!.size) {
                    val app: AppItem = Companion.cachedApps!![index]
                    val child: View =
                        LayoutInflater.from(this).inflate(R.layout.app_select_apps_item, page, false)
                    val check: ImageView = child.findViewById<ImageView>(R.id.app_select_item_check)!!
                    val icon: ImageView = child.findViewById<ImageView>(R.id.app_select_item_iv)!!
                    val name: TextView = child.findViewById<TextView>(R.id.app_select_item_tv)!!
                    paddingH = smallMeasure / 4
                    // Cell i goes to (i % rows, i / rows), so with 4 rows i = 5 gives (1, 1); each
                    // cell is a square a quarter of the shorter screen side, measured exactly.
                    val params: PageLayout.LayoutParams =
                        PageLayout.LayoutParams(i % rows, i / rows)
                    params.height=(paddingH)
                    params.width=(paddingH)
                    child.measure(
                        View.MeasureSpec.makeMeasureSpec(paddingH, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(paddingH, View.MeasureSpec.EXACTLY)
                    )
                    // The tag carries the app, and the check image shows its current selected
                    // flag.
                    child.setTag(app)
                    check.setImageResource(if (app.selected) R.drawable.app_check else R.drawable.app_uncheck)
                    icon.setImageBitmap(app.icon)
                    name.setText(app.title)
                    child.setOnClickListener(
                        CheckItemClickListener(
                            this,
                            app, 1, check
                        )
                    )
                    page.addView(child, params)
                    i++
                    index++
                }
            }
            if (pagedView!!.getChildCount() > 1) {
                pagedView!!.postDelayed(ClockHandsTask(this, 15), 500)
            }
            // Runs on a later pass of the UI thread, after this method has added the pages, with
            // the page count and the computed width and height.
            pagedView!!.post(PageLayoutUpdater(this, knownPageCount, cellLen, gap))
            val pager: PagedView = pagedView!!
            val parent: View = pager.getParent() as View
            val indicatorId: Int = pager.indicatorId
            // A configured indicator id hands the found view over to the pager
            if (indicatorId > -1) {
                val indicatorView: View? = parent.findViewById(indicatorId)
                pager.indicatorView = indicatorView
                // indicatorView!! throws if the id is not found under the pager's parent.
                ViewHelpers.bindIndicator(indicatorView!!)
                // When an indicator id is set, the title and progress updates below still run.
            }
        }
        if (!TextUtils.isEmpty(titleText)) {
            // Shows, for example, "Apps (3/50)": the first number is the size of the incoming
            // selection list, not recounted from the selected flags.
            titleView!!.setText(titleText + " (" + selectedItems!!.size + "/" + cachedApps!!.size + ")")
        }
        progress!!.setVisibility(View.GONE)
        confirmContainer!!.setVisibility(View.VISIBLE)
    }


    companion object {
        /**
         * Process-wide and shared across instances, so filtering and sorting in one screen change
         * the list the next screen reuses.
         */
        @JvmField
        var cachedApps: ArrayList<AppItem>? = null

        /**
         * Opens with an empty title, so the title view is left alone, no filter, the given
         * selection and limit, and request code 4001.
         */
        @JvmStatic
        fun start(
            activity: Activity, list: ArrayList<*>,
            maxCount: Int
        ) {
            val i: Intent = Intent(activity, SelectAppsActivity::class.java)
            i.putExtra("extra_title", "")
            i.putExtra("extra_filter_pkgs", null as String?)
            i.putExtra("extra_selected", list)
            i.putExtra("extra_max_count", maxCount)
            activity.startActivityForResult(i, 4001)
        }

        /**
         * Sets dark mode only when asked and uses the caller's request code; no max count is sent,
         * so maxCount stays Integer.MAX_VALUE.
         */
        @JvmStatic
        fun startWithFilter(
            launcher: Launcher,
            title: String?,
            list: ArrayList<*>?,
            filter: String?,
            requestCode: Int,
            isDarkMode: Boolean
        ) {
            val i: Intent = Intent(launcher, SelectAppsActivity::class.java)
            if (isDarkMode) {
                i.putExtra("extra_dark_mode", true)
            }
            i.putExtra("extra_title", title)
            i.putExtra("extra_filter_pkgs", filter)
            i.putExtra("extra_selected", list)
            launcher.startActivityForResult(i, requestCode)
        }
    }
}

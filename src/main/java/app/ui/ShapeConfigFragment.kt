/*
 * Builds the icon-shape settings screen of the theme preview around the FrameDecorator held by
 * ThemePreviewActivity. The shape list starts with one entry per theme-supplied shape, or a single
 * default entry, followed by a fixed set of built-in adaptive shapes keyed by name. The seek bar,
 * radio groups and buttons are wired to listener classes that receive this fragment and change
 * shapeConfig. Changing the scope writes into shapeConfig and calls refreshData. refreshData runs
 * loadBitmaps on the IO dispatcher inside the fragment's own MainScope and passes completion to
 * ThrowableToUiHandler; onDestroy cancels that scope.
 */
package app.ui

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.RadioGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.welrovan.theme.databinding.ThemePreviewConfigLayoutBinding
import app.io.BitmapUtils
import app.io.FrameDecorator
import app.util2.CommonUtils
import app.util2.IconShape
import app.util2.PrimeHelper
import com.welrovan.theme.store.ThemePreviewActivity
import com.model.x.launcher.R
import kotlin.jvm.internal.Ref
import app.theme2.PreviewItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class ShapeConfigFragment : Fragment(), CoroutineScope, RadioGroup.OnCheckedChangeListener {

    /**
     * MainScope combines a SupervisorJob with the main dispatcher, so a failed child job does not
     * cancel the others. Cancelling it in onDestroy stops pending loads.
     */
    val scope = MainScope()

    /**
     * Because the scope is exposed this way, a plain launch call in this class starts in scope.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    // ── View/config fields ───────────────────────────────────────────────────
    lateinit var displayMetrics: DisplayMetrics

    /**
     * Set in onCreateView; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ThemePreviewConfigLayoutBinding
    /**
     * Rebuilt on each onCreateView from ThemePreviewActivity.loadedThemes, keeping only
     * PreviewItem entries.
     */
    val themeEntries: ArrayList<PreviewItem> = ArrayList()
    /**
     * The order of this list defines the positions that selectedShapeIndex and the page count
     * refer to.
     */
    val shapeItems: ArrayList<ShapeBean> = ArrayList()

    /**
     * Taken from the host activity's themeUtil, so this fragment and its listeners change the
     * activity's own settings object.
     */
    var shapeConfig: FrameDecorator? = null
    /**
     * Together with rowCount this gives 8 shapes per page, the divisor used for the indicator
     * count.
     */
    val columnCount = 2
    val rowCount = 4
    lateinit var shapeAdapter: ThemePreviewAdapter

    var scale: Float = 1.0f
    var checkedRadio: CompoundButton? = null
    /**
     * Position in shapeItems; it stays 0, the first theme or default entry, unless onCreateView
     * finds another match.
     */
    var selectedShapeIndex = 0

    /**
     * Any non-empty string enables the controls and an empty one disables them. Disabling a
     * RadioGroup does not disable its child buttons, so the listed radios are toggled one by one.
     */
    fun setControlsEnabled(shapeString: String) {
        val `is` = shapeString.isNotEmpty()
        binding.scopeGroup.setEnabled(`is`)
        binding.strokeGroup.setEnabled(`is`)
        binding.allAppsRadio.setEnabled(`is`)
        binding.coverByThemeRadio.setEnabled(`is`)
        binding.strokeNone.setEnabled(`is`)
        binding.strokeTranslucent.setEnabled(`is`)
        binding.strokeWhite.setEnabled(`is`)
        binding.strokeAutoFit.setEnabled(`is`)
        binding.okButton.setEnabled(`is`)
        binding.scaleLabel.setEnabled(`is`)
        binding.strokeLabel.setEnabled(`is`)
    }

    fun refreshData() {
        // loadBitmaps runs off the main thread; launch returns a Job that completes normally, with
        // an error, or by cancellation.
        val deferred = launch(Dispatchers.IO) { loadBitmaps() }
        // The completion handler is called on whichever thread finished the job, which is why
        // ThrowableToUiHandler moves the follow-up onto the UI thread.
        deferred.invokeOnCompletion(ThrowableToUiHandler(this))
    }

    /**
     * Slot 0 of applyToAllApps holds the scope choice. Any other id leaves it unchanged but still
     * reloads.
     */
    override fun onCheckedChanged(group: RadioGroup, i: Int) {
        if (i == R.id.all_apps) {
            this.shapeConfig!!.applyToAllApps[0] = java.lang.Boolean.TRUE
        } else if (i == R.id.cover_by_theme) {
            this.shapeConfig!!.applyToAllApps[0] = java.lang.Boolean.FALSE
        }
        refreshData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read in onCreate, so it is ready before onCreateView runs.
        this.displayMetrics = getResources().displayMetrics
    }

    override fun onDestroy() {
        // Cancelling first means no load started by refreshData outlives the fragment.
        scope.cancel()
        super.onDestroy()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The config is taken only once. The cast throws if the host activity is not a
        // ThemePreviewActivity.
        if (this.shapeConfig == null) {
            val ui_launcher = activity
            this.shapeConfig = (ui_launcher as ThemePreviewActivity).themeUtil
        }


        // attachToParent is false because the fragment manager attaches the returned root view
        // itself.
        this.binding = DataBindingUtil.inflate(
            inflater,
            R.layout.theme_preview_config_layout,
            container,
            false
        )
        // Only the top padding changes, to the status bar height, so the content starts below it;
        // the other sides keep their values.
        this.binding.contentLayout.setPadding(
            this.binding.contentLayout.left,
            BitmapUtils.getStatusBarHeight(getActivity()),
            this.binding.contentLayout.right,
            this.binding.contentLayout.bottom
        )


        val themeItems = ThemePreviewActivity.loadedThemes
        // Both lists are cleared so that recreating the view does not add duplicate entries.
        themeEntries.clear()
        shapeItems.clear()
        if (themeItems.isNotEmpty()) {
            themeEntries.addAll(themeItems.filterIsInstance<PreviewItem>())
        }


        // Progress equals scale times 100 minus 80, truncated: a scale of 1.0 gives 20, and 0.8
        // gives 0.
        this.binding.scaleSeekBar.setProgress(((this.shapeConfig!!.scale * 100) - 80).toInt())


        // Kept here so the controls can be enabled at the end, once the listeners are attached.
        val shapeUtil = this.shapeConfig!!.iconShape


        // The adapter supplies its own layout manager and spacing decoration, and the grid adopts
        // both.
        this.shapeAdapter = ThemePreviewAdapter(this, requireContext())
        this.binding.shapeGrid.setAdapter(shapeAdapter)
        val gridlayoutManager = this.shapeAdapter.layoutManager
        this.binding.shapeGrid.setLayoutManager(gridlayoutManager)
        val sl = this.shapeAdapter.spacingDecoration
        this.binding.shapeGrid.addItemDecoration(sl)

        // Controls start disabled and "cover by theme" checked; the saved state below may override
        // both.
        setControlsEnabled("")
        binding.coverByThemeRadio.setChecked(true)


        val tempPreviews = this.shapeConfig!!.themeShapes
        // tempPreviews!! throws when themeShapes is null. Each theme shape keeps its preview item
        // so it can be applied later.
        if (!tempPreviews!!.isEmpty()) {
            for (j in tempPreviews.indices) {
                val shapeBean = ShapeBean(
                    CommonUtils.concatIntSuffix(j + 1, "Theme"),
                    tempPreviews[j].drawable
                )
                shapeBean.preview = tempPreviews[j]
                this.shapeItems.add(shapeBean)
            }
        } else {
            // The default entry has an empty shape name, so no shape name from getShapeName
            // matches it.
            this.shapeItems.add(ShapeBean("Default Shape", R.drawable.ic_none, ""))
        }
        // The third argument is the name that PrimeHelper.getShapeName results are matched against
        // below.
        shapeItems.add(
            ShapeBean(
                getString(
                    R.string.icon_shape_square
                ), R.drawable.ic_adaptive_shape_square, "square"
            )
        )
        shapeItems.add(
            ShapeBean(
                getString(
                    R.string.icon_shape_round
                ), R.drawable.ic_adaptive_shape_circle, "circle"
            )
        )
        shapeItems.add(
            ShapeBean(
                getString(
                    R.string.icon_shape_squircle
                ), R.drawable.ic_adaptive_shape_square_round, "squircle"
            )
        )
        shapeItems.add(
            ShapeBean(
                getString(
                    R.string.icon_shape_rounded_square
                ), R.drawable.ic_adaptive_shape_round_square, "round_square"
            )
        )
        shapeItems.add(
            ShapeBean(
                getString(
                    R.string.icon_shape_teardrop
                ), R.drawable.ic_adaptive_shape_teardrop, "teardrop"
            )
        )
        shapeItems.add(
            ShapeBean(
                getString(
                    R.string.icon_shape_hexagon
                ), R.drawable.ic_adaptive_shape_hexagon, "hexagon"
            )
        )
        shapeItems.add(
            ShapeBean(
                getString(
                    R.string.icon_shape_4
                ), R.drawable.ic_adaptive_shape_4, "shape4"
            )
        )
        shapeItems.add(
            ShapeBean(
                getString(
                    R.string.icon_shape_amber
                ), R.drawable.ic_adaptive_shape_amber, "amber"
            )
        )
        shapeItems.add(
            ShapeBean(
                getString(
                    R.string.icon_shape_stamp
                ), R.drawable.ic_adaptive_shape_stamp, "stamp"
            )
        )
        shapeItems.add(
            ShapeBean(
                getString(
                    R.string.icon_shape_octagon
                ), R.drawable.ic_adaptive_shape_octagon, "octagon"
            )
        )
        shapeItems.add(
            ShapeBean(
                getString(
                    R.string.icon_shape_lemon
                ), R.drawable.ic_adaptive_shape_lemon, "lemon"
            )
        )
        shapeItems.add(
            ShapeBean(
                getString(
                    R.string.icon_shape_hive
                ), R.drawable.ic_adaptive_shape_hive, "hive"
            )
        )
        shapeItems.add(
            ShapeBean(
                getString(
                    R.string.icon_shape_round_pentagon
                ), R.drawable.ic_adaptive_shape_round_pentagon, "round_pentagon"
            )
        )
        shapeItems.add(
            ShapeBean(
                getString(
                    R.string.icon_shape_round_rectangle
                ), R.drawable.ic_adaptive_shape_round_rectangle, "round_rectangle"
            )
        )
        shapeItems.add(
            ShapeBean(
                getString(
                    R.string.icon_shape_heart
                ), R.drawable.ic_adaptive_shape_heart, "heart"
            )
        )
        shapeItems.add(
            ShapeBean(
                getString(
                    R.string.icon_shape_star
                ), R.drawable.ic_adaptive_shape_star, "star"
            )
        )
        shapeItems.add(
            ShapeBean(
                getString(
                    R.string.icon_shape_1
                ), R.drawable.ic_adaptive_shape_1, "shape1"
            )
        )
        shapeItems.add(
            ShapeBean(
                getString(
                    R.string.icon_shape_2
                ), R.drawable.ic_adaptive_shape_2, "shape2"
            )
        )
        shapeItems.add(
            ShapeBean(
                getString(R.string.icon_shape_3),
                R.drawable.ic_adaptive_shape_3,
                "shape3"
            )
        )
        shapeItems.add(
            ShapeBean(
                getString(
                    R.string.icon_shape_5
                ), R.drawable.ic_adaptive_shape_5, "shape5"
            )
        )
        shapeItems.add(
            ShapeBean(
                getString(
                    R.string.icon_shape_6
                ), R.drawable.ic_adaptive_shape_6, "shape6"
            )
        )
        shapeItems.add(
            ShapeBean(
                getString(
                    R.string.icon_shape_7
                ), R.drawable.ic_adaptive_shape_7, "shape7"
            )
        )
        shapeItems.add(
            ShapeBean(
                getString(
                    R.string.icon_shape_8
                ), R.drawable.ic_adaptive_shape_8, "shape8"
            )
        )
        shapeItems.add(
            ShapeBean(
                getString(
                    R.string.icon_shape_9
                ), R.drawable.ic_adaptive_shape_9, "shape9"
            )
        )
        shapeItems.add(
            ShapeBean(
                getString(
                    R.string.icon_shape_10
                ), R.drawable.ic_adaptive_shape_10, "shape10"
            )
        )
        shapeItems.add(
            ShapeBean(
                getString(
                    R.string.icon_shape_11
                ), R.drawable.ic_adaptive_shape_11, "shape11"
            )
        )
        shapeItems.add(
            ShapeBean(
                getString(
                    R.string.icon_shape_12
                ), R.drawable.ic_adaptive_shape_12, "shape12"
            )
        )
        shapeItems.add(
            ShapeBean(
                getString(
                    R.string.icon_shape_13
                ), R.drawable.ic_adaptive_shape_13, "shape13"
            )
        )
        shapeItems.add(
            ShapeBean(
                getString(
                    R.string.icon_shape_14
                ), R.drawable.ic_adaptive_shape_14, "shape14"
            )
        )
        shapeItems.add(
            ShapeBean(
                getString(
                    R.string.icon_shape_15
                ), R.drawable.ic_adaptive_shape_15, "shape15"
            )
        )
        val selectedShape = this.shapeConfig!!.iconShape
        // A positive shapeIndex, or no shape at all, is used as the selection directly; otherwise
        // the position is found by matching shape names. If no name matches, selectedShapeIndex stays
        // 0.
        if ((this.shapeConfig!!.shapeIndex > 0) || (selectedShape == null) || (selectedShape == IconShape.NONE)) {
            this.selectedShapeIndex = this.shapeConfig!!.shapeIndex
        } else {
            val shapeName = PrimeHelper.getShapeName(selectedShape)
            // When several entries share a name, the last matching position wins.
            this.shapeItems.forEach { shapeBean: ShapeBean ->
                if (shapeBean.shapeName == shapeName) this.selectedShapeIndex = shapeItems.indexOf(
                    shapeBean
                )
            }
        }


        val defaultShapeAdapter = WallpaperGridAdapter(this)
        this.binding.shapePager.setAdapter(defaultShapeAdapter)
        // The page count is held in an IntRef so IndicatorPageListener reads the same value.
        val custom = Ref.IntRef()
        // Ceiling division: with no theme shapes there are 31 entries, 31 / 8 = 3 with remainder
        // 7, so 4 pages.
        custom.element = this.shapeItems.size / (columnCount * rowCount)
        if (this.shapeItems.size % (columnCount * rowCount) > 0) custom.element = custom.element + 1
        // One indicator view is added per page, each using the selector drawable so it can show
        // the current page.
        for (i in 0..<custom.element) {
            val imageView = ImageView(getActivity())
            this.binding.pageIndicator.addView(imageView)
            imageView.setImageResource(R.drawable.theme_shape_page_indicator_selector)
        }
        val p6 = IndicatorPageListener(custom, this)
        this.binding.shapePager.registerOnPageChangeCallback(p6)
        // Auto fit takes priority over the color. A color of 0 checks none, -1 checks white, the
        // other listed constant checks translucent, and any other color falls to stroke_more.
        if (this.shapeConfig!!.strokeAutoFit) {
            this.binding.strokeGroup.check(R.id.stroke_auto_fit)
        } else if (this.shapeConfig!!.strokeColor == 0) {
            this.binding.strokeGroup.check(R.id.none)
        } else if (this.shapeConfig!!.strokeColor == -1996488705) {
            this.binding.strokeGroup.check(R.id.translucent)
        } else if (this.shapeConfig!!.strokeColor == -1) {
            this.binding.strokeGroup.check(R.id.white)
        } else {
            this.binding.strokeGroup.check(R.id.stroke_more)
        }
        // Only a stored true checks "all apps"; false or null checks "cover by theme".
        if (this.shapeConfig!!.applyToAllApps[0] == true) {
            this.binding.allAppsRadio.setChecked(true)
        } else {
            this.binding.coverByThemeRadio.setChecked(true)
        }
        // The listeners are attached after the checks above, so those programmatic checks do not
        // fire onCheckedChanged or refreshData during setup.
        this.binding.scopeGroup.setOnCheckedChangeListener(this)
        val shapeCheckedListener = TintCheckListener(this)
        this.binding.strokeGroup.setOnCheckedChangeListener(shapeCheckedListener)
        val okClickListener = OkClickListener(this, 0)
        this.binding.okButton.setOnClickListener(okClickListener)
        val shapeClickListener = MultiClickListener(this, 0)
        this.binding.doneButton.setOnClickListener(shapeClickListener)
        val lv_cancel_click_listener = ActionClickListener(this, 0)
        this.binding.cancelButton.setOnClickListener(lv_cancel_click_listener)
        // Controls are enabled only when a real shape, neither null nor NONE, is configured.
        if (shapeUtil != IconShape.NONE && shapeUtil != null) setControlsEnabled("hasShape")
        val seekbar_change_listener = ProgressChangeListener(this, 0)
        this.binding.scaleSeekBar.setOnSeekBarChangeListener(seekbar_change_listener)
        return this.binding.getRoot()
    }
}

/*
 * Draws a folder's shortcuts as a fixed grid of spanX by spanY cells in a RecyclerView, laid over
 * a background built from files: a nine-patch, a plain image, or up to four corner pieces.
 * onFinishInflate binds the child views and attaches the adapter, so it must run before any other
 * method touches binding. setupShortcutItems loads the folder's items, swipe flag and background,
 * then calls updateGridLayout, which swaps the layout manager and calls update; update refreshes
 * the adapter, asks the parent to re-layout and posts updateBgFilePath. The adapter reads this
 * layout's spans, cell sizes and swiperOpen on every bind, so the two share that state.
 */
package com.jallevia.launcher.folder

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.NinePatch
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.core.graphics.drawable.toBitmap
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ui.SuperFolderAddListener
import app.util3.CommonUtils

import com.model.x.launcher.R
import com.jallevia.launcher.BubbleTextView
import com.jallevia.launcher.DeviceProfile
import com.jallevia.launcher.FolderExpandLayout
import com.jallevia.launcher.FolderInfo
import com.jallevia.launcher.LauncherAppState
import com.jallevia.launcher.ShortcutInfo
import com.jallevia.launcher.databinding.SuperFolderLayoutBinding

import strings.StringUtils

import app.iconpicker.IconListHelper

import listener.actions.FolderItemClickListener
import listener.actions.FolderLayoutLongClickListener

import bitmaps.BitmapChecker

import java.io.File
import java.util.ArrayList

class FolderSuperLayout : FrameLayout {
    /**
     * Set in onFinishInflate; any access before that throws because the property is lateinit.
     */
    lateinit var binding: SuperFolderLayoutBinding
    /**
     * Sum of the parent's left and right padding, refreshed in each onMeasure; it keeps its last
     * value when the parent is not a View.
     */
    private var paddingH: Int = 0
    private var paddingV: Int = 0
    private val adapter: SuperFolderRvAdapter
    /**
     * When true, the adapter never turns the last cell into a stacked preview, so every cell shows
     * a single item or an add slot.
     */
    var swiperOpen = false
    /**
     * Column count, changed only through updateGridLayout with positive values; the adapter's item
     * count is spanX * spanY.
     */
    var spanX = 4
        private set
    var spanY = 1
        private set

    /**
     * Read during property initialization, before the constructor body uses it to derive cellWidth
     * and cellHeight.
     */
    val grid: DeviceProfile = LauncherAppState.getInstance(context).dynamicGrid.deviceProfile
    val cellWidth: Int
    val cellHeight: Int
    /**
     * Last applied background, kept so update can apply it again after a layout change.
     */
    private var bgItem: SuperFolderBgItem? = null

    companion object {
        const val defaultValue = 0
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = SuperFolderLayoutBinding.bind(this)
        binding.superFolderRv.adapter = adapter
        // Uses spanX as it is at inflation, 4 unless updateGridLayout has already run.
        binding.superFolderRv.layoutManager =
            GridLayoutManager(context, spanX, GridLayoutManager.VERTICAL, false)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val parent = parent
        if (parent is View) {
            paddingH = (parent.getPaddingLeft() + parent.paddingRight)
            paddingV =
                (parent.paddingTop + parent.paddingBottom)
        }

        // The grid width is the span times the cell width, capped at the size offered by the
        // parent.
        var w = spanX * cellWidth
        val pw = View.MeasureSpec.getSize(widthMeasureSpec)
        if (w > pw) w = pw

        var h = spanY * cellHeight
        val ph = View.MeasureSpec.getSize(heightMeasureSpec)
        if (h > ph) h = ph

        // With two rows the height drops by half the cell's non-icon space, e.g. cellHeight 200
        // and icon 120 give 400 - 40 = 360.
        if (spanY == 2) {
            h = spanY * cellHeight - (cellHeight - grid.iconSizePx) / 2
            if (h > View.MeasureSpec.getSize(heightMeasureSpec)) h =
                View.MeasureSpec.getSize(heightMeasureSpec)
        }

        // The recycler also gets the parent's horizontal padding, so it can come out wider than
        // this view; onLayout then centers it.
        var childSpecW = View.MeasureSpec.makeMeasureSpec(w + paddingH, View.MeasureSpec.EXACTLY)
        var childSpecH = View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY)

        // The background is the available screen width minus half of (cell's non-icon width +
        // paddingH), e.g. 1080 - (200 - 120 + 40) / 2 = 1020, and height h - paddingV.
        val bgSpecW =
            View.MeasureSpec.makeMeasureSpec(
                (grid.availableWidthPx - (cellWidth - grid.iconSizePx + paddingH) / 2),
                View.MeasureSpec.EXACTLY
            )
        val bgSpecH = View.MeasureSpec.makeMeasureSpec(h - paddingV, View.MeasureSpec.EXACTLY)

        binding.superFolderCardView.measure(bgSpecW, bgSpecH)
        binding.superFolderBg.measure(bgSpecW, bgSpecH)
        binding.superFolderRv.measure(childSpecW, childSpecH)

        // Each visible corner is as tall as the background and keeps its bitmap's aspect ratio,
        // e.g. a 40x80 bitmap with cow 300 gives width 300 / 2 = 150; hidden or non-bitmap corners
        // are not measured.
        val cow = h - paddingV
        for (corner in arrayListOf(
            binding.superFolderBgLt, binding.superFolderBgLb,
            binding.superFolderBgRt, binding.superFolderBgRb
        )) {
            if (corner.visibility == View.VISIBLE && corner.drawable is BitmapDrawable) {
                corner.measure(
                    View.MeasureSpec.makeMeasureSpec(
                        (cow / (corner.drawable.toBitmap().height
                            .toFloat() / corner.drawable.toBitmap().width)).toInt(),
                        View.MeasureSpec.EXACTLY
                    ),
                    View.MeasureSpec.makeMeasureSpec(cow, View.MeasureSpec.EXACTLY)
                )
            }
        }
        // The reported height is cellHeight * spanY capped by the parent, not the reduced two-row
        // h, so shorter children sit inside a taller view.
        setMeasuredDimension(
            View.MeasureSpec.getSize(w),
            (cellHeight * spanY).let {
                if (it > View.MeasureSpec.getSize(heightMeasureSpec)) View.MeasureSpec.getSize(
                    heightMeasureSpec
                ) else it
            }
        )
    }

    /**
     * Resets the background to a 16dp-rounded card with every corner hidden, then applies one of
     * three cases: a nine-patch file returns early, a plain image may be joined by corner pieces,
     * and when neither an image nor a corner loads, the bundled default is used with square
     * corners.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    fun updateBgFilePath(bgItem: SuperFolderBgItem) {
        this.bgItem = bgItem
        binding.superFolderBg.scaleType = ImageView.ScaleType.CENTER_CROP
        binding.superFolderBgLt.visibility = View.GONE
        binding.superFolderBgLb.visibility = View.GONE
        binding.superFolderBgRt.visibility = View.GONE
        binding.superFolderBgRb.visibility = View.GONE
        // Uses the system display density, and the result is truncated to whole pixels before it
        // is set.
        val radius = Resources.getSystem().displayMetrics.density * 16
        binding.superFolderCardView.radius = radius.toInt().toFloat()

        var drawable: Drawable? = null
        var hasCornerDrawable = false
        if (bgItem.filePath.isNotEmpty()) {
            if (bgItem.bg_name.isNotEmpty()) {
                val file = File(bgItem.filePath, bgItem.bg_name)
                if (file.exists()) {
                    // A nine-patch stretches to fill the view with square corners, and the early
                    // return leaves the corners hidden and skips the default fallback.
                    if (StringUtils.endsWith(bgItem.bg_name, ".9.png")) {
                        binding.superFolderCardView.radius = 0f
                        val bitmap = BitmapFactory.decodeFile(file.absolutePath)
                        // result code handed to the nine-patch drawable factory
                        val res =
                            when {
                                bitmap == null -> 4
                                bitmap.ninePatchChunk.run {
                                    this != null && NinePatch.isNinePatchChunk(
                                        this
                                    )
                                } -> 1
                                else -> if (BitmapChecker.isValid(bitmap)) 2 else 3
                            }
                        drawable =
                            IconListHelper.createDrawableOrNull(res, context.resources, bitmap)
                        binding.superFolderBg.scaleType = ImageView.ScaleType.FIT_XY
                        binding.superFolderBg.setImageDrawable(drawable)
                        return
                    }
                    // createFromPath can return null; the view then shows no image unless no
                    // corner loads either, in which case the default is used.
                    drawable = Drawable.createFromPath(file.absolutePath)
                }
            }
            // Corner files are checked even when bg_name is empty or its file is missing, and each
            // one found makes its view visible and suppresses the default.
            val ltFile = File(bgItem.filePath, bgItem.lt_name)
            if (bgItem.lt_name.isNotEmpty() && ltFile.exists()) {
                hasCornerDrawable = true
                binding.superFolderBgLt.visibility = View.VISIBLE
                val cd = Drawable.createFromPath(ltFile.absolutePath)
                binding.superFolderBgLt.setImageDrawable(cd)
            }
            if (bgItem.lb_name.isNotEmpty()) {
                val lbFile = File(bgItem.filePath, bgItem.lb_name)
                if (lbFile.exists()) {
                    hasCornerDrawable = true
                    binding.superFolderBgLb.visibility = View.VISIBLE
                    val cd = Drawable.createFromPath(lbFile.absolutePath)
                    binding.superFolderBgLb.setImageDrawable(cd)
                }
            }
            if (bgItem.rt_name.isNotEmpty()) {
                val rtFile = File(bgItem.filePath, bgItem.rt_name)
                if (rtFile.exists()) {
                    hasCornerDrawable = true
                    binding.superFolderBgRt.visibility = View.VISIBLE
                    val cd = Drawable.createFromPath(rtFile.absolutePath)
                    binding.superFolderBgRt.setImageDrawable(cd)
                }
            }
            if (bgItem.rb_name.isNotEmpty()) {
                val rbFile = File(bgItem.filePath, bgItem.rb_name)
                if (rbFile.exists()) {
                    hasCornerDrawable = true
                    binding.superFolderBgRb.visibility = View.VISIBLE
                    val cd = Drawable.createFromPath(rbFile.absolutePath)
                    binding.superFolderBgRb.setImageDrawable(cd)
                }
            }
        }
        // Also reached when filePath is empty, e.g. for the blank item that setupShortcutItems
        // creates when the folder has no stored background.
        if (drawable == null && !hasCornerDrawable) {
            drawable = resources.getDrawable(R.drawable.super_folder_bg_default)
            binding.superFolderBg.scaleType = ImageView.ScaleType.FIT_XY
            binding.superFolderCardView.radius = 0f
        }
        binding.superFolderBg.setImageDrawable(drawable)
    }

    /**
     * Delegates with defaultValue, 0, as the default style attribute.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, defaultValue)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        // orientation argument: 0 in landscape, 1 in portrait
        val workspacePadding = grid.getWorkspacePadding(if (grid.isLandscape) 0 else 1)
        // Workspace height minus its vertical padding divided by the row count, e.g. (2000 - 200)
        // / 6 = 300; toInt truncates any fraction.
        cellHeight = ((grid.availableHeightPx - workspacePadding.top - workspacePadding.bottom)
                / grid.numRows).toInt()
        cellWidth = ((grid.availableWidthPx - workspacePadding.left - workspacePadding.right)
                / grid.numColumns).toInt()
        // Created last, once the cell sizes it reads during binding are set.
        adapter = SuperFolderRvAdapter(this)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The card is centered using its current width and height, which are those of its previous
        // layout pass.
        binding.superFolderCardView.layout(
            (measuredWidth - binding.superFolderCardView.width) / 2,
            (measuredHeight - binding.superFolderCardView.height) / 2,
            (measuredWidth + binding.superFolderCardView.width) / 2,
            (measuredHeight + binding.superFolderCardView.height) / 2
        )

        // Re-laid out only when wider than this view, so it overhangs both sides equally, e.g.
        // width 800 and recycler 840 give left -20 and right 820.
        if (measuredWidth < binding.superFolderRv.measuredWidth)
            binding.superFolderRv.layout(
                (measuredWidth - binding.superFolderRv.measuredWidth) / 2,
                (measuredHeight - binding.superFolderRv.height) / 2,
                (measuredWidth + binding.superFolderRv.measuredWidth) / 2,
                (measuredHeight + binding.superFolderRv.height) / 2
            )
    }


    /**
     * Everything is keyed by the folder id, so swiperOpen and bgItem are already set when
     * updateGridLayout triggers the rebind and the background post.
     */
    fun setupShortcutItems(folderInfo: FolderInfo) {
        val datas = folderInfo.contents
        adapter.setupItems(datas)

        swiperOpen = CommonUtils.isSuperFolderSwipeOpenGesture(context, folderInfo.id.toInt())
        bgItem = CommonUtils.getSuperFolderBgItem(context, folderInfo.id.toInt())
            ?: SuperFolderBgItem()
        updateGridLayout(folderInfo.spanX, folderInfo.spanY)
    }

    fun update() {
        adapter.notifyDataSetChanged()
        (parent as? ViewGroup)?.requestLayout()
        bgItem?.let {
            // Posted to run after the current message, so the background is applied after the
            // layout request has been queued.
            post { updateBgFilePath(it) }
        }
    }

    fun updateGridLayout(spanX: Int, spanY: Int) {
        // A zero or negative span is ignored entirely, leaving the old grid and content in place.
        if (spanX <= 0 || spanY <= 0) return
        this.spanX = spanX
        this.spanY = spanY
        // A new GridLayoutManager is created because its span count is given at construction.
        binding.superFolderRv.layoutManager =
            GridLayoutManager(context, spanX, GridLayoutManager.VERTICAL, false)
        update()
    }

    class SuperFolderItemHolder(val bubbleTextView: BubbleTextView) :
        RecyclerView.ViewHolder(bubbleTextView)

    /**
     * The item count comes from the spans, not the contents, so positions past the last item
     * become add slots and items beyond the last cell are not bound.
     */
    class SuperFolderRvAdapter(private val layout: FolderSuperLayout) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val superFolderItems: ArrayList<ShortcutInfo> = arrayListOf()

        override fun onBindViewHolder(holderTmp: RecyclerView.ViewHolder, position: Int) {
            holderTmp as SuperFolderItemHolder
            val holder = holderTmp.bubbleTextView
            val lp = (holder.layoutParams ?: ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            ))

            val iconCache = LauncherAppState.getInstance(layout.context).iconCache
            // A zero cell size falls back to the device profile's cell size.
            var w = layout.cellWidth
            var h = layout.cellHeight

            val dynamicGrid = LauncherAppState.getInstance(layout.context).dynamicGrid
            if (dynamicGrid != null) {
                val deviceProfile = dynamicGrid.deviceProfile
                if (deviceProfile != null) {
                    if (w == 0) w = deviceProfile.cellWidthPx
                    if (h == 0) h = deviceProfile.cellHeightPx
                }
            }

            // Matches onMeasure: each row gets half the reduced total, e.g. cell 200 and icon 120
            // give (400 - 40) / 2 = 180.
            if (layout.spanY == 2) {
                h = h * layout.spanY - (h - layout.grid.iconSizePx) / 2
                h /= 2
            }

            lp.width = w
            lp.height = h

            holder.setOnLongClickListener(FolderLayoutLongClickListener(layout))

            if (superFolderItems.size > position) {
                val info = superFolderItems[position]
                // The last cell becomes a stack of up to three icons when swipe is off and items
                // exceed the cells, e.g. 4x1 with 6 items shows items 3, 4 and 5 at position 3;
                // slot 2 stays null when only one item follows.
                if (!layout.swiperOpen && position == itemCount - 1 && superFolderItems.size > layout.spanX * layout.spanY) {
                    holder.applyCompoundDrawables(FolderExpandLayout.getStackDrawable(
                        arrayOfNulls<Bitmap>(3).also {
                            it[0] = info.getIcon(iconCache)
                            if (superFolderItems.size > position + 1)
                                it[1] = superFolderItems[position + 1].getIcon(iconCache)
                            if (superFolderItems.size > position + 2)
                                it[2] = superFolderItems[position + 2].getIcon(iconCache)
                        })
                    )
                    holder.updateIconScale(1.05f)
                } else {
                    holder.applyFromShortcutInfo(info, iconCache)
                }

                holder.setTextVisibility(false)

                // The leftover height after the icon's bounds is split evenly above and below,
                // centering the icon in its cell.
                val drawableHeightPadding =
                    (h - holder.icon.bounds.width())
                holder.setPadding(
                    0,
                    drawableHeightPadding / 2,
                    0,
                    drawableHeightPadding / 2
                )

                // Two rows push icons toward the middle: with padding 60 the top row gets 40 above
                // and 20 below and the bottom row the reverse, using integer division.
                if (layout.spanY == 2) {
                    holder.setPadding(
                        0,
                        when (position < layout.spanX) {
                            true -> {
                                (drawableHeightPadding / 3 * 2)
                            }
                            false -> {
                                (drawableHeightPadding / 3)
                            }
                        },
                        0,
                        when (position < layout.spanX) {
                            true -> {
                                (drawableHeightPadding / 3)
                            }
                            false -> {
                                (drawableHeightPadding / 3 * 2)
                            }
                        },
                    )
                }

                holder.compoundDrawablePadding = 0

                // Each item's listener gets its position and this adapter.
                holder.setOnClickListener(
                    FolderItemClickListener(
                        layout,
                        position,
                        this@SuperFolderRvAdapter
                    )
                )
            } else {
                // An empty slot gets the add listener with argument 1 and no icon.
                holder.setOnClickListener(SuperFolderAddListener(layout, 1))
                holder.setCompoundDrawables(null, null, null, null)
            }
        }

        /**
         * Each cell inflates R.layout.application as a BubbleTextView, hides its label and sets
         * its no-selected-state flag.
         */
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder = SuperFolderItemHolder(
            LayoutInflater.from(layout.context).inflate(
                R.layout.application,
                parent, false
            ) as BubbleTextView
        ).also {
            with(it.bubbleTextView) {
                setTextVisibility(false)
                mNoSelectedState = true
            }
        }

        override fun getItemCount(): Int {
            return layout.spanX * layout.spanY
        }

        /**
         * Copies the list, so later changes to the folder's contents are not shown until this is
         * called again.
         */
        fun setupItems(datas: ArrayList<ShortcutInfo>) {
            superFolderItems.clear()
            superFolderItems.addAll(datas)
            notifyDataSetChanged()
        }
    }
}

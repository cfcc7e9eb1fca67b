/*
 * Shows one page of shape previews from the fragment's shapeItems as radio buttons, with page
 * times rows times columns giving the first item. Each bound button gets its label, its icon and
 * the bean as its tag, is checked when it matches the fragment's selected index, and gets a
 * ShapeCheckedListener. That listener reads the tag back and updates the fragment when the user
 * picks a shape.
 */
package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.model.x.launcher.R
import com.welrovan.theme.databinding.IconShapeItemBinding

/**
 * 所有形状预览的适配器
 */
class ShapeAdapter(private val fragment: ShapeConfigFragment) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Zero-based page index, and it must be set before binding so counts and positions match.
     */
    var page = 0

    /**
     * A full page or whatever is left: with 3 rows, 4 columns and 30 items, page 2 shows 30 - 24 =
     * 6 items.
     */
    override fun getItemCount(): Int =
        Math.min(
            fragment.rowCount * fragment.columnCount,
            fragment.shapeItems.size - fragment.rowCount * fragment.columnCount * page
        )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding: ViewDataBinding = DataBindingUtil.inflate(
            LayoutInflater.from(fragment.activity),
            R.layout.icon_shape_item,
            parent,
            false
        )

        return ContentBindingViewHolder(binding as IconShapeItemBinding)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, pos: Int) {
        val holder = viewHolder as ContentBindingViewHolder
        val layoutParams = holder.itemView.layoutParams
        val displayMetrics = fragment.displayMetrics
        // Four cells fit in 90% of the screen width: on a 1080-pixel screen the cell is 243 wide
        // and 267 tall.
        layoutParams.width = (displayMetrics.widthPixels * 0.9 / 4).toInt()
        layoutParams.height = (layoutParams.width * 1.1f).toInt()
        holder.itemView.layoutParams = layoutParams

        // Maps the on-page index to an index in shapeItems: page 1 with 12 per page and pos 5
        // gives 17.
        val pageOffset = page * fragment.rowCount * fragment.columnCount
        val position = pageOffset + pos

        val binding = holder.binding
        binding.radio.text = fragment.shapeItems!![position]!!.label
        val selectedShapePos = fragment.selectedShapeIndex
        val radioButton = binding.radio
        // The recycled view's old listener is detached first, so setting isChecked here cannot act
        // as a user selection.
        radioButton.setOnCheckedChangeListener(null)
        radioButton.isChecked = position == selectedShapePos
        if (position == selectedShapePos) {
            // Recorded so the listener can uncheck this button when another one is picked.
            fragment.checkedRadio = radioButton
        }
        // The icon comes from the bean, then from its resource id, then from the launcher icon.
        var icon = fragment.shapeItems!![position]!!.icon
        if (icon == null && fragment.shapeItems!![position]!!.resId > 0) {
            icon = AppCompatResources.getDrawable(
                fragment.context!!,
                fragment.shapeItems!![position]!!.resId
            )
        }
        if (icon == null) {
            icon = fragment.resources.getDrawable(R.drawable.ic_launcher)
        }
        // setCompoundDrawables uses the drawable's bounds as given, so a square of 45% of the cell
        // width is set: 243 gives 109.
        icon!!.setBounds(0, 0, (layoutParams.width * 0.45).toInt(), (layoutParams.width * 0.45).toInt())

        radioButton.setCompoundDrawables(null, icon, null, null)

        // The listener reads the ShapeBean back from this tag.
        radioButton.tag = fragment.shapeItems!![position]
        radioButton.setOnCheckedChangeListener(
            ShapeCheckedListener(
                this,
                fragment,
                pageOffset,
                pos
            )
        )
    }
}

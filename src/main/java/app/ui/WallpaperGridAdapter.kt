/*
 * Splits the fragment's shape items into grid pages of rowCount × columnCount items each. Every
 * bound page gets a new ShapeAdapter with page set to its position, laid out in a vertical
 * GridLayoutManager.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.model.x.launcher.R

class WallpaperGridAdapter(val fragment: ShapeConfigFragment): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        // This is ceiling division: 25 items on a 3×4 grid give 2 full pages plus a remainder of
        // 1, so 3 pages; no items gives 0.
        val pages = fragment.shapeItems.size / (fragment.rowCount * fragment.columnCount)
        return if (fragment.shapeItems.size % (fragment.rowCount * fragment.columnCount) > 0) pages + 1 else pages
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val recyclerViewHolder = holder as RecyclerViewHolder
        val adapter = ShapeAdapter(fragment)
        adapter.page = position
        recyclerViewHolder.root.adapter = adapter
        // rowCount is the span count, so each row of this vertical grid holds rowCount cells.
        recyclerViewHolder.root.layoutManager = GridLayoutManager(fragment.activity, fragment.rowCount,
            GridLayoutManager.VERTICAL, false)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v: View = LayoutInflater.from(fragment.activity).inflate(R.layout.simple_recycleview, parent, false)
        return RecyclerViewHolder(v as RecyclerView)
    }
}

/*
 * Runs on the UI thread to replace the shared list's contents in place, so adapter and decoration
 * see the new items, then hides the progress view and refreshes the grid.
 */
package app.folder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ListRefreshTask(
  private val loadView: View,
  private val recycler: RecyclerView,
  private val list: ArrayList<Any?>,
  private val content: ArrayList<Any?>
) : Runnable {

  override fun run() {
    list.clear()
    list.addAll(content)
    loadView.visibility = View.GONE
    val adapter = recycler.adapter
    if (adapter != null) {
      adapter.notifyDataSetChanged()
    }
  }
}

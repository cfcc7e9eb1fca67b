/*
 * Receives the folder background catalogue from the request layer and turns each node into its
 * bean, copying the node's name and preview URL onto it. Both result paths post the new list to
 * the workspace so the shared list and adapter change on the UI thread; onResult uses
 * ListRefreshTask and onUpgrade uses PreviewSaveTask's list mode.
 */
package app.folder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cool.launcher.folder.FolderExpandBgBean
import com.lib.request.NodeBean
import com.lib.request.Request
import com.jallevia.launcher.Workspace

class FolderBgCallback(
  private val workspace: Workspace,
  private val list: ArrayList<Any?>,
  private val view: View,
  private val recycler: RecyclerView
) : Request.Callback<FolderExpandBgBean> {

  override fun onFail(exception: Throwable) {
    // Failures are ignored
  }

  override fun onResult(rawNodes: ArrayList<NodeBean<FolderExpandBgBean>>) {
    val nodes = rawNodes
    val newItems = ArrayList<Any?>()
    for (node in nodes) {
      val data = node.resources
      data.name = node.name
      data.previewUrl = node.preview
      newItems.add(data)
    }
    val updateTask = ListRefreshTask(view, recycler, list, newItems)
    workspace.post(updateTask)
  }

  override fun onUpgrade(rawNodes: ArrayList<NodeBean<FolderExpandBgBean>>) {
    val nodes = rawNodes
    val newItems = ArrayList<Any?>()
    for (node in nodes) {
      val data = node.resources
      data.name = node.name
      data.previewUrl = node.preview
      newItems.add(data)
    }
    val saveTask = PreviewSaveTask(view, recycler, list, newItems)
    workspace.post(saveTask)
  }
}

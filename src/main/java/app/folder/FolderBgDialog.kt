/*
 * Builds and shows the folder background picker for one folder icon. It inflates a list layout
 * with a progress view into a rounded Material dialog, sets a two-column grid, and shares one
 * empty list between the grid decoration, the adapter and the request callback; the callback later
 * fills that list and hides the progress view. The adapter is attached only after show() returns,
 * because it needs the shown dialog to dismiss it on a click.
 */
package app.folder

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cool.launcher.folder.FolderExpandBgBean
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.gson.reflect.TypeToken
import com.lib.request.Request
import com.model.x.launcher.R
import com.jallevia.launcher.FolderIcon
import com.jallevia.launcher.Launcher
import com.jallevia.launcher.Workspace

object FolderBgDialog {

  @JvmStatic
  fun showDialog(folderIcon: FolderIcon, context: Launcher, workspace: Workspace) {
    val alertDialog = MaterialAlertDialogBuilder(context, R.style.LibTheme_MD_Dialog)
    val layoutInflater = LayoutInflater.from(context)
    val rvView = layoutInflater.inflate(R.layout.simple_recyclerview, workspace, false)
    alertDialog.setTitle("Select folder background").setView(rvView)
    val dialogBackground = alertDialog.getBackground()
    val rv = rvView.findViewById<RecyclerView>(R.id.rv)!!
    val progress = rvView.findViewById<View>(R.id.progress)!!
    progress.setVisibility(View.VISIBLE)
    // Two spans, vertical orientation (1), no reverse layout.
    rv.setLayoutManager(GridLayoutManager(context, 2, 1, false))
    val items = arrayListOf<Any?>()
    if (dialogBackground is MaterialShapeDrawable) {
      val cornerSize = context.getResources().getDimension(R.dimen.round_corner_20)
      dialogBackground.setCornerSize(cornerSize)
    }
    // The decoration reads the list size each time offsets are computed, so it sees items the
    // callback adds later.
    workspace.postDelayed({ rv.addItemDecoration(FolderGridDecoration(items)) }, 0L)
    val dialog = alertDialog.show()
    rv.setAdapter(FolderBgAdapter(context, folderIcon, items, dialog))
    val callback = FolderBgCallback(workspace, items, progress, rv)
    val type =
      TypeToken.get(FolderExpandBgBean::class.java).getType()
    Request.requestNodes<FolderExpandBgBean>(
      context,
      "https://res.resources.example/folder-expand-bg/",
      "folder_expand",
      "xmode",
      callback,
      type
    )
  }
}

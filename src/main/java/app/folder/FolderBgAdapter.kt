/*
 * Binds each folder background option in the picker grid to an image view. Cells are 120dp wide,
 * and 120dp tall when the folder's expand style is 0, otherwise 60dp tall; the same style picks
 * which preview image is loaded. A click hands the option, folder icon and dialog to a mode 0
 * ActionClickListener, which applies the background and closes the dialog.
 */
package app.folder

import android.content.res.Resources
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.cool.launcher.folder.FolderExpandBgBean
import com.lib.request.Request
import com.jallevia.launcher.`Folder$FolderShapeHolder`
import com.jallevia.launcher.FolderExpandLayout
import com.jallevia.launcher.FolderIcon
import com.jallevia.launcher.Launcher

class FolderBgAdapter(
  private val context: Launcher,
  private val folderIcon: FolderIcon,
  private val items: ArrayList<*>,
  private val dialog: AlertDialog
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  override fun getItemCount(): Int = items.size

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val holderView = holder as `Folder$FolderShapeHolder`
    val expandLayout: FolderExpandLayout? = folderIcon.getExpandLayout()
    val imageView = holderView.iv
    // Sizes use the system display density, e.g. density 3 gives 360x360 px or 360x180 px; the
    // 120dp width matches the width FolderGridDecoration assumes when spacing columns.
    val layoutParams = if (expandLayout != null && expandLayout.expandStyle == 0) {
      val metrics = Resources.getSystem().getDisplayMetrics()
      ViewGroup.LayoutParams(
        (120.0f * metrics.density).toInt(),
        (120.0f * metrics.density).toInt()
      )
    } else {
      val metrics = Resources.getSystem().getDisplayMetrics()
      ViewGroup.LayoutParams(
        (120.0f * metrics.density).toInt(),
        (60.0f * metrics.density).toInt()
      )
    }
    imageView.layoutParams = layoutParams
    // The list holds beans only after the request callback fills it, so the item count is zero
    // until then.
    val item = items[position] as FolderExpandBgBean
    val style = folderIcon.getExpandLayout()
    val imageUrls =
      if (style != null && style.expandStyle == 0) item.getPreview2() else item.getPreview1()
    Request.loadPreview(context, imageView, imageUrls, item.getPreviewUrl(), 0)
    imageView.setOnClickListener(
      ActionClickListener(context, folderIcon, item, dialog, 0)
    )
  }

  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ): RecyclerView.ViewHolder = `Folder$FolderShapeHolder`(ImageView(context))
}

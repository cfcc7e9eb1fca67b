/*
 * Handles a click in one of two ways picked by mode, casting its four untyped constructor values
 * to suit that mode. Mode 0 applies a folder background chosen in the picker dialog: it stores the
 * bean as JSON, paints it on the folder's expand layout, removes the saved background colour key
 * and closes the dialog. Any other mode toggles a wallpaper's like state, swapping the heart icon,
 * updating favourites and the like count, and showing the new count in a text view.
 */
package app.folder

import android.app.Dialog
import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.io.FavoriteSync
import app.store.feed.WallpaperAdapter
import com.cool.launcher.folder.FolderExpandBgBean
import com.google.gson.Gson
import com.model.x.launcher.R
import com.jallevia.launcher.FolderIcon
import com.jallevia.launcher.setting.data.SettingData
import prefs.PrefsManager
import app.theme2.WallpaperData

class ActionClickListener(
  private val context: Any,
  private val view: Any,
  private val bean: Any,
  private val dialog: KeyEvent.Callback,
  private val mode: Int
) : View.OnClickListener {

  override fun onClick(v: View?) {
    // Values that do not fit the chosen mode fail with a ClassCastException at the matching cast.
    when (mode) {
      0 -> {
        val ctx = context as Context
        val folderIcon = view as FolderIcon
        val expandBean = bean as FolderExpandBgBean
        val alertDialog = dialog as Dialog
        val pref = folderIcon.mInfo
        val json = Gson().toJson(expandBean)
        // Keyed by folder id, so each folder keeps its own background; the same id also names the
        // colour key removed below.
        PrefsManager.getInstance(ctx)
          .commitString("folder_expand_pref", "folder_bg_${pref.id}", json)
        folderIcon.getExpandLayout()!!.setFolderBg(expandBean)
        val folderId = folderIcon.mInfo.id.toInt()
        val uri = SettingData.URI_KK_WORKSPACESCREENS_UNNOTIFY
        PrefsManager.getInstance(ctx)
          .removeAsync(
            PrefsManager.getPreferencesName(ctx),
            "folder_expand_bg_color_$folderId"
          )
        alertDialog.dismiss()
      }
      else -> {
        val walletConfig = context as WallpaperAdapter
        val favoriteSync = view as WallpaperData
        val isLoved = favoriteSync.isLike
        val imageView = bean as ImageView
        val favoriteContext = walletConfig.context
        if (isLoved) {
          imageView.setImageResource(R.drawable.ic_love)
          FavoriteSync.removeFavorite(favoriteContext, favoriteSync)
          FavoriteSync.setFavorite(favoriteContext, favoriteSync.name, false)
          // Example: a liked wallpaper with count 5 becomes unliked with count 4; isLike flips
          // only after the count has changed.
          val newCount = favoriteSync.likeNum - 1
          favoriteSync.likeNum = newCount
        } else {
          imageView.setImageResource(R.drawable.ic_love_selected)
          FavoriteSync.addFavorite(favoriteContext, favoriteSync)
          FavoriteSync.setFavorite(favoriteContext, favoriteSync.name, true)
          val newCount = favoriteSync.likeNum + 1
          favoriteSync.likeNum = newCount
        }
        favoriteSync.isLike = !favoriteSync.isLike
        val text = "${favoriteSync.likeNum}"
        (dialog as TextView).setText(text)
      }
    }
  }
}

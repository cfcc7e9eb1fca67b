/*
 * Routes clicks to actions chosen by the id given at construction, casting the target to the type
 * that id needs. The largest branch checks a video clip's time range, works out an even-sized
 * output frame and a frame rate, and runs a frame extraction job on a background executor. When
 * that job finishes, its result is passed back to the activity on the UI thread. The other
 * branches leave a screen, pass a folder click to the launcher, handle a clock tap, toggle a theme
 * like, clear a search or open the sidebar editor.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.media.MediaMetadataRetriever
import android.os.Build
import android.view.Display
import android.view.View
import android.view.WindowManager
import app.theme.ThemeUtils
import app.util.ActivityUtil
import app.util.CollectionUtils
import app.video.compose.FrameExtractBuilder
import app.video.geometry.Size
import app.video.resize.ResizeMode
import com.welrovan.theme.store.ThemeDetailActivity
import com.welrovan.theme.store.ThemePreviewActivity
import com.welrovan.theme.store.ThemeSearchMainActivity
import com.model.x.launcher.R
import com.videoclip.VideoClipActivity
import com.weather.widget.LiuDigtalClock
import com.jallevia.launcher.Launcher
import com.jallevia.launcher.folder.FolderSuperLayout
import com.jallevia.slidingmenu.custom.SidebarEditActivity
import com.jallevia.slidingmenu.lib.SidebarLayoutCustom
import dispatch.AnimatorBinding
import java.util.concurrent.Executors
import kotlin.math.max
import kotlin.math.min

internal class MultiClickListener(private val target: Any, val id:Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when(id) {
            0 -> (target as ShapeConfigFragment).requireActivity().onBackPressed()
            1 -> {
                val folderSuperLayout = target as FolderSuperLayout
                // The click goes to the launcher only when the folder lives in a Launcher context,
                // and is passed on as a click on the folder's parent view; in any other context it
                // is ignored.
                if (folderSuperLayout.context is Launcher) {
                    val launcher = folderSuperLayout.context as Launcher
                    launcher.onClick(folderSuperLayout.parent as View)
                }
            }
            2 -> {
                LiuDigtalClock.handleClick(target as LiuDigtalClock, v)
            }
            3 -> {
                val activity = target as VideoClipActivity
                // the clip must lie inside the video and last between 3 and 30 seconds
                if (activity.durationMs <= 0 || activity.endTimeMs > activity.durationMs || activity.startTimeMs < 0 || activity.endTimeMs > activity.startTimeMs + 30000 || activity.endTimeMs < activity.startTimeMs + 3000) {
                    val toast_time_not_correct = activity.getString(R.string.toast_time_not_correct)
                    ActivityUtil.showToast(activity, toast_time_not_correct)
                } else {
                    activity.getBinding().progressBar.visibility = View.VISIBLE
                    activity.getBinding().progressText.visibility = View.VISIBLE
                    val output = AnimatorBinding(5)
                    var outHeight: Int
                    var outWidth: Int
                    if (activity.fitScreen) {
                        // crop the video size to the screen's aspect ratio, keeping both sides even
                        val window:WindowManager = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                        val size:Point = Point()
                        val defaultDisplay:Display = window.defaultDisplay
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            defaultDisplay.getRealSize(size)
                        } else {
                            defaultDisplay.getSize(size)
                        }
                        val size2:Point = CollectionUtils.getVideoSize(activity, activity.getVideoPath(), activity.videoUri)
                        // Aspect ratios are width over height: the wider ratio decides which video
                        // side is kept. For example, a 1080x2340 screen (about 0.4615) and a
                        // 1920x1080 video (about 1.778) keep height 1080 and give width (1080 *
                        // 0.4615).toInt() = 498.
                        val ratio3:Float = size.x.toFloat() / size.y
                        val ratio2:Float = size2.x.toFloat() / size2.y
                        if (ratio3 > ratio2) {
                            outWidth = size2.x
                            outHeight = (outWidth / ratio3).toInt()
                        } else if (ratio3 < ratio2) {
                            outHeight = size2.y
                            outWidth = (outHeight * ratio3).toInt()
                        } else {
                            outWidth = size2.x
                            outHeight = size2.y
                        }
                        // Odd sizes are rounded down by one pixel, so 499 becomes 498, keeping
                        // both output sides even.
                        if (outWidth % 2 != 0) {
                            outWidth--
                        }
                        if (outHeight % 2 != 0) {
                            outHeight--
                        }
                    } else {
                        val size:Point = CollectionUtils.getVideoSize(activity, activity.getVideoPath(), activity.videoUri)
                        outWidth = size.x
                        outHeight = size.y
                    }
                    var interval = 0
                    val videoPath = activity.getVideoPath()
                    val sourceUri = activity.videoUri
                    val mediaMetadataRetriever = MediaMetadataRetriever()
                    try {
                        // A content Uri, when present, is read in preference to the file path.
                        if (sourceUri != null) {
                            mediaMetadataRetriever.setDataSource(activity, sourceUri)
                        } else {
                            mediaMetadataRetriever.setDataSource(videoPath)
                        }
                        // frames per second from the duration and the frame count
                        val duration:Long =
                            mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)!!.toLong()
                        val frameCount:Long =
                            mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT)!!.toLong()
                        // Both values are Longs, so duration / frameCount divides as integers
                        // before the float division. For example, 10000 ms and 300 frames give 33,
                        // then 1000 / 33 gives 30 frames per second.
                        interval = (1000.0f / (duration / frameCount)).toInt()
                        try {
                            mediaMetadataRetriever.release()
                        } catch (ignored: Exception) {
                        }
                    } catch (e: Exception) {
                        // On any failure, such as missing metadata or a zero frame step, interval
                        // stays 0.
                        e.printStackTrace()
                    }
                    activity.getVideoPath()
                    activity.getOutputPath()
                    val builder = FrameExtractBuilder(activity.getVideoPath(), activity.getOutputPath())
                    // The rate is clamped to the range 24 to 60, so a failed read of 0 becomes 24
                    // and 30 stays 30.
                    builder.frameRate = min(60, max(interval, 24))
                    val resolver = activity.contentResolver
                    val uri = activity.videoUri
                    builder.contentResolver = resolver
                    builder.context = activity
                    builder.sourceUri = uri
                    builder.output = output
                    builder.fillMode = ResizeMode.PRESERVE_ASPECT_CROP
                    builder.outputSize = Size(outWidth, outHeight)
                    builder.startTimeMs = activity.startTimeMs
                    builder.endTimeMs = activity.endTimeMs
                    // The finish callback may run on the executor's thread, so the result is
                    // posted to the UI thread before the activity handles it.
                    builder.finishListener = FrameExtractBuilder.FinishListener { success ->
                        activity.runOnUiThread { activity.onClipFinished(success) }
                    }
                    // A fresh single-thread executor is created only if the builder has none, and
                    // the builder itself is the task that runs on it.
                    if (builder.executor == null) {
                        builder.executor = Executors.newSingleThreadExecutor()
                    }
                    builder.executor!!.execute(builder)
                }
            }
            4 -> {
                val activity = target as ThemeDetailActivity
                // The like state from before the click picks the branch; the count, icon, vote and
                // stored flag all change before liked is flipped.
                if (activity.dataBean.liked) {
                    activity.dataBean.likeCount--
                    activity.binding.favoriteButton.setImageResource(R.drawable.ic_love)
                    ThemeUtils.voteDown(activity, activity.dataBean)
                    ThemeUtils.setLiked(activity, activity.dataBean.themeName, false)
                } else {
                    activity.dataBean.likeCount++
                    activity.binding.favoriteButton.setImageResource(R.drawable.ic_love_selected)
                    ThemeUtils.voteUp(activity, activity.dataBean)
                    ThemeUtils.setLiked(activity, activity.dataBean.themeName, true)
                }
                // The new count is saved per theme name and shown before the flag flips.
                ThemeUtils.setLikeNum(activity, activity.dataBean.likeCount, activity.dataBean.themeName)
                activity.binding.downloadCountView.setText(activity.dataBean.likeCount.toString())
                activity.dataBean.liked = !activity.dataBean.liked
            }
            5 -> {
                // Unlike the detail screen, this branch flips liked first, so the branch and the
                // stored flag both use the new value.
                val activity = target as ThemePreviewActivity
                activity.bean.let {
                    it.liked = !it.liked
                    if (it.liked) {
                        it.likeCount ++
                        activity.binding.favoriteButton.setImageResource(R.drawable.ic_love_selected)
                        ThemeUtils.voteUp(activity, it)
                    } else {
                        it.likeCount --
                        activity.binding.favoriteButton.setImageResource(R.drawable.ic_love)
                        ThemeUtils.voteDown(activity, it)
                    }
                    ThemeUtils.setLikeNum(activity, it.likeCount, it.themeName)
                    ThemeUtils.setLiked(activity, it.themeName, it.liked)
                    activity.binding.likeCountText.setText(
                        activity.bean.let { bean -> bean.likeCount.toString() }
                    )
                }
            }
            6 -> {
                val activity = target as ThemeSearchMainActivity
                // Clearing the search hides the results list and shows the search labels again.
                activity.binding.editText.setText("")
                activity.binding.recyclerView.visibility = View.GONE
                activity.binding.searchLabelLayout.visibility = View.VISIBLE
            }
            else -> {
                // Any id not listed above opens the sidebar editor with isDark set to false.
                val context = (target as SidebarLayoutCustom).context
                val intentEdit = Intent(context, SidebarEditActivity::class.java)
                intentEdit.putExtra("isDark", false)
                context.startActivity(intentEdit)
            }
        }
    }
}

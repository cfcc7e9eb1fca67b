/*
 * A single Runnable that carries out one of many deferred steps, chosen by an integer kind, on a
 * target object. Each branch casts target to the type that kind expects, so a mismatched pairing
 * throws ClassCastException before any work is done. Most branches are one-shot UI updates; kind 1
 * reposts itself every second. Any kind without its own branch treats the target as a Workspace
 * and leaves overview mode.
 */
package app.animation

import android.animation.ObjectAnimator
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Handler
import android.os.Message
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.billing.BillingManager
import app.teaching.TeachingStartTask
import app.util.CollectionUtils
import app.widget.ClickDispatcher2
import app.widget.ClockUpdateTask
import com.example.search.SearchActivity
import com.gallery.imageselector.ImageSelectorActivity
import com.gallery.imageselector.VideoSelectorActivity
import com.gallery.imageselector.entry.Image
import com.welrovan.controlcenter.ControlCenterPanel
import com.welrovan.theme.store.util.WallpaperUtils
import com.lib.request.Request
import com.midelor.launcherguide.GuideSetDefaultActivity
import com.model.x.launcher.R
import com.tcg.libgdxwallpaper.MainActivity
import com.weather.widget.WeatherData
import com.weather.widget.WidgetWeatherActivity
import com.dalnorio.lib.base.bean.Size
import com.dalnorio.lib.framewidget.AddImageView
import com.jallevia.launcher.Launcher
import com.jallevia.launcher.Workspace
import com.jallevia.notificationtoolbar.NotificationCenterView
import com.jallevia.widget.clock.ClockView
import app.ads2.InterstitialShowCallback
import app.ads2.PrimeManager
import app.ads2.RewardShowCallback
import firework.BackgroundSaveTarget
import app.gallery.ui.ImageListUpdateListener
import q6.FrameClickListener
import app.widget5.FrameDownloadCallback
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import widget.layout.CirclePressListener

/**
 * target must be an instance of the type the matching branch casts to; taskId is fixed for the
 * object's life, so a reposted instance repeats the same step.
 */
class TaskRunner(val target: Any, val taskId: Int) : Runnable {
    override fun run() {
        when (taskId) {
            // Kind 0 (a self-scheduling drawable's frame step) is created nowhere in the tree.
            1 -> {
                val clockView = target as ClockView
				
				// Posts the clock's update task through the view's handler. With no task or no
				// handler, this tick's update is skipped, but the rescheduling below still runs.
				val task = clockView.clockUpdateTask
				if (task != null) {
					val h: Handler? = clockView.handler
					if (h != null) {
						h.post(task)
					}
				}
				
				try {
					// Reposting this same runnable with a one-second delay keeps the tick loop
					// going; any exception from the post is swallowed.
					clockView.postDelayed(this, 1000)
				} catch (e: Exception) {
				}
            }
            2 -> {
                val activity = target as WidgetWeatherActivity
                try {
					// Builds a query key from the activity's location, then requests and parses
					// the weather; the parse result may be null.
					val newWeather: WeatherData? = WidgetWeatherActivity.parseWeatherData(WidgetWeatherActivity.requestWeather(WidgetWeatherActivity.buildQueryKey(activity.location)))
					if (newWeather != null) {
						// Keeps the city name and id the activity already holds, so a refresh does
						// not replace the user's city with the one in the response.
						if (!TextUtils.isEmpty(activity.weatherInfo?.cityName)) {
							newWeather.cityName = activity.weatherInfo.cityName
							newWeather.cityId = activity.weatherInfo.cityId
						}
					}
					
					// Message 105 is sent even when newWeather is null, so the handler hears about
					// every attempt; only an exception skips it.
					val msg = Message.obtain()
					msg.what = 105
					msg.obj = newWeather
					activity.handler.sendMessage(msg)
				} catch (e: Exception) {
					e.printStackTrace()
				}
            }
            3 -> {
                val listener = target as CirclePressListener
				// Sets canPress back to true, so the listener accepts presses again.
				listener.canPress = true
            }
            4 -> {
                // Two seconds after the ad was dismissed, its slot loads the next ad.
                val eh = target as InterstitialShowCallback
				PrimeManager.reloadAd(eh.bean)
            }
            5 -> {
                // The rewarded-ad twin of kind 4: the callback's slot loads its next ad.
                val eh2 = target as RewardShowCallback
				PrimeManager.reloadAd(eh2.bean)
            }
            6 -> {
                val panel = target as ControlCenterPanel
				// Scales the play button back to its natural size over 100 ms.
				panel.musicControl.playPauseButton.animate().scaleX(1f).scaleY(1f).setDuration(100).start()
            }
            7 -> {
                val activity = target as ImageSelectorActivity
				// shouldFade makes this fire once: the preview alpha runs from 1 to 0 over 300 ms,
				// then the flag is cleared.
				if (activity.shouldFade) {
					ObjectAnimator.ofFloat(activity.previewView, "alpha", 1f, 0f).setDuration(300).start()
					activity.shouldFade = false
				}
            }
            8 -> {
                val holder = target as ImageListUpdateListener
				val images = holder.activity.images
				// A null or empty image list does nothing; otherwise the list is refreshed before
				// the first image is selected.
				if (images != null && !images.isEmpty()) {
					ImageSelectorActivity.refreshList(holder.activity)
					val activity = holder.activity
					val item = activity.images[0] as Image
					activity.selectImage(item)
				}
            }
            9 -> {
                // The video picker's twin of kind 8: once videos are listed, the first is selected.
                val activity = target as VideoSelectorActivity
				val videos = activity.videos
				if (videos != null && !videos.isEmpty()) {
					val videoItem = activity.videos[0] as Image
					activity.selectImage(videoItem)
				}
            }
            10 -> {
                val bst = target as BackgroundSaveTarget
				val activityRef = bst.activityRef
				// Hands savePath to the wallpaper renderer with true, on the MainActivity held by
				// the target's activityRef.
				val home = activityRef.target as MainActivity
				home.wallpaperHolder.renderer.setBackground(bst.savePath, true)
            }
            11 -> {
                val selectNotifyView = target as NotificationCenterView

				try {
					val wallpaper: Bitmap? = WallpaperUtils.getCurrentWallpaper(selectNotifyView.context)
					
					if (wallpaper != null) {
						// Centres a view-sized crop on the wallpaper, clamped at 0. Example: a
						// 1080x1920 wallpaper under a 720x1280 view gives x = 179, y = 319, w =
						// 720, h = 1280.
						val x = Math.max(0, (wallpaper.width - selectNotifyView.width) / 2 - 1)
						val y = Math.max(0, (wallpaper.height - selectNotifyView.height) / 2 - 1)
						val w = Math.min(selectNotifyView.width, wallpaper.width)
						val h = Math.min(selectNotifyView.height, wallpaper.height)
						val wallpaper2: Bitmap = Bitmap.createBitmap(wallpaper, x, y, w, h)
						selectNotifyView.wallpaperDrawable = BitmapDrawable(wallpaper2)
					}
					
					// If no wallpaper was read this time, a drawable kept from an earlier run is
					// reused; only when none exists is the default guide image used.
					if (selectNotifyView.wallpaperDrawable != null) {
						selectNotifyView.setBackgroundDrawable(selectNotifyView.wallpaperDrawable)
					} else {
						selectNotifyView.setBackgroundResource(R.drawable.guide_wallpaper_default)
					}
				} catch (e: Exception) {
					e.printStackTrace()
					selectNotifyView.setBackgroundResource(R.drawable.guide_wallpaper_default)
				}
            }
            12 -> {
                val h = target as GuideSetDefaultActivity
				h.contentView.setAlpha(1f)
				h.fadeIn.start()
				h.fadeOut.start()
				
				val view = h.guideView
				if (view == null) {
					return
				}
				
				// pendingCount limits how many more times the guide animation may start. It is
				// decremented even when the animator is null, and at zero the branch returns after
				// the fades.
				if (view.pendingCount == 0) {
					return
				}
				
				val svga = view.animator
				if (svga != null) {
					svga.start()
				}
				
				--view.pendingCount
            }
            14 -> {
                val h = target as FrameDownloadCallback
				val frameHolderRef = h.owner
				val bean = frameHolderRef.widgetBean
				if (bean != null) {
					// The entry name is the text between the URL's last slash and last dot, so
					// ".../frames/heart_01.zip" gives "heart_01".
					val entryName = bean.download_url.substring(bean.download_url.lastIndexOf("/") + 1, bean.download_url.lastIndexOf("."))
					// The frame assets live under the app's external files directory, in
					// res/frame_widget/<entry name>.
					val frameResRoot = File(frameHolderRef.context.getExternalFilesDir(null), "res").absolutePath + "/frame_widget/" + entryName
					val frameDir = File(frameResRoot)
					
					val bg2View = frameHolderRef.findViewById<RelativeLayout>(R.id.rl_bg2)!!
					val containerArr: IntArray = frameHolderRef.photoLayoutIds
					// Each photo container is emptied first, so repeated runs do not stack views.
					for (id in containerArr) {
						frameHolderRef.findViewById<ViewGroup>(id)!!.removeAllViews()
					}
					
					var e: FileNotFoundException? = null
					try {
						val bgFile = Request.findFrameFile(frameHolderRef.context, bean.frame_name, bean.frame_preview)
						if (bgFile != null) {
							var bitmap: Bitmap? = null
							try {
								bitmap = BitmapFactory.decodeStream(FileInputStream(bgFile))
							} catch (e2: FileNotFoundException) {
							}
							if (bitmap != null) {
								bg2View.setBackground(BitmapDrawable(bitmap))
								bg2View.setVisibility(View.VISIBLE)
							}
						}
						
						// A user photo stored in app-private files is applied after the preview
						// and so replaces it. The empty path and the "photo_path_def" marker are
						// skipped.
						if (!TextUtils.isEmpty(frameHolderRef.photoPath) && !TextUtils.equals(frameHolderRef.photoPath, "photo_path_def")) {
							var bitmap: Bitmap? = null
							try {
								val fis: FileInputStream = frameHolderRef.context.openFileInput(frameHolderRef.photoPath)
								bitmap = BitmapFactory.decodeStream(fis)
							} catch (e2: FileNotFoundException) {
								e2.printStackTrace()
							} catch (e2: Exception) {
							}
							
							if (bitmap != null) {
								bg2View.setBackground(BitmapDrawable(bitmap))
								bg2View.setVisibility(View.VISIBLE)
							}
						}
						
						val borderPhoto: View = frameHolderRef.findViewById<View>(R.id.border_photo)!!
						val bgName: String = bean.frame_back + ".png"
						val borderFile = File(frameDir, bgName)
						// If the border file is missing, the FileNotFoundException jumps to the
						// outer catch, which skips sizing and the photo slots and only prints the
						// trace.
						val borderBitmap: Bitmap? = BitmapFactory.decodeStream(FileInputStream(borderFile))
						if (borderBitmap != null) {
							borderPhoto.setBackground(BitmapDrawable(borderBitmap))
							borderPhoto.setVisibility(View.VISIBLE)
						}
						
						// The widget is 150 dp tall; a "2x2" frame is square, and every other span
						// is 312 dp wide. At density 2.0 that is 300 px tall and either 300 or 624
						// px wide.
						val screenDensity: Float = Resources.getSystem().displayMetrics.density
						val widgetHeight = (screenDensity * 150).toInt()
						val imgWidgetWidth = if (TextUtils.equals(bean.frame_span, "2x2")) widgetHeight else (screenDensity * 312).toInt()
						bg2View.layoutParams.width = imgWidgetWidth
						bg2View.layoutParams.height = widgetHeight
						
						// When hasSizes reports true for bean.size, the single photoView shows the
						// first crop. Otherwise one AddImageView is laid out for each size entry.
						val singleMode: Boolean = CollectionUtils.hasSizes(bean.size)
						
						val imageView: ImageView = frameHolderRef.photoView
						if (singleMode) {
							imageView.setVisibility(View.VISIBLE)
							imageView.setImageBitmap(null)
							
							if (CollectionUtils.hasItems(bean.frame_item_crop)) {
								val uri = bean.frame_item_crop[0] as Uri?
								if (uri != null) {
									val crop: Bitmap? = BitmapFactory.decodeFile(uri.path)
									if (crop != null) {
										imageView.setImageBitmap(crop)
									}
								}
							}
							
							imageView.setOnClickListener(ClickDispatcher2(frameHolderRef, 11))
						} else {
							bg2View.removeAllViews()
							imageView.setVisibility(View.GONE)
							
							var i = 0
							val szCount = bean.size.size
							while (i < szCount) {
								val size = bean.size[i] as Size
								val iv = AddImageView(frameHolderRef.context, null as android.util.AttributeSet?)
								// Size fields are fractions of the widget. On a 624x300 widget,
								// width 0.5 and height 1.0 give a 312x300 px slot, and x = 0.5
								// gives a leftMargin of 312.
								val layoutParams = RelativeLayout.LayoutParams((size.width * imgWidgetWidth).toInt(), (size.height * widgetHeight).toInt())
								iv.setScaleType(ImageView.ScaleType.FIT_XY)
								
								// frame_item_crop is read at the same index as size, so it needs
								// an entry for every size entry.
								val uri = bean.frame_item_crop[i] as Uri?
								if (uri != null) {
									val crop: Bitmap? = BitmapFactory.decodeFile(uri.path)
									if (crop != null) {
										iv.setImageBitmap(crop)
									}
								}
								
								layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
								layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
								layoutParams.leftMargin = (size.x * imgWidgetWidth).toInt()
								layoutParams.topMargin = (size.y * widgetHeight).toInt()
								bg2View.addView(iv, layoutParams)
								// Each slot's listener receives its index i, so a tap identifies
								// which photo slot was touched.
								iv.setOnClickListener(FrameClickListener(frameHolderRef, i))
								i++
							}
						}
					} catch (e2: FileNotFoundException) {
						e = e2
					}
					
					if (e != null) {
						e.printStackTrace()
					}
				}
            }
            15 -> {
                val searchActivity = target as SearchActivity

				// Shows the loading view, hides the empty view and starts the fade animator.
				searchActivity.binding.loadingView.setVisibility(View.VISIBLE)
				searchActivity.binding.emptyView.setVisibility(View.GONE)
				searchActivity.fadeAnimator.start()
            }
            16 -> {
                val billingManager = target as BillingManager
				// After reporting setup finished, the kind-17 task runs at once if the client is
				// connected; otherwise it is handed to runWhenConnected to run later.
				billingManager.clientListener.onBillingClientSetupFinished()

				val execute = ClockUpdateTask(billingManager, 17)
				if (billingManager.connected) {
					execute.run()
				} else {
					billingManager.runWhenConnected(execute)
				}
            }
            18 -> {
				val teachingView = (target as TeachingStartTask).view
				val launcher: Launcher? = teachingView.launcher
				
				// Only while Launcher.isShowTeachingView is set: the setting view and button are
				// restored, the playing text is hidden and the title is reset. animationStarted is
				// cleared so the teaching animation can start again.
				if (Launcher.isShowTeachingView) {
					val view = teachingView.settingView
					if (view != null) {
						view.visibility = View.VISIBLE
					}
					val view2 = teachingView.button
					if (view2 != null) {
						view2.visibility = View.VISIBLE
					}
					val view3 = teachingView.playingText
					if (view3 != null) {
						view3.visibility = View.GONE
					}
					val titleText = teachingView.titleText
					if (titleText != null) {
						titleText.setText(R.string.desktop_user_guide)
					}
					teachingView.animationStarted = false
				}
            }
            else -> {
                // Every kind without its own branch treats the target as a Workspace and calls
                // exitOverviewMode(-1, true).
                val ws = target as Workspace
                ws.exitOverviewMode(-1, true)
            }
        }
    }
}

/*
 * Reads and crops a wallpaper image from a subclass-supplied stream, and collects static launcher
 * helpers in a companion object. Subclasses implement openInputStream. getImageSize,
 * getExifOrientation and decodeScaledRegion each call it again and close what they get, so it must
 * return a fresh stream on every call. decodeScaledRegion maps a region given in displayed
 * (rotated) coordinates back into source pixels. It then decodes that area with a region decoder
 * or by cropping a full decode, and finally scales and rotates the result to the target size. The
 * companion holds mutable screen and memory fields that initDisplayMetrics fills, plus helpers for
 * files, intents, an HTTP GET and the advertising ID.
 */
package app.listeners

import android.app.Activity
import android.app.SearchManager
import android.app.WallpaperManager
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapRegionDecoder
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Looper
import android.provider.Settings
import android.speech.RecognizerIntent
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import app.util.binding.AdServiceConnection
import app.ads.AdIdInterface
import app.ads.LruStrategy
import app.ads.RewardApplication
import app.io.BitmapUtils
import app.util.CollectionUtils
import app.util2.AdvertisingInfo
import app.util2.CommonUtils
import com.welrovan.theme.store.SimpleStoreActivity
import com.welrovan.theme.store.ThemeSearchMainActivity
import com.midelor.glide.LibGlideModule
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStream
import java.io.OutputStreamWriter
import java.io.UnsupportedEncodingException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import kotlin.math.abs

/**
 * launcher 的通用实用方法类。
 */
abstract class AppUtils(kind: Int) {

    /**
     * Empty hook that subclasses may override; nothing in this class calls it.
     */
    open fun init() {}

    /**
     * 获取图像大小。出现错误时返回 NULL。
     */
    open fun getImageSize(): Point? {
        var size: Point? = null
        var inputStream: BufferedInputStream? = null
        try {
            // If opening fails, inputStream stays null and the method falls through to return
            // null.
            inputStream = openInputStream()
        } catch (ignored: IOException) {
        }
        if (inputStream != null) {
            val opts = BitmapFactory.Options()
            // With inJustDecodeBounds set, decodeStream only parses the header and fills
            // outWidth/outHeight, so no pixel memory is allocated.
            opts.inJustDecodeBounds = true
            BitmapFactory.decodeStream(inputStream, null, opts)
            closeQuietly(inputStream)
            // A zero width or height leaves size null, so callers get null rather than an empty
            // Point.
            if (opts.outWidth != 0 && opts.outHeight != 0) {
                size = Point(opts.outWidth, opts.outHeight)
            }
        }

        return size
    }

    /**
     * 获取 EXIF 方向（如果支持）。
     */
    open fun getExifOrientation(con: Context?): Int {
        var orientation = 0
        var inputStream: BufferedInputStream? = null
        try {
            inputStream = openInputStream()
            val info = BufferedInputStream(inputStream)
            // The orientation comes from CollectionUtils.readExifOrientation. An IOException or
            // NullPointerException on the way leaves the default 0, which callers treat as no
            // rotation.
            orientation = CollectionUtils.readExifOrientation(info, con)
        } catch (ignored: IOException) {
        } catch (ignored: NullPointerException) {
        } finally {
            // Runs even when reading threw, so the stream from openInputStream is closed on every
            // path.
            closeQuietly(inputStream)
        }

        return orientation
    }

    /**
     * 打开壁纸输入流。
     */
    @Throws(FileNotFoundException::class)
    abstract fun openInputStream(): BufferedInputStream

    /**
     * 解码指定区域的图像。
     * @param targetWidth 目标宽度（像素）。
     * @param targetHeight 目标高度（像素）。
     * @param region 要解码的区域（以像素为单位）。
     * @param order 顺时针旋转以将图像旋转给该用户的角度。
     * @return 解码后的位图，错误时返回 NULL。
     */
    open fun decodeScaledRegion(targetWidth: Int, targetHeight: Int, region: RectF, order: Int): Bitmap? {
        var newBitmap: Bitmap? = null
        val bitmapArea = Rect()
        // trans stays the identity unless order > 0. It is reused when sizing the output, where
        // the identity leaves the bitmap's dimensions unchanged.
        val trans = Matrix()
        val size = getImageSize()

        // Without a readable image size no coordinate mapping is possible, so the method gives up
        // before touching region.
        if (size == null) return null
        // Only a positive order triggers the mapping. With zero or a negative value, region is
        // taken as already being in source-pixel coordinates.
        if (order > 0) {
            // 首先确定显示时区域应该在哪里。
            trans.setRotate(order.toFloat())
            val invTrans = Matrix()
            invTrans.setRotate(-order.toFloat())
            // 检索区域四舍五入到最近的整数点。
            region.roundOut(bitmapArea)
            // region is changed in place here and below, so the caller's RectF no longer holds the
            // requested area after this call.
            region.set(bitmapArea)
            val point = floatArrayOf(size.x.toFloat(), size.y.toFloat())
            // Rotating the source size gives the displayed size. For a 4000x3000 image at 90
            // degrees, (4000, 3000) maps to (-3000, 4000), and abs turns this into 3000x4000.
            trans.mapPoints(point)
            // 有些负面结果我们不想。
            point[0] = abs(point[0])
            point[1] = abs(point[1])

            // 将区域平移到以原点为中心，再反向旋转回原图坐标。
            region.offset(-point[0] / 2, -point[1] / 2)
            invTrans.mapRect(region)
            region.offset((size.x / 2).toFloat(), (size.y / 2).toFloat())
        }
        // 将区域取整为整数边界。
        region.roundOut(bitmapArea)
        // An empty or inverted area skips all decoding, and the method returns null because
        // newBitmap is still null.
        if (bitmapArea.width() > 0 && bitmapArea.height() > 0) {
            var options: BitmapFactory.Options? = null

            // 解码原始图像的一个区域。
            // 该区域应在图像的范围内。
            var mWallpaperStream: BufferedInputStream? = null
            var thisDecoder: BitmapRegionDecoder? = null
            val srcWidth = bitmapArea.width()
            val srcHeight = bitmapArea.height()
            // 计算采样率以缩小解码图像。
            val sampleSize = if (targetWidth > 0 && targetHeight > 0) Math.max(1, Math.min(srcWidth / targetWidth, srcHeight / targetHeight)) else 1
            try {
                mWallpaperStream = openInputStream()
                // The stream is closed in finally whether newInstance succeeded or threw. Only
                // thisDecoder is used after this point.
                thisDecoder = BitmapRegionDecoder.newInstance(mWallpaperStream, false)
            } catch (ignored: IOException) {
            } finally {
                closeQuietly(mWallpaperStream)
            }

            if (thisDecoder != null) {
                options = BitmapFactory.Options()
                if (sampleSize > 1) options.inSampleSize = sampleSize

                newBitmap = thisDecoder.decodeRegion(bitmapArea, options)
                // The region decoder is used for a single region, so its native resources are
                // released right after decoding.
                thisDecoder.recycle()
            }

            // Fallback when no region decoder could be created or decodeRegion returned null:
            // decode the whole image with the same sample size, then crop it.
            if (newBitmap == null) {
                // 将整个位图裁剪到给定的区域。
                mWallpaperStream = null
                try {
                    mWallpaperStream = openInputStream()
                } catch (ignored: IOException) {
                }

                var fullSize: Bitmap? = null
                if (mWallpaperStream != null) {
                    options = BitmapFactory.Options()
                    if (sampleSize > 1) options.inSampleSize = sampleSize

                    fullSize = BitmapFactory.decodeStream(mWallpaperStream, null, options)
                    closeQuietly(mWallpaperStream)
                }

                if (fullSize != null) {
                    // 尝试容纳比例差异，取水平差异。
                    val fullScale = size.x / fullSize.width
                    region.left /= fullScale.toFloat()
                    region.top /= fullScale.toFloat()
                    region.bottom /= fullScale.toFloat()
                    region.right /= fullScale.toFloat()

                    // 重新取整区域并限制在位图范围内。
                    region.roundOut(bitmapArea)
                    // Clamp the width first, then shift the area left so its right edge stays
                    // inside the bitmap. In a 1000-wide bitmap, an area from 900 to 1100 is
                    // shifted by -100 to span 800 to 1000.
                    if (bitmapArea.width() > fullSize.width) bitmapArea.right = bitmapArea.left + fullSize.width

                    if (bitmapArea.right > fullSize.width) {
                        bitmapArea.offset(-(bitmapArea.right - fullSize.width), 0)
                    }

                    // The same clamp-then-shift rule applies vertically, using the decoded height.
                    if (bitmapArea.height() > fullSize.height
                            ) {
                        bitmapArea.bottom = bitmapArea.top + fullSize.height
                    }

                    if (bitmapArea.bottom > fullSize.height) {
                        bitmapArea.offset(0, -(bitmapArea.bottom - fullSize.height))
                    }

                    // Creates a crop of fullSize covering the clamped area, which becomes the
                    // candidate result.
                    newBitmap = Bitmap.createBitmap(fullSize, bitmapArea.left, bitmapArea.top, bitmapArea.width(), bitmapArea.height())
                }
            }

            if (newBitmap == null) {
                // 错误时返回 NULL。
                return null
            }
            // Post-processing runs only when both target sides are positive or a rotation was
            // requested. Otherwise the decoded crop is returned as is.
            if (targetWidth > 0 && targetHeight > 0 || order > 0) {
                // 缩放并旋转到目标尺寸。
                val trans2 = FloatArray(2)
                trans2[0] = newBitmap.width.toFloat()
                trans2[1] = newBitmap.height.toFloat()
                // Applies the same rotation (or the identity) to the crop's dimensions. After abs,
                // trans2 holds the crop's size as it will appear on screen.
                trans.mapPoints(trans2)
                trans2[0] = abs(trans2[0])
                trans2[1] = abs(trans2[1])
                var outWidth = targetWidth
                var outHeight = targetHeight
                // Without a full target size, the output keeps the rotated crop's own size,
                // rounded to whole pixels.
                if (targetWidth <= 0 || targetHeight <= 0) {
                    outWidth = Math.round(trans2[0])
                    outHeight = Math.round(trans2[1])
                }
                val targetRect = RectF(0f, 0f, trans2[0], trans2[1])
                val drawRect = RectF(0f, 0f, outWidth.toFloat(), outHeight.toFloat())
                val cropToScreen = Matrix()
                if (order == 0) {
                    // Without rotation, FILL stretches each axis independently to the output size,
                    // so the aspect ratio can change.
                    cropToScreen.setRectToRect(targetRect, drawRect, Matrix.ScaleToFit.FILL)
                } else {
                    val tmp1 = Matrix()
                    tmp1.setTranslate(-newBitmap.width / 2.0f, -newBitmap.height / 2.0f)
                    val rotateMatrix = Matrix()
                    rotateMatrix.setRotate(order.toFloat())
                    val tmp2 = Matrix()
                    tmp2.setTranslate(trans2[0] / 2.0f, trans2[1] / 2.0f)
                    val scaleMatrix = Matrix()
                    scaleMatrix.setRectToRect(targetRect, drawRect, Matrix.ScaleToFit.FILL)
                    // setConcat(a, b) applies b first. Overall, the crop's centre is moved to the
                    // origin, rotated, moved to the centre of the rotated bounds, and then scaled
                    // to the output rectangle.
                    tmp1.setConcat(rotateMatrix, tmp1)
                    tmp2.setConcat(scaleMatrix, tmp2)
                    cropToScreen.setConcat(tmp2, tmp1)
                }

                // Renders through an ARGB_8888 canvas with bitmap filtering for smoother scaling.
                // The drawn bitmap replaces newBitmap as the return value.
                val finalBmp = Bitmap.createBitmap(drawRect.width().toInt(), drawRect.height().toInt(), Bitmap.Config.ARGB_8888)
                if (finalBmp != null) {
                    val c = Canvas(finalBmp)
                    val paint = Paint()
                    paint.isFilterBitmap = true
                    c.drawBitmap(newBitmap, cropToScreen, paint)
                    newBitmap = finalBmp
                }
            }
        }
        return newBitmap
    }

    /**
     * 默认空实现。
     */
    open fun applyOptions(con: Context, glide: com.bumptech.glide.Glide?, registry: com.bumptech.glide.Registry?) {}

    /**
     * 当前对象不是 LibGlideModule 时返回 true。
     */
    open val isGlideDisabled: Boolean get () = this !is LibGlideModule


    /**
     * Shared process-wide state. density, screenWidth, screenHeight and totalMemory stay at their
     * defaults until initDisplayMetrics runs.
     */
    companion object {
        /** Closes the stream, ignoring a failure to close it. */
        private fun closeQuietly(closeable: Closeable?) {
            try {
                closeable?.close()
            } catch (ignored: IOException) {
            }
        }

        /** 屏幕的像素密度。  */
        @JvmField
        var density = 0f

        /** 屏幕的高度（以像素为单位）。  */
        @JvmField
        var screenHeight = 0

        /** 屏幕的宽度（以像素为单位）。  */
        @JvmField
        var screenWidth = 0

        /** 设备的总物理内存（以千字节为单位）。  */
        @JvmField
        var totalMemory = 0L

        /** 默认文本，初始为空。  */
        @JvmField
        var defaultText = ""

        /**
         * 跳过奖励视频和广告
         */
        @JvmField
        var rewardSkipped = true

        /**
         * 读取设备的总物理内存（以 KiB 为单位）。
         */
        @JvmStatic
        val readTotalMemory: Long
            get() {
                // Only the first line of /proc/meminfo is read, which on Linux is the MemTotal
                // line.
                var readLine: String? = null
                var reader: BufferedReader? = null
                try {
                    reader = BufferedReader(FileReader("/proc/meminfo"), 8)
                    val line = reader.readLine()
                    if (line != null) {
                        readLine = line
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    try {
                        reader?.close()
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }

                // For a line such as "MemTotal:  3875620 kB", the text between the first ':' and
                // the first 'k' is trimmed to "3875620" and parsed. If the read failed, readLine
                // is null and the !! throws; initDisplayMetrics catches that.
                val substring = readLine!!.substring(readLine.indexOf(":") + 1, readLine.indexOf("k")).trim { it <= ' ' }
                return substring.toLong()
            }

        /**
         * 打开动态壁纸设置页面，失败时打开动态壁纸选择器。
         */
        @JvmStatic
        fun openLiveWallpaperChooser(con: Context, cls: Class<*>) {
            // First asks the system to preview the given wallpaper service component. If that
            // start throws, it falls back to the generic live wallpaper chooser and ignores a
            // second failure. NEW_TASK lets a non-Activity context start either one.
            val i = Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
            i.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, ComponentName(con, cls))
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            try {
                con.startActivity(i)
            } catch (ex: Exception) {
                val backup = Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER)
                backup.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                try {
                    con.startActivity(backup)
                } catch (ignored: Exception) {
                }
            }
        }

        /**
         * 启动主题商店。
         */
        @JvmStatic
        fun openThemeStore(con: Context, search: String?) {
            // The search text travels under the extra key "EXTRA_TAB". NEW_TASK allows any context
            // to be the caller.
            val intent = Intent(con, SimpleStoreActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra("EXTRA_TAB", search)
            con.startActivity(intent)

            // Only an Activity caller has a window to capture. For other contexts,
            // SimpleStoreActivity.sharedBitmap is left as it was.
            if (con is Activity) {
                val window = con.window
                val decorView = window.decorView
                var bitmap: Bitmap? = null
                try {
                    // Window capture is tried first when BitmapUtils.useWindowCapture is set, and
                    // view capture is used if that yields null. An exception in either leaves
                    // sharedBitmap set to null.
                    if (BitmapUtils.useWindowCapture) {
                        bitmap = BitmapUtils.captureWindowBitmap(window, decorView)
                    }
                    if (bitmap == null) {
                        bitmap = BitmapUtils.captureViewBitmap(decorView)
                    }
                } catch (e: Exception) {
                }

                SimpleStoreActivity.sharedBitmap = bitmap
            }
        }

        /**
         * Open theme search page in new activity
         */
        @JvmStatic
        fun openThemeSearch(con: FragmentActivity, search: String?) {
            // Passes the search text under the lowercase key "extra_tab". No task flag is set
            // because the caller is always an activity.
            val intent = Intent(con, ThemeSearchMainActivity::class.java)
            intent.putExtra("extra_tab", search)
            con.startActivity(intent)
        }

        @JvmStatic
        fun openAppDetailsSettings(con: Context, packageName: String) {
            // Builds a "package:" URI for the app's system details screen. EXCLUDE_FROM_RECENTS
            // keeps that screen out of the recents list, and the start goes through
            // WindowStyler.startActivitySafely.
            val uri: Uri = Uri.fromParts("package", packageName, null)
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri)
            intent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK
                    or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
            WindowStyler.startActivitySafely(con, intent)
        }

        /** 读取保存的开关顺序。  */
        @Suppress("SameParameterValue")
        @JvmStatic
        fun getSwitchOrder(con: Context, column: Int): ArrayList<String> {
            // The order is stored in the "switch_order" preferences under the column number as a
            // string key, as a comma-separated list. A new list is built on every call.
            val prefs = con.getSharedPreferences("switch_order", Context.MODE_MULTI_PROCESS)
            val s = ArrayList<String>()
            val temp = prefs.getString("" + column, "")
            if (temp != null && temp != "") {
                // dropLastWhile removes empty pieces left by trailing commas. "Wifi,Data," splits
                // into [Wifi, Data, ""] and becomes [Wifi, Data].
                val tempSwitches = temp.split(",").dropLastWhile { it.isEmpty() }.toTypedArray()
                for (i in tempSwitches.indices) s.add(tempSwitches[i])
            } else {
                // 未保存顺序时使用这些默认值。
                s.add("Wifi")
                s.add("Data")
                s.add("Sound")
                s.add("Brightness")
                s.add("AirPlane")
                s.add("Bluetooth")
                s.add("Tiltlock")
                s.add("FlashLight")
                s.add("GPS")
                s.add("ScreenTimeout")
                s.add("Autosync")
            }
            return s
        }

        /**
         * 创建网页语音搜索 Intent，尽可能交给全局搜索应用处理。
         */
        @JvmStatic
        fun createWebSearchIntent(con: Context): Intent {
            return try {
                // Only builds the intent and does not start it. When the system reports a global
                // search activity, the intent is restricted to that activity's package.
                val search = con.getSystemService(Context.SEARCH_SERVICE) as SearchManager?
                val intent = Intent(RecognizerIntent.ACTION_WEB_SEARCH)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                val globalSearchActivity = search!!.globalSearchActivity
                if (globalSearchActivity != null) {
                    intent.setPackage(globalSearchActivity.packageName)
                }

                intent
            } catch (e: ActivityNotFoundException) {
                // If the lookup throws ActivityNotFoundException, the same voice web search intent
                // is returned without a package restriction.
                val intent = Intent(RecognizerIntent.ACTION_WEB_SEARCH)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent
            }
        }

        /**
         * 判断请求方法是否属于写入类方法。
         */
        @JvmStatic
        fun isWriteMethod(requestMethod: String): Boolean {
            // The match is exact and case-sensitive, so "post" or an unknown method returns false.
            return requestMethod == "POST" || requestMethod == "PATCH" || requestMethod == "PUT" || requestMethod == "DELETE" || requestMethod == "MOVE" // WebDAV 方法
        }

        /**
         * 检查本应用的指定动态壁纸服务是否正在使用。
         * @param con 上下文。
         * @param placementId 要匹配的壁纸服务名称片段。
         */
        @JvmStatic
        fun isLiveWallpaperActive(con: Context, placementId: String): Boolean {
            // Returns false for a static wallpaper (null info) or for a live wallpaper from
            // another package.
            val info = WallpaperManager.getInstance(con).wallpaperInfo
            if (info != null) {
                val pkg = info.getPackageName()
                val service = info.getServiceName()
                val isGlWallpaper = placementId.contains("GlLiveWallpaperServices")
                if (pkg == con.getPackageName()) {
                    // A placementId containing "GlLiveWallpaperServices" matches any service name
                    // containing it. Any other placementId matches only services that lack that
                    // text and contain placementId.
                    return isGlWallpaper && service.contains("GlLiveWallpaperServices") || !service.contains("GlLiveWallpaperServices") && service.contains(placementId)
                }
            }
            return false
        }

        /**
         * 返回请求方法是否可以带请求正文（GET 与 HEAD 除外）。
         */
        @JvmStatic
        fun hasRequestBody(method: String): Boolean {
            // The comparison is case-sensitive, so any other string, including "get", counts as
            // able to carry a body.
            return method != "GET"
                    && method != "HEAD"
        }

        /**
         * 将 dp 值转换为像素。
         */
        @JvmStatic
        fun dpToPx(dp: Float, metrics: DisplayMetrics?): Int {
            // Scales by the metrics' density and rounds to the nearest pixel. For example, 10dp at
            // density 2.625 is 26.25, which rounds to 26.
            return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics))
        }

        /**
         * 逐行读取文件内容为 String，每行末尾加换行符。
         */
        @JvmStatic
        fun readFileToString(path: String): String {
            // A missing file returns "". Every line, including the last, gets "\n", so original
            // line endings are normalised.
            val sb = StringBuilder()

            val f = File(path)

            if (f.exists()) {
                try {
                    // On a read error the exception is printed, and the lines gathered so far are
                    // still returned.
                    BufferedReader(FileReader(f)).use {
                        var line: String?
                        while (it.readLine().let{atr->line=atr;line} != null) {
                            sb.append(line)
                            sb.append("\n")
                        }
                    }
                } catch (ex: FileNotFoundException) {
                    ex.printStackTrace()
                } catch (ex: IOException) {
                    ex.printStackTrace()
                }
            }

            return sb.toString()
        }

        @JvmStatic
        fun readFileInDir(path: String?, fileName: String?): String? {
            // Lines are joined with no separator, so "abc\ndef" becomes "abcdef". text stays null
            // if the file is missing or reading fails at any point.
            val f = File(path, fileName)
            var text: String? = null
            try {
                BufferedReader(FileReader(f)).use {
                    val sb = StringBuffer()
                    var line: String?
                    while (it.readLine().let { atr->line=atr;line} != null) {
                        sb.append(line)
                    }
                    text = sb.toString()
                }
            } catch (ex: FileNotFoundException) {
                ex.printStackTrace()
            } catch (ex: IOException) {
                ex.printStackTrace()
            }
            return text
        }

        /**
         * 将位图以给定格式保存到文件。
         */
        @JvmStatic
        fun saveBitmap(path: String?, bitmap: Bitmap?, format: Bitmap.CompressFormat) {
            // A null bitmap does nothing. A null path throws through the !! below.
            if (bitmap == null) return

            val f = File(path!!)

            if (!f.exists()) {
                try {
                    f.createNewFile()
                } catch (ex: IOException) {
                    ex.printStackTrace()
                }
            }

            var fos: OutputStream? = null
            try {
                fos = BufferedOutputStream(FileOutputStream(f))
                // Overwrites the file at quality 100, a value that lossless formats such as PNG
                // ignore.
                bitmap.compress(format, 100, fos)
            } catch (ex: FileNotFoundException) {
                ex.printStackTrace()
            } finally {
                // 关闭流而不抑制任何错误。
                try {
                    fos?.close()
                } catch (ex: IOException) {
                    ex.printStackTrace()
                }
            }
        }

        @JvmStatic
        fun writeTextToSearchFile(con: Context, number: String?, filename: String?) {
            // Returns without writing when the search file cannot be created or external storage
            // is not mounted.
            val file: File = getSearchFile(con, filename) ?: return
            readFile(file)
            // StringBuffer.append writes "null" for a null number. FileOutputStream below replaces
            // the file's contents rather than appending.
            val contents = StringBuffer().append(number)

            var fos: FileOutputStream? = null
            var writer: BufferedWriter? = null
            try {
                fos = FileOutputStream(file)
                writer = BufferedWriter(OutputStreamWriter(fos))
                writer.write(contents.toString())
            } catch (ex: IOException) {
                ex.printStackTrace()
            } finally {
                // 关闭流而不抑制任何错误。
                try {
                    writer?.close()
                    fos?.close()
                } catch (ex: IOException) {
                    ex.printStackTrace()
                }
            }
        }

        @JvmStatic
        fun setFullScreen(activity: Activity) {
            val window = activity.window
            val params = window.attributes
            // On Android P and later, content may extend into the display cutout on the short
            // edges. The attributes are reassigned so the change takes effect.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
            window.attributes = params
            // 沉浸式全屏：隐藏状态栏和导航栏，内容延伸到系统栏之下
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)

            // Lets the window draw its own system bar backgrounds before
            // WindowStyler.applySystemBarStyle styles them on Lollipop and later.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                WindowStyler.applySystemBarStyle(window)
            }
        }

        /**
         * 将字符串写入文件（以覆盖文件内容）。
         */
        @JvmStatic
        fun writeStringToFile(path: String?, text: String) {
            // A null path throws through the !! call. The file's contents are replaced rather than
            // appended to.
            val file = File(path!!)

            if (!file.exists()) {
                try {
                    file.createNewFile()
                } catch (ex: IOException) {
                    ex.printStackTrace()
                }
            }

            try {
                val fw = FileWriter(file)
                fw.write(text)
                fw.flush()
                fw.close()
            } catch (ex: IOException) {
                ex.printStackTrace()
            }
        }

        @Suppress("unused")
        @JvmStatic
        fun writeUtf8File(wtr: String?, save_dir: String?, filename: String?) {
            try {
                // The target directory must already exist; a missing directory ends in the caught
                // IOException. The text is encoded explicitly as UTF-8.
                val outputStream = OutputStreamWriter(FileOutputStream(File(save_dir, filename)), "utf-8")
                val bufferedWriter = BufferedWriter(outputStream)
                bufferedWriter.write(wtr)
                bufferedWriter.flush()
                bufferedWriter.close()
            } catch (e: IOException) {
                e.printStackTrace()
                e.toString()
            }
        }

        @Suppress("unused")
        @JvmStatic
        @Throws(IOException::class)
        fun closeAndSuppress(closeable: Closeable?, throwable: Throwable?) {
            // Behaves like try-with-resources. Without a primary error, a close failure
            // propagates. With one, the close failure is attached to throwable as suppressed, so
            // the primary error stays the one reported.
            if (closeable == null) {
                return
            }
            if (throwable == null) {
                closeable.close()
            } else {
                try {
                    closeable.close()
                } catch (closeException: Throwable) {
                    throwable.addSuppressed(closeException)
                }
            }
        }

        @JvmStatic
        fun readFile(file: File): String {
            var br: BufferedReader? = null
            var fis: FileInputStream? = null
            val buf = StringBuffer()
            try {
                fis = FileInputStream(file)
                br = BufferedReader(InputStreamReader(fis))
                var temp: String? = null
                while (br.readLine().let{line -> temp=line; temp} != null) {
                    buf.append(temp)
                }
            } catch (ex: IOException) {
                ex.printStackTrace()
            } finally {
                // 关闭流而不抑制任何错误。
                try {
                    br?.close()
                    fis?.close()
                } catch (ex: IOException) {
                    ex.printStackTrace()
                }
            }
            return buf.toString()
        }

        @JvmStatic
        fun getSearchFile(con: Context, fileName: String?): File? {
            // Works only while external storage is mounted. The path is <external files
            // dir>/Search/<fileName>; for "history" it ends in "/Search/history". The directory
            // and file are created if missing, and any failure returns null.
            try {
                val sd_state_read = Environment.getExternalStorageState()
                if (TextUtils.equals(sd_state_read, Environment.MEDIA_MOUNTED)) {
                    val filePath = con.getExternalFilesDir(null)!!.path + "/Search/"
                    val address = File(filePath)
                    val file = File(filePath + fileName)
                    try {
                        if (!address.exists()) address.mkdir()
                        if (!file.exists()) file.createNewFile()
                        return file
                    } catch (ex: SecurityException) {
                        ex.printStackTrace()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

            return null
        }

        /**
         * 如有需要先创建目录，再创建文件。
         */
        @Suppress("unused")
        @JvmStatic
        fun createFileWithDirs(path: String, name: String) {
            // mkdirs creates every missing parent, then an empty file is created unless one
            // already exists.
            try {
                val dir = File(path)
                if (!dir.exists()) dir.mkdirs()
                val file = File("$path/$name")
                if (!file.exists()) file.createNewFile()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        /**
         * 删除目录及其所有子目录和文件。
         */
        @JvmStatic
        fun deleteRecursively(directoryPath: String?) {
            // A null or empty path is ignored. A plain file path simply deletes that file.
            if (TextUtils.isEmpty(directoryPath)) return

            val file = File(directoryPath)
            if (file.exists()) {
                if (file.isDirectory) {
                    val files = file.listFiles()
                    if (files != null) {
                        // Children are removed first, depth-first, so the directory is empty when
                        // file.delete() runs at the end. Individual delete results are ignored.
                        for (child in files) {
                            if (!child.isDirectory) {
                                child.delete()
                            } else {
                                deleteRecursively(child.absolutePath)
                            }
                        }
                    }
                }
                file.delete()
            }
        }

        /**
         * 使用给定的 bundle 参数创建 URL 并通过 REST GET 方法发送它。
         *
         * @param params 请求参数。
         * @param strURL 基础 URL，参数会追加在其后。
         * @return 返回刚从请求中获取的字符串。
         */
        @JvmStatic
        @Throws(IOException::class)
        fun fetchUrlWithParams(params: Bundle, strURL: String?): String {
            // A "?" is added only when params has at least one key. Keys are appended as given,
            // without encoding.
            val urlPath = CommonUtils.newBuilderWith(app.util3.ServerSetting.resolve(strURL))

            val it: MutableIterator<*> = params.keySet().iterator()
            if (it.hasNext()) urlPath.append("?")

            while (it.hasNext()) {
                val key = it.next() as String
                urlPath.append(key)
                urlPath.append("=")
                val value = params.getString(key)
                // A key with no string value is sent as "key=" with nothing after it.
                if (value != null) {
                    // 如果用户确实传递了一个要编码的值，则对其进行编码。
                    var encoded: String? = null
                    try {
                        encoded = URLEncoder.encode(value, "UTF-8")
                    } catch (ignored: UnsupportedEncodingException) {
                    }
                    var escaped = ""
                    if (encoded != null) {
                        // 调整编码结果：* 转为 %2A，+ 转为 %20，%7E 还原为 ~。
                        val sb = StringBuilder()
                        var i = 0
                        while (i < encoded.length) {
                            val ch = encoded[i]
                            if (ch == '*') {
                                sb.append("%2A")
                            } else if (ch == '+') {
                                sb.append("%20")
                            } else if (ch == '%' && i + 1 < encoded.length && encoded[i + 1] == '7' && encoded[i + 2] == 'E') {
                                sb.append('~')
                                i += 2
                            } else {
                                sb.append(ch)
                            }
                            i++
                        }
                        escaped = sb.toString()
                    }
                    urlPath.append(escaped)
                }
                if (it.hasNext()) urlPath.append("&")
            }

            val url = URL(urlPath.toString())
            val connection = url.openConnection() as HttpURLConnection
            // Connect and read each time out after 30 seconds, and the no-cache headers ask
            // intermediaries not to serve a stored copy.
            connection.connectTimeout = 30000
            connection.readTimeout = 30000
            connection.addRequestProperty("Cache-Control", "no-cache,max-age=0")
            connection.addRequestProperty("Pragma", "no-cache")
            connection.requestMethod = "GET"
            connection.connect()
            var result: String
            // An error status makes inputStream throw IOException, which propagates to the caller.
            // Response lines are joined without separators.
            val inputStream = connection.inputStream ?: return ""
            BufferedReader(InputStreamReader(inputStream, "UTF-8")).use {
                val result1 = StringBuilder()
                var line: String?
                while (it.readLine().let{line = it;line} != null) {
                    result1.append(line)
                }
                result = result1.toString()
            }
            inputStream.close()
            return result
        }

        /**
         * 检索有关此设备广告标识的详细信息。
         * 此信息包括广告 ID 和免费广告跟踪设置。
         *
         * @param con 上下文。
         * @throws IllegalStateException 如果从主线程调用它。
         * @throws IOException           如果 Google Play 服务无法连接。
         * @throws PackageManager.NameNotFoundException 如果找不到 Google Play 商店。
         */
        @JvmStatic
        fun getAdvertisingInfo(con: Context): AdvertisingInfo {

            // Throws IllegalStateException when called on the main thread, before any service work
            // starts.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                throw IllegalStateException("Cannot be called from the main thread")
            }

            // 检查 Google Play
            con.packageManager.getPackageInfo("com.android.vending", 0)

            val connection = AdServiceConnection()
            val intent = Intent("com.google.android.gms.ads.identifier.service.START")
            intent.setPackage("com.google.android.gms")
            // A failed bind throws IOException. Once the bind succeeds, the finally block always
            // unbinds, even if reading the ID throws.
            if (!con.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                throw IOException("Google Play connection failed")
            }
            try {
                val binder = connection.takeBinder()
                val adInterface = AdIdInterface(binder)
                val advertisingId = adInterface.advertisingId
                // The interface is released as soon as the ID has been read, and only the ID is
                // copied into AdvertisingInfo.
                adInterface.release()
                return AdvertisingInfo(advertisingId)
            } finally {
                con.unbindService(connection)
            }
        }

        @JvmStatic
        fun getFeedbackDir(con: Context): String {
            // Only builds the path string "<external files dir>/FeedBack"; the directory is not
            // created here.
            return "${con.getExternalFilesDir(null)}/FeedBack"
        }

        @JvmStatic
        fun getFeedbackFile(con: ContextWrapper, childFileName: String): String {
            // Appends childFileName to the feedback directory path with a "/" separator.
            val parentFileName = getFeedbackDir(con)
            return "$parentFileName/$childFileName"
        }

        @JvmStatic
        fun openPrimeActivity(con: Context): Boolean {
            // 跳转到 Prime 页面
            val primeIntent = Intent("com.x.live.billing.PrimeActivity")
            // The implicit action is restricted to this app's own package. The result is true only
            // when startActivity did not throw.
            primeIntent.setPackage(con.packageName)
            primeIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

            try {
                con.startActivity(primeIntent)
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }
            return true
        }

        /**
         * 展示观看广告 Dialog
         */
        @JvmStatic
        fun showRewardOrPrime(activity: Activity, lruStrategy: LruStrategy): Boolean {

            // While rewardSkipped is true (its initial value), nothing is shown and false is
            // returned.
            if(rewardSkipped) return false

            val application = activity.application
            if (application is RewardApplication) {
                // A RewardApplication gets the first chance to show its reward dialog. If it
                // declines or the application is not a RewardApplication, a screen in this package
                // is opened instead. false is returned only if that start also throws.
                if (application.showRewardDialog(activity, lruStrategy)) {
                    return true
                }
            }

            val intent = Intent("com.welrovan.PrimeActivity")
            intent.setPackage(activity.packageName)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

            try {
                activity.startActivity(intent)
                return true
            } catch (ignored: Exception) {
            }

            return false
        }

        /**
         * 初始化 WindowManager 提供的显示信息。
         */
        @JvmStatic
        fun initDisplayMetrics(context: Context) {
            // Overwrites the shared density, screen size and total memory fields. Call it before
            // reading them, since they start at zero.
            val res = context.resources
            val metrics = res.displayMetrics

            density = metrics.density
            screenHeight = metrics.heightPixels
            screenWidth = metrics.widthPixels

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                val fullMetrics = DisplayMetrics()
                val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
                windowManager!!.defaultDisplay.getRealMetrics(fullMetrics)
                // Real metrics include the system bars, so the larger real height wins. For
                // example, 2160 from resources and 2280 real gives 2280. Width always comes from
                // the resource metrics.
                if (screenHeight < fullMetrics.heightPixels) {
                    screenHeight = fullMetrics.heightPixels
                }
            }

            // totalMemory keeps its previous value (0 at first) when /proc/meminfo cannot be read
            // or parsed.
            try {
                // 读取总内存信息。
                totalMemory = readTotalMemory
            } catch (ignored: Exception) {
            }
        }

        @JvmStatic
        fun listWallpaperImages(con: Context): ArrayList<String> {
            // Returns absolute paths of files in <external files dir>/wallpaper_wall whose names
            // start with "wallpaper_image_". The list is in listFiles order, and a missing
            // directory gives an empty list.
            val paths = ArrayList<String>()
            val externalDir: File? = con.getExternalFilesDir(null)
            val wallpaperDir = File(externalDir, "wallpaper_wall")
            if (wallpaperDir.exists()) {
                val files = wallpaperDir.listFiles()
                if (files != null) {
                    for (file: File in files) {
                        if (file.name.startsWith("wallpaper_image_")) {
                            paths.add(file.absolutePath)
                        }
                    }
                }
            }

            return paths
        }

        /**
         * 用能处理该地址的应用打开链接，找不到时弹出选择器。
         */
        @JvmStatic
        fun openUrl(con: Context, url: String?) {
            try {
                var intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(url)
                // When an activity resolves the link, the intent is pinned to that component.
                // Otherwise a chooser with an empty title is shown.
                val name = intent.resolveActivity(con.packageManager)
                if (name != null) {
                    intent.component = name
                } else {
                    intent = Intent.createChooser(intent, "")
                }
                // Any failure to start, including no matching activity, is printed and swallowed,
                // so callers get no signal.
                con.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}

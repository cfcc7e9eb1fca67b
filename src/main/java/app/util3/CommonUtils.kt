/*
 * Static helpers sit on the companion of an abstract class whose three reward-ad callbacks do
 * nothing. They cover HTTP GET requests with encoded query strings, color math and bitmap color
 * sampling, image header sniffing through Glide parsers, screen brightness and audio volume on a
 * 0–255 scale, and nullable Parcel fields. Other helpers group gallery images by folder, turn an
 * SVG path string into an android Path, read per-folder preferences and run background tasks.
 * downloadConfig and fetchText both open their stream through openStreamWithParams and release it
 * through closeQuietly. The brightness getter and setter both use maxScreenBrightness to convert
 * between the device range and 0–255.
 */
package app.util3

import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Path
import android.graphics.Rect
import android.media.AudioManager
import android.net.Uri
import android.opengl.GLES20
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Parcel
import android.os.Parcelable
import android.provider.Settings
import android.util.Log
import android.util.SparseArray
import android.widget.Toast

import app.util2.CommonUtils as CommonUtils2
import app.util2.ModeEntry

import com.bumptech.glide.load.ImageHeaderParser.ImageType
import com.gallery.imageselector.entry.Image
import com.google.gson.Gson
import com.model.x.launcher.R
import com.umeng.analytics.MobclickAgent
import com.jallevia.launcher.FolderInfo
import com.jallevia.launcher.Launcher
import com.jallevia.launcher.folder.FolderSuperConfigActivity
import com.jallevia.launcher.folder.SuperFolderBgItem


import com.bumptech.glide.load.ImageHeaderParser

import widget.layout.CircleLayout
import widget.layout.FixedGridLayout
import widget.layout.WidgetLayout

import app.ads.RewardedAdCallback


import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool


import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.io.UnsupportedEncodingException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.Date

import kotlin.math.ceil
import kotlin.math.pow


import oaid.OaidHelper

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream

import easing.EaseCurve


import app.listeners.CompletionListener
import app.listeners.FetchTask
import app.listeners.TaskExecutor

import toast.ToastHandlerProxy
import gallery.ImageBucket
import svgpath.PathCommand
import sdk.SdkLevelHolder
import util.reflect.ThrowableSuppressionLookup
import app.util.ActivityUtil
import prefs.PrefsManager

/**
 * Subclasses inherit empty implementations of the three ad callbacks and override only the ones
 * they react to. Every utility lives in the companion, so no instance is needed to use it.
 */
abstract class CommonUtils : RewardedAdCallback {



    override fun onAdShow() {}

    override fun onAdClosed() {}

    override fun onAdReward() {}

    companion object {
        /**
         * Builds "url?k1=v1&k2=v2" from every key in the Bundle, reading each value with
         * getString, and returns the response body of a GET request. A key whose string value is
         * null still appears as "key=" with nothing after it. Keys are appended as they are, and
         * only values are percent-encoded. The caller owns the returned stream and must close it.
         * Connection failures, timeouts and HTTP error statuses surface as IOException from
         * connect() or getInputStream().
         */
        @JvmStatic
        @Throws(IOException::class)
        fun openStreamWithParams(params: Bundle, urlString: String?): InputStream? {
            val builder = StringBuffer()
            builder.append(urlString)
            val keySet = params.keySet()

            // The '?' is added only when the Bundle has at least one key, so an empty Bundle
            // requests the bare URL.
            if (keySet.iterator().hasNext()) {
                builder.append("?")
            }

            val iterator = keySet.iterator()
            while (iterator.hasNext()) {
                val key = iterator.next()
                builder.append(key)
                builder.append("=")
                val value = params.getString(key)
                if (value != null) {
                    var encoded: String? = null
                    try {
                        // 关键点：Java 的 URLEncoder 默认将空格转为 '+'
                        encoded = URLEncoder.encode(value, "UTF-8")
                    } catch (unused: UnsupportedEncodingException) {
                    }
                    // Rewrites URLEncoder's output: '+' becomes %20, '*' becomes %2A and %7E goes
                    // back to '~'. Example: the value "a b*~" encodes to "a+b*%7E", and this loop
                    // turns it into "a%20b%2A~".
                    val fixedEncoded = StringBuffer(encoded!!.length)
                    var i = 0
                    while (i < encoded.length) {
                        val c = encoded[i]
                        if (c == '+') {
                            fixedEncoded.append("%20")
                        } else if (c == '*') {
                            fixedEncoded.append("%2A")
                        } else if (c == '%' && i + 2 < encoded.length && encoded[i + 1] == '7' && encoded[i + 2] == 'E') {
                            fixedEncoded.append('~')
                            i += 2
                        } else {
                            fixedEncoded.append(c)
                        }
                        i++
                    }
                    builder.append(fixedEncoded.toString())
                }

                // '&' goes only between pairs, so the query never ends with a trailing separator.
                if (iterator.hasNext()) {
                    builder.append("&")
                }
            }

            val url = URL(builder.toString())
            url.toString()
            val connection = url.openConnection() as HttpURLConnection
            // Both the connect phase and each blocking read give up after 30 seconds with a
            // SocketTimeoutException, which propagates to the caller as an IOException.
            connection.connectTimeout = 30000
            connection.readTimeout = 30000

            // 告诉服务器不要缓存
            connection.addRequestProperty("Cache-Control", "no-cache,max-age=0")
            connection.addRequestProperty("Pragma", "no-cache")

            connection.requestMethod = "GET"
            connection.connect()

            // getInputStream performs the request. A status of 400 or above makes it throw instead
            // of returning the error body.
            return connection.inputStream
        }

        /**
         * Interpolates linearly and separately on each ARGB channel, rounding each result.
         * Example: progress 0.5 from 0xFF000000 to 0xFFFFFFFF gives alpha 255 and round(127.5) =
         * 128 on each color channel, so 0xFF808080. Progress is expected within 0..1. The early
         * returns give exact endpoint colors without going through the rounding.
         */
        @JvmStatic
        fun blendColor(progress: Float, startColor: Int, endColor: Int): Int {
            if (startColor == endColor) {
                return endColor
            }
            if (progress == 0f) {
                return startColor
            }
            if (progress == 1f) {
                return endColor
            }

            val alpha = Color.alpha(startColor)
            val blendedAlpha = Math.round((Color.alpha(endColor) - alpha) * progress + alpha)
            val red = Color.red(startColor)
            val blendedRed = Math.round((Color.red(endColor) - red) * progress + red)
            val green = Color.green(startColor)
            val blendedGreen = Math.round((Color.green(endColor) - green) * progress + green)
            val blue = Color.blue(startColor)
            return Color.argb(
                blendedAlpha,
                blendedRed,
                blendedGreen,
                Math.round((Color.blue(endColor) - blue) * progress + blue)
            )
        }

        /**
         * Asks each parser in list order for the EXIF orientation and returns the first value
         * other than -1. It returns -1 when the stream is null or no parser recognizes the data.
         * The list must not be null and must not contain null entries. The stream is left rewound
         * to where it was on entry, because of the mark here and the reset in finally.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun getOrientation(pageChangeHandler: ArrayPool, `is`: InputStream?, list: List<ImageHeaderParser?>?): Int {
            if (`is` == null) return -1
            var `is`: InputStream = `is`
            // mark/reset is needed so that every parser reads from the same start. Streams without
            // mark support are wrapped in Glide's buffered stream, which borrows its byte arrays
            // from the given ArrayPool.
            if (!`is`.markSupported()) {
                `is` = RecyclableBufferedInputStream(`is`, pageChangeHandler)
            }

            // A parser may read up to MARK_LIMIT bytes (5 MiB) before the mark becomes invalid and
            // reset fails.
            `is`.mark(MARK_LIMIT)
            for (handler in list!!) {
                try {
                    val orientation = handler!!.getOrientation(`is`, pageChangeHandler)
                    if (orientation != -1) {
                        return orientation
                    }
                } finally {
                    // The reset runs after every parser, including the one whose result is
                    // returned and one that throws, so the next parser and the caller both start
                    // at the marked position.
                    `is`.reset()
                }
            }

            return -1
        }

        /**
         * Uses the same mark, try and reset scheme as getOrientation, but asks each parser for its
         * ImageType. It returns the first type other than UNKNOWN, and UNKNOWN for a null stream
         * or when no parser recognizes the data.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun getImageType(
            pageChangeHandler: ArrayPool, `is`: InputStream?,
            list: List<ImageHeaderParser?>?
        ): ImageType {
            if (`is` == null) return ImageType.UNKNOWN
            var `is`: InputStream = `is`
            if (!`is`.markSupported()) {
                `is` = RecyclableBufferedInputStream(`is`, pageChangeHandler)
            }

            `is`.mark(MARK_LIMIT)
            for (handler in list!!) {
                try {
                    val type = handler!!.getType(`is`)
                    if (type != ImageType.UNKNOWN) {
                        return type
                    }
                } finally {
                    `is`.reset()
                }
            }

            return ImageType.UNKNOWN
        }

        /**
         * scaledValue is on a 0–255 scale and is converted to the device's own range. Writing
         * Settings.System needs the app's write-settings permission, and putInt throws
         * SecurityException without it. In automatic mode only the mode is switched and
         * scaledValue is ignored.
         */
        @JvmStatic
        fun setScreenBrightness(
            contentResolver: ContentResolver,
            scaledValue: Int,
            automatic: Boolean
        ) {
            // Example: device maximum 1023 and scaledValue 128 give 128 * 1023 / 255 = 513 with
            // integer division.
            val maxValue = maxScreenBrightness
            val value = (scaledValue * maxValue) / 255

            // URI of the "screen_brightness" setting itself. Observers of it are notified after
            // the manual write below.
            val autoBrightnessAdj = Settings.System.getUriFor("screen_brightness")
            if (automatic) {
                // Switch to automatic brightness
                Settings.System.putInt(
                    contentResolver, "screen_brightness_mode",
                    Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC
                )
            } else { // Change brightness
                Settings.System.putInt(
                    contentResolver, "screen_brightness_mode",
                    Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL
                )
                // The value is written only after the mode is set to manual, in the same call that
                // turns auto mode off.
                Settings.System.putInt(contentResolver, "screen_brightness", value)
                contentResolver.notifyChange(autoBrightnessAdj, null)
            }
        }

        /**
         * Wall-clock time in milliseconds, read through a new Date. It is not monotonic, so it can
         * jump when the user changes the device clock.
         */
        @JvmStatic
        fun currentTimeMillis(): Long {
            return Date().time
        }


        /**
         * The input is first multiplied by EaseCurve.inputScale. Below a scaled value of 1 the
         * result is amount − (1 − e^−amount). From 1 upward it comes from CommonUtils2.lerpScale
         * applied to e^(1−amount) with fixed constants. The result is finally multiplied by
         * EaseCurve.outputScale. Example, before the output scaling: a scaled input of 0.5 gives
         * 0.5 − (1 − 0.6065) ≈ 0.1065.
         */
        @JvmStatic
        fun easeOutExp(amount: Float): Float {
            var amount = amount
            amount *= EaseCurve.inputScale

            var answer: Float
            if (amount < 1f) {
                answer = amount - (1 - Math.exp((-amount).toDouble()).toFloat())
            } else {
                answer = CommonUtils2.lerpScale(
                    1f, Math.exp((1 - amount).toDouble()).toFloat(), 0.63212055f,
                    0.36787945f
                )
            }
            answer *= EaseCurve.outputScale
            return answer
        }

        /**
         * Music-stream volume as a fraction of its maximum, multiplied by 255 and truncated.
         * Example: index 5 of 15 gives 85.
         */
        @JvmStatic
        fun getVolumeScaled(context: Context): Int {
            val audio = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            val maxVolume = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
            val currentVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC)
            val volume = (currentVolume.toFloat() / maxVolume) * 255.0f
            return volume.toInt()
        }

        /**
         * streamType uses this class's own codes: 3 for system, 4 for music and 5 for alarm. These
         * are not AudioManager's STREAM_ constants. setVolumePercentForStream uses the same
         * mapping. The result for a known code is the current index divided by the maximum, scaled
         * to 0–255.
         */
        @JvmStatic
        fun getVolumeLevel(context: Context, streamType: Int): Int {
            val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
            val audio = audioManager!!
            val level = when (streamType) {
                3 -> {
                    val max = audio.getStreamMaxVolume(AudioManager.STREAM_SYSTEM).toFloat()
                    audio.getStreamVolume(AudioManager.STREAM_SYSTEM).toFloat() / max
                }

                4 -> {
                    val max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC).toFloat()
                    audio.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat() / max
                }

                5 -> {
                    val max = audio.getStreamMaxVolume(AudioManager.STREAM_ALARM).toFloat()
                    audio.getStreamVolume(AudioManager.STREAM_ALARM).toFloat() / max
                }

                else -> 4f
            }
            // Truncates toward zero. Example: alarm index 3 of 7 gives 0.4286 * 255 = 109.
            return (level * 255.0f).toInt()
        }

        /**
         * Computes the sRGB relative luminance of the color, from 0.0 for black to 1.0 for white,
         * and ignores alpha. Each channel is linearized before the weighted sum. Example: gray
         * 0xFF808080 linearizes to about 0.216 per channel, so the luminance is about 0.216, while
         * pure red gives 0.2126.
         */
        @JvmStatic
        fun luminance(color: Int): Double {
            // Linearize each sRGB channel
            val lin: (Double) -> Double = { colorChannel: Double ->
                (colorChannel / 255.0)
                    .let { c -> if (c < 0.03928) c / 12.92 else ((c + 0.055) / 1.055).pow(2.4) }
            }

            // Relative luminance
            return (0.2126 * lin(Color.red(color).toDouble()) +
                    0.7152 * lin(Color.green(color).toDouble()) +
                    0.0722 * lin(Color.blue(color).toDouble()))
        }

        /**
         * Reads the presence flag written by writeNullableParcelable and returns null when it is
         * 0. It must be called at the same parcel position where the writer put the flag. When the
         * flag is nonzero, creator must be non-null.
         */
        @JvmStatic
        fun readNullableParcelable(parcel: Parcel, creator: Parcelable.Creator<*>?): Any? {
            return if (parcel.readInt() != 0) creator!!.createFromParcel(parcel) else null
        }

        /**
         * Writes an int flag (1 or 0) before the payload, so the reader can tell a null field from
         * a present one. Fields must be read back in the same order they were written.
         */
        @JvmStatic
        fun writeNullableParcelable(parcel: Parcel, parcelable: Parcelable?, flags: Int) {
            if (parcelable != null) {
                parcel.writeInt(1)
                parcelable.writeToParcel(parcel, flags)
            } else {
                parcel.writeInt(0)
            }
        }

        // 按图片所在文件夹分组，第一个分组包含全部图片
        @JvmStatic
        fun groupImagesByFolder(context: Context, images: ArrayList<Image>, isVideo: Boolean): ArrayList<ImageBucket> {
            // The first bucket always exists, even for an empty list. It is titled all videos or
            // all pictures and is built from the whole input list. The other buckets follow in the
            // order in which their folder is first met in the input.
            val buckets = ArrayList<ImageBucket>()
            val titleRes = if (isVideo) R.string.all_videos else R.string.all_pictures
            buckets.add(ImageBucket(context.resources.getString(titleRes), images))
            if (!images.isEmpty()) {
                val size = images.size
                for (i in 0 until size) {
                    val path = images[i].path
                    var folder = ""
                    if (path != null && path.length > 0) {
                        // Splits the path on the platform separator and drops trailing empty
                        // parts. The folder is the second-to-last part. Example:
                        // "/storage/DCIM/Camera/a.jpg" gives "Camera". For "/a.jpg" the parts are
                        // ["", "a.jpg"], so the folder is empty and the image stays only in the
                        // first bucket.
                        val parts = path.split(File.separator.toRegex()).dropLastWhile { it.isEmpty() }
                        if (parts.size >= 2) {
                            folder = parts[parts.size - 2]
                        }
                    }
                    // Images with no path, or with no usable folder part, are left out of folder
                    // buckets.
                    if (folder.length > 0) {
                        var bucket: ImageBucket? = null
                        // Buckets are matched by folder name alone, so "/x/Camera/1.jpg" and
                        // "/y/Camera/2.jpg" end up in the same bucket. The lookup is linear, so
                        // cost grows with buckets times images.
                        for (existing in buckets) {
                            if (folder == existing.name) {
                                bucket = existing
                                break
                            }
                        }
                        if (bucket == null) {
                            bucket = ImageBucket(folder)
                            buckets.add(bucket)
                        }
                        val image: Image? = images[i]
                        if (image != null) {
                            val imagePath = image.path
                            if (imagePath != null && imagePath.length > 0) {
                                // The image list is created only when the bucket has none yet.
                                if (bucket.images == null) {
                                    bucket.images = ArrayList()
                                }
                                bucket.images.add(image)
                            }
                        }
                    }
                }
            }
            return buckets
        }

        /**
         * percent runs from 0 to 100 and is converted to a music-stream index by truncation.
         * Example: maximum 15 and percent 50 give index 7. Flags 0 means no volume panel and no
         * feedback sound. Any exception, including a null context, is printed and swallowed.
         */
        @JvmStatic
        fun setVolumePercent(context: Context?, percent: Float) {
            try {
                val audioManager =
                    context!!.getSystemService(Context.AUDIO_SERVICE) as AudioManager

                var currentVolume: Int =
                    (percent * audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 100).toInt()
                // Any percent strictly between 0 and 10 becomes index 1, so a small nonzero
                // request never mutes the stream. Example: maximum 15 and percent 5 would truncate
                // to 0 but give 1. Only 0 mutes.
                if (percent < 10.0f && percent > 0.0f) {
                    currentVolume = 1
                }
                audioManager.setStreamVolume(
                    AudioManager.STREAM_MUSIC,
                    currentVolume, 0
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Maps streamType with the same 3/4/5 codes as getVolumeLevel and applies the same percent
         * rules as setVolumePercent.
         */
        @JvmStatic
        fun setVolumePercentForStream(context: Context?, streamType: Int, percent: Float) {
            try {
                val audioManager =
                    context!!.getSystemService(Context.AUDIO_SERVICE) as AudioManager

                // Any unknown code falls back to the system stream.
                val stream = when (streamType) {
                    3 -> AudioManager.STREAM_SYSTEM
                    4 -> AudioManager.STREAM_MUSIC
                    5 -> AudioManager.STREAM_ALARM
                    else -> AudioManager.STREAM_SYSTEM
                }
                var currentVolume: Int =
                    (audioManager.getStreamMaxVolume(stream) * percent / 100).toInt()
                // Same rule as setVolumePercent: a percent between 0 and 10 exclusive gives index
                // 1 rather than 0.
                if (percent < 10.0f && percent > 0.0f) {
                    currentVolume = 1
                }
                audioManager.setStreamVolume(
                    stream,
                    currentVolume, 0
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }


        /**
         * Returns the toast without showing it, so the caller still calls show(). On API 24 and 25
         * only, the handler inside Toast's private TN object is replaced by a ToastHandlerProxy
         * that receives the original handler, which may be null.
         */
        @JvmStatic
        fun makeToast(context: Context, duration: Int, msg: String?): Toast {
            // 创建 Toast
            val toast = Toast.makeText(context, msg, duration)

            // 在 Android 7.x 上替换 Toast 内部的 Handler
            if (Build.VERSION.SDK_INT == 24 || Build.VERSION.SDK_INT == 25) {
                // These private field names come from the platform's Toast class. If they are
                // absent, the NoSuchFieldException is caught and the plain toast is returned.
                try {
                    val mTN = Toast::class.java.getDeclaredField("mTN")
                    mTN.isAccessible = true
                    val mTNObj = mTN.get(toast)

                    val mHandler = mTNObj.javaClass.getDeclaredField("mHandler")
                    mHandler.isAccessible = true

                    val originHandler = mHandler.get(mTNObj) as Handler?

                    val toastHandlerProxy = ToastHandlerProxy(0, originHandler)

                    // The proxy goes into the same TN instance that this toast uses, so it affects
                    // only this toast.
                    mHandler.set(mTNObj, toastHandlerProxy)
                } catch (ignore: NoSuchFieldException) {
                    ignore.printStackTrace()
                } catch (ignore: IllegalAccessException) {
                    ignore.printStackTrace()
                }
            }

            return toast
        }

        /**
         * Downloads the response to U_CONFIG_URL_PHP with httpParams as the query string and
         * collects the whole body into a byte array. httpParams must be non-null. It returns null
         * only if no stream was opened, and an empty body gives an empty array. IOExceptions
         * propagate after the stream is closed.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun downloadConfig(httpParams: Bundle?): ByteArray? {
            var downloadResult: ByteArray? = null
            var instream: InputStream? = null
            try {
                instream = openStreamWithParams(httpParams!!, U_CONFIG_URL_PHP)
                if (instream != null) {
                    // The body is copied in 8 KiB chunks until read reports end of stream (-1).
                    val buffer = ByteArray(8192)
                    var count = 0
                    val output = ByteArrayOutputStream()
                    count = instream.read(buffer, 0, buffer.size)
                    while (count > 0) {
                        output.write(buffer, 0, count)
                        count = instream.read(buffer, 0, buffer.size)
                    }
                    downloadResult = output.toByteArray()
                }
            } finally {
                closeQuietly(instream)
            }
            return downloadResult
        }

        /**
         * Sends a named event to the MobclickAgent analytics SDK. A null context returns without
         * logging. Every Throwable from the SDK is swallowed, so analytics can never break the
         * caller.
         */
        @JvmStatic
        fun logEvent(context: Context?, id: String?) {
            if (context == null) {
                return
            }
            try {
                MobclickAgent.onEvent(context, id)
            } catch (ignore: Throwable) {
            }
        }

        /**
         * Like logEvent, but attaches the single attribute "type". A null context is passed to the
         * SDK here, and whatever the SDK throws is swallowed.
         */
        @JvmStatic
        fun logEventWithType(context: Context?, id: String?, type: String?) {
            val params: MutableMap<String, String?> = hashMapOf("type" to type)
            try {
                MobclickAgent.onEvent(context, id, params)
            } catch (ignore: Throwable) {
            }
        }

        /**
         * Multiplies the color's existing alpha by ratio and keeps RGB unchanged. Example:
         * 0x80FF0000 with ratio 0.5 gives alpha 64, so 0x40FF0000. A ratio within 0..1 keeps the
         * alpha within 0–255.
         */
        @JvmStatic
        fun withAlpha(ratio: Float, color: Int): Int {
            return (Math.round(Color.alpha(color) * ratio) shl 24) or (0x00FFFFFF and color)
        }

        // 沿对角线找到第一个不透明像素，若其内侧四角颜色相近则返回该颜色
        @JvmStatic
        fun getCornerColor(bitmap: Bitmap?): Int {
            // A null bitmap returns the same fallback color as the case where the corner samples
            // disagree.
            if (bitmap == null) {
                return -15584170
            }
            val width = bitmap.width
            val height = bitmap.height
            var i = 0
            // Steps down the main diagonal past pixels that are exactly 0 (fully transparent
            // black). Only the first nonzero diagonal pixel is examined, and the loop breaks after
            // one check.
            while (i < width && i < height) {
                if (bitmap.getPixel(i, i) == 0) {
                    i++
                    continue
                }
                // Samples four points 4 px inside the square that the found pixel marks. Example:
                // a 100×100 bitmap whose first nonzero diagonal pixel is at i = 10 is sampled at
                // (14,14), (86,14), (14,86) and (86,86).
                val near = i + 4
                val topLeft = bitmap.getPixel(near, near)
                val right = width - i - 4
                val topRight = bitmap.getPixel(right, near)
                val bottom = height - i - 4
                val bottomLeft = bitmap.getPixel(near, bottom)
                val bottomRight = bitmap.getPixel(right, bottom)
                val maxRed = Math.max(
                    Math.max(Color.red(topLeft), Color.red(bottomLeft)),
                    Math.max(Color.red(topRight), Color.red(bottomRight))
                )
                val minRed = Math.min(
                    Math.min(Color.red(topLeft), Color.red(bottomLeft)),
                    Math.min(Color.red(topRight), Color.red(bottomRight))
                )
                val maxBlue = Math.max(
                    Math.max(Color.blue(topLeft), Color.blue(bottomLeft)),
                    Math.max(Color.blue(topRight), Color.blue(bottomRight))
                )
                val minBlue = Math.min(
                    Math.min(Color.blue(topLeft), Color.blue(bottomLeft)),
                    Math.min(Color.blue(topRight), Color.blue(bottomRight))
                )
                val maxGreen = Math.max(
                    Math.max(Color.green(topLeft), Color.green(bottomLeft)),
                    Math.max(Color.green(topRight), Color.green(bottomRight))
                )
                val minGreen = Math.min(
                    Math.min(Color.green(topLeft), Color.green(bottomLeft)),
                    Math.min(Color.green(topRight), Color.green(bottomRight))
                )
                // The color is accepted only if red, green and blue each differ by at most 5
                // across the four samples. Alpha is not compared. The top-left sample is returned
                // with its own alpha.
                if (Math.abs(maxRed - minRed) <= 5 && Math.abs(maxBlue - minBlue) <= 5 && Math.abs(maxGreen - minGreen) <= 5) {
                    return topLeft
                }
                break
            }
            return -15584170
        }

        /**
         * Closes closeable if it is non-null. Only IOException is swallowed, so runtime exceptions
         * from close still propagate.
         */
        @JvmStatic
        fun closeQuietly(closeable: java.io.Closeable?) {
            if (closeable == null) {
                return
            }

            try {
                closeable.close()
            } catch (e: IOException) {
                // ignore
            }
        }

        /**
         * Null-safe close that swallows only IOException, like closeQuietly but typed for
         * InputStream.
         */
        @JvmStatic
        fun closeInputStream(`is`: InputStream?) {
            if (`is` != null) {
                try {
                    `is`.close()
                } catch (ignore: IOException) {
                }
            }
        }

        /**
         * Null-safe close for a FileOutputStream that swallows only IOException. Any data still
         * buffered is flushed by close before the file is released.
         */
        @JvmStatic
        fun closeFileOutput(os: FileOutputStream?) {
            if (os != null) {
                try {
                    os.close()
                } catch (ignore: IOException) {
                }
            }
        }

        /**
         * Sends a GET request through openStreamWithParams and returns the body decoded as UTF-8.
         * params must be non-null. It returns "" when no stream was opened. Every Throwable is
         * rethrown after the stream and reader are closed.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun fetchText(params: Bundle?, urlString: String?): String {
            var builder = StringBuffer()
            var closeable: InputStream? = null
            var reader: BufferedReader? = null
            val result: String
            try {
                closeable = openStreamWithParams(params!!, urlString)
                if (closeable == null) {
                    return ""
                }
                reader = BufferedReader(InputStreamReader(closeable, "UTF-8"))
                var s = reader.readLine()
                // readLine strips line endings and the lines are joined with no separator, so the
                // body "a\nb" is returned as "ab".
                while (s != null) {
                    builder.append(s)
                    s = reader.readLine()
                }
                result = builder.toString()
            } catch (t: Throwable) {
                // The failure path closes both objects before rethrowing, so no connection stream
                // stays open when reading fails partway.
                closeQuietly(/* closeable = */ closeable)
                if (reader != null) {
                    try {
                        reader.close()
                    } catch (ignore: IOException) {
                    }
                }
                throw t
            }
            // On success the stream and reader are closed before the result is returned.
            closeQuietly(closeable)
            try {
                reader?.close()
            } catch (ignore: IOException) {
            }
            return result
        }

        /**
         * Null-safe close for any OutputStream that swallows only IOException.
         */
        @JvmStatic
        fun closeOutputStream(osw: OutputStream?) {
            if (osw != null) {
                try {
                    osw.close()
                } catch (ignore: IOException) {
                }
            }
        }

        /**
         * Estimates the most prominent color and returns Color.BLACK when no usable sample is
         * found. The first pass builds a hue histogram weighted by saturation × value. The second
         * pass looks at up to 20 kept samples, finds those with the winning hue, groups them by
         * their saturation and value, and returns a color from the heaviest group.
         */
        @JvmStatic
        fun dominantColor(cs: Bitmap?): Int {
            if (cs != null) {
                val h = cs.height
                val w = cs.width
                // The grid step aims at about 20 samples. Example: for 100×100, sqrt(10000 / 20) =
                // 22.36 gives step 22, so x and y take the values 0, 22, 44, 66 and 88, which is
                // 25 samples. Bitmaps smaller than 20 pixels use step 1.
                var stepSize: Int = Math.sqrt(((w * h) / 20).toDouble()).toInt()
                if (stepSize < 1) {
                    stepSize = 1
                }
                val hsv = FloatArray(3)
                val cnts = FloatArray(360) // HSV Hue is range from 0 to 360
                var dominantValue = -1f
                var dominantHue = -1
                var found = 0
                val colors = IntArray(20) // Do not use to much sub pixels for saving memory
                var y = 0
                while (y < h) {
                    var x = 0
                    while (x < w) {
                        val color = cs.getPixel(x, y)
                        // Pixels with alpha below 128 are skipped and contribute neither to the
                        // histogram nor to the kept samples.
                        if ((color shr 24 and 0xff) < 128) { // Ignore transparent pixels
                            x += stepSize
                            continue
                        }
                        // The color is forced opaque before conversion so that only RGB decides
                        // the HSV values.
                        Color.colorToHSV(color or -0x1000000, hsv)
                        val hueInt = hsv[0].toInt()
                        // colorToHSV gives hue in [0, 360). This guard keeps the histogram index
                        // in bounds.
                        if (hueInt < 0 || hueInt >= 360) {
                            x += stepSize
                            continue
                        }
                        // Only the first 20 kept samples are stored for the second pass. The
                        // histogram still counts every sample.
                        if (found < 20) {
                            colors[found++] = color or -0x1000000
                        }
                        // The weight is saturation × value, so grays and dark pixels add little or
                        // nothing to their hue bucket.
                        val tmpV = hsv[1] * hsv[2]
                        val v = cnts[hueInt] + tmpV
                        cnts[hueInt] = v
                        if (v > dominantValue) {
                            dominantValue = v
                            dominantHue = hueInt
                        }
                        x += stepSize
                    }
                    y += stepSize
                }
                val index = SparseArray<Float>()
                var maxVal = -1f
                var maxColor = Color.BLACK
                for (i in 0..<found) {
                    val color = colors[i]
                    Color.colorToHSV(color, hsv)
                    if (hsv[0].toInt() == dominantHue) {
                        // Groups samples by truncated value and saturation. Example: s = 0.5 and v
                        // = 0.8 give key 8000 + 50 = 8050. Samples with nearly equal s and v share
                        // a key and add up their weights.
                        val key = (10000f * hsv[2]).toInt() + (100f * hsv[1]).toInt()
                        val v = hsv[1] * hsv[2]
                        val `val` = index.get(key)
                        val s = if (`val` != null) `val` + v else v
                        index.put(key, s)
                        // maxColor ends up as the sample that last raised the running maximum,
                        // which is a member of the heaviest group.
                        if (s > maxVal) {
                            maxVal = s
                            maxColor = color
                        }
                    }
                }
                return maxColor
            }
            // A null bitmap returns -1 instead of the black used for a bitmap with no usable
            // pixels.
            return -1
        }

        /**
         * Fits the source inside the destination, keeping its aspect ratio and only ever scaling
         * down, then centers it. Example: 400×200 into 100×100 becomes 100×50 at top 25, so
         * Rect(0, 25, 100, 75). Example: 50×40 into 100×100 keeps its size and is centered at
         * Rect(25, 30, 75, 70).
         */
        @JvmStatic
        fun aspectFit(srcWidth: Int, srcHeight: Int, dstWidth: Int, dstHeight: Int): Rect {
            // Infinity marks an axis that already fits, so that axis never wins the comparison
            // below.
            val bitmapRatioWidth =
                (if (dstWidth < srcWidth) dstWidth.toDouble() / srcWidth else Double.POSITIVE_INFINITY)
            val bitmapRatioHeight =
                (if (dstHeight < srcHeight) dstHeight.toDouble() / srcHeight else Double.POSITIVE_INFINITY)

            val scaledX: Double
            val scaledY: Double
            // When neither axis overflows, the source keeps its own size.
            if (bitmapRatioWidth == Double.POSITIVE_INFINITY && bitmapRatioHeight == Double.POSITIVE_INFINITY) {
                scaledX = srcWidth.toDouble()
                scaledY = srcHeight.toDouble()
            } else if (bitmapRatioWidth <= bitmapRatioHeight) {
                scaledX = dstWidth.toDouble()
                scaledY = srcHeight.toDouble() * scaledX / srcWidth
            } else {
                scaledY = dstHeight.toDouble()
                scaledX = srcWidth.toDouble() * scaledY / srcHeight
            }

            val left: Int
            val top: Int
            // The exact comparison holds when scaledX was assigned from dstWidth above, so that
            // axis is pinned to 0 and only the other one is centered.
            if (scaledX == dstWidth.toDouble()) {
                left = 0
                top = Math.round((dstHeight - scaledY) / 2.0).toInt()
            } else if (scaledY == dstHeight.toDouble()) {
                top = 0
                left = Math.round((dstWidth - scaledX) / 2.0).toInt()
            } else {
                left = Math.round((dstWidth - scaledX) / 2.0).toInt()
                top = Math.round((dstHeight - scaledY) / 2.0).toInt()
            }

            // Right and bottom round the scaled size up with ceil, so a fractional size never
            // leaves the image a pixel short.
            return Rect(left, top, ceil(scaledX).toInt() + left, ceil(scaledY).toInt() + top)
        }

        /**
         * Reads the framework integer resource config_screenBrightnessSettingMaximum by name. It
         * is computed again on every access and returns 255 when the resource is missing or the
         * lookup throws.
         */
        @JvmStatic
        val maxScreenBrightness: Int
            get() {
                try {
                    val system = Resources.getSystem()
                    val resourceId = system.getIdentifier(
                        "config_screenBrightnessSettingMaximum",
                        "integer", "android"
                    )
                    if (resourceId != 0) {
                        return system.getInteger(resourceId)
                    }
                } catch (e: Exception) {
                    /* ignore */
                }
                return 255
            }

        /**
         * Returns the current brightness setting scaled to 0–255 with integer division. Example: a
         * raw value of 512 with a maximum of 1023 gives 127. If the setting cannot be read, the
         * error is printed and the unscaled default 50 is returned.
         */
        @JvmStatic
        fun getScreenBrightness(context: Context): Int {
            val contentResolver = context.contentResolver
            var screenBrightnessValue = 50
            try {
                screenBrightnessValue =
                    Settings.System.getInt(contentResolver, "screen_brightness")
                screenBrightnessValue = screenBrightnessValue * 255 / maxScreenBrightness
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            return screenBrightnessValue
        }

        /**
         * Wraps the address, parameters and listener in a FetchTask, hands it to TaskExecutor and
         * returns at once.
         */
        @JvmStatic
        fun requestInBackground(
            address: String?,
            httpParams: Bundle?,
            listener: CompletionListener?
        ) {
            TaskExecutor.execute(FetchTask(address, httpParams, listener))
        }

        /**
         * Alias for requestInBackground with identical arguments.
         */
        @JvmStatic
        fun request(address: String?, httpParams: Bundle?, listener: CompletionListener?) =
            requestInBackground(address, httpParams, listener)

        /**
         * Returns the OAID held by OaidHelper, or null when the device is not supported. If no id
         * is cached yet, it calls loadId and returns whatever OaidHelper.oaid holds afterwards,
         * which may still be null.
         */
        @JvmStatic
        fun getOaid(context: Context?): String? {
            OaidHelper.getInstance(context)
            val supported = OaidHelper.isSupported
            var id: String? = null
            if (supported) {
                id = OaidHelper.oaid
                if (id == null) {
                    OaidHelper.loadId(0, null)
                    // The content observer is registered at most once. The null check on the
                    // shared oaidObserver stops repeated calls from adding duplicates. It also
                    // watches descendant URIs.
                    if (OaidHelper.oaidObserver == null) {
                        val appContext = OaidHelper.appContext
                        OaidHelper.oaidObserver = OaidHelper.IdObserver(OaidHelper.observerHandler, 0)
                        appContext.contentResolver.registerContentObserver(
                            Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID"),
                            true, OaidHelper.oaidObserver
                        )
                    }
                    id = OaidHelper.oaid
                }
            }
            return id
        }

        /**
         * Must run on a thread with a current GL context. glGetError returns and clears one error
         * flag per call, so each check reports a single error. The error is logged under "GlUtils"
         * and thrown as a RuntimeException that names op.
         */
        @JvmStatic
        @Suppress("DEPRECATION")
        fun checkGlError(op: String?) {
            val error = GLES20.glGetError()
            if (error != GLES20.GL_NO_ERROR) {
                val msg = "$op: glError $error"
                Log.e("GlUtils", msg)
                throw RuntimeException(msg)
            }
        }

        /**
         * The account is put into the path as given. A null account turns into the text "null"
         * through the string template.
         */
        @JvmStatic
        fun getLabelsUri(account: String?): Uri {
            return Uri.parse("content://com.google.android.gm/$account/labels")
        }

        /**
         * 5 × 1,048,576 = 5,242,880 bytes. This is the read limit passed to mark() by both
         * header-sniffing methods.
         */
        private val MARK_LIMIT = 5 * (1 shl 20)
        /**
         * Base URL used only by downloadConfig.
         */
        private const val U_CONFIG_URL_PHP = "https://api.example/personal/config.php"

        /**
         * Reads the background configuration for a super folder as JSON under the key
         * SUPER_FOLDER_BG + "_" + id. Example: id 7 reads key "<SUPER_FOLDER_BG>_7" from the
         * SUPER_FOLDER_PREF_NAME preferences. A missing or empty value gives null without parsing.
         */
        @JvmStatic
        fun getSuperFolderBgItem(context: Context, superFolderId: Int): SuperFolderBgItem? {
            var sfItem: SuperFolderBgItem? = null
            val jsonConfig: String = PrefsManager.getInstance(context)
                .getString2(
                    FolderSuperConfigActivity.SUPER_FOLDER_PREF_NAME,
                    FolderSuperConfigActivity.SUPER_FOLDER_BG + "_" + superFolderId,
                    ""
                )
            if (jsonConfig.isNotEmpty()) {
                try {
                    sfItem = Gson().fromJson<SuperFolderBgItem?>(
                        jsonConfig,
                        SuperFolderBgItem::class.java
                    )
                } catch (t: Throwable) {
                    // Malformed JSON is reported through ActivityUtil.handleError and treated the
                    // same as a missing configuration.
                    ActivityUtil.handleError(t)
                    sfItem = null
                }
            }
            return sfItem
        }

        /**
         * Uses the same per-folder key pattern with SUPER_FOLDER_SWIPE_GESTURE and defaults to
         * false when the key is absent.
         */
        @JvmStatic
        fun isSuperFolderSwipeOpenGesture(context: Context, superFolderId: Int): Boolean {
            return PrefsManager.getInstance(context)
                .getBoolean(
                    FolderSuperConfigActivity.SUPER_FOLDER_PREF_NAME,
                    FolderSuperConfigActivity.SUPER_FOLDER_SWIPE_GESTURE + "_" + superFolderId,
                    false
                )
        }

        @JvmStatic
        @Suppress("deprecation")
        fun addSuppressed(exception: Throwable, suppressed: Throwable) {
            if (exception === suppressed) {
                // 避免把自己添加为被抑制的异常
                return
            }
            // When SdkLevelHolder reports no level, the reflection branch below is used.
            val sdkInt = SdkLevelHolder.sdkLevel
            if (sdkInt != null && sdkInt < 19) {
                ThrowableSuppressionLookup.addSuppressedMethod
                    ?.invoke(exception, suppressed)
            } else {
                // Calls Throwable.addSuppressed reflectively. Any failure, including the method
                // being absent, leaves the exception unchanged.
                try {
                    Throwable::class.java
                        .getDeclaredMethod("addSuppressed", Throwable::class.java)
                        .invoke(exception, suppressed)
                } catch (ignore: Exception) {
                    // 把异常吞掉
                }
            }
        }

        /**
         * Works in two passes. The first splits the string at every ASCII letter into segments of
         * one command plus its numbers. The second replays them onto a Path while tracking the
         * current point and the last control point. Input must begin with a command letter and
         * separate numbers with spaces or commas. Any letter starts a new command, and a malformed
         * number throws NumberFormatException.
         */
        @JvmStatic
        fun parseSvgPath(svg: String): Path? {
            val p = Path()

            val commandList = ArrayList<PathCommand>()
            var end = 1
            var start = 0
            // The scan starts at index 1 so that the command letter at the start of each segment
            // is not mistaken for the next command.
            while (end < svg.length) {
                // 找到下一个命令字母
                while (end < svg.length) {
                    val c = svg[end].code
                    // The product is zero or negative only when c lies between 'A' and 'Z'
                    // inclusive. The next test does the same for 'a' to 'z'.
                    if ((c - 'Z'.code) * (c - 'A'.code) <= 0) {
                        break
                    }
                    if ((c - 'a'.code) * (c - 'z'.code) <= 0) {
                        break
                    }
                    end++
                }
                val segment = svg.substring(start, end)
                val params: FloatArray
                if (!(segment[0] == 'z' || segment[0] == 'Z')) {
                    // The segment length is an upper bound on how many numbers it can hold, and
                    // copyOf trims the array to the real count. Example: "M10,20 30" gives [10,
                    // 20, 30].
                    val values = FloatArray(segment.length)
                    var from = 1
                    var count = 0
                    while (true) {
                        var sep = segment.indexOf(' ', from)
                        val comma = segment.indexOf(',', from)
                        // Chooses whichever separator comes first. A comma wins a tie or stands in
                        // when no space remains.
                        if (sep == -1 || comma != -1 && comma <= sep) {
                            sep = comma
                        }
                        if (sep < 0) {
                            break
                        }
                        // Consecutive separators such as ", " produce empty tokens, and those are
                        // skipped.
                        if (from < sep) {
                            values[count] = segment.substring(from, sep).toFloat()
                            count++
                        }
                        from = sep + 1
                    }
                    // The last number has no separator after it and is taken from the remainder of
                    // the segment.
                    if (from < segment.length) {
                        values[count] = segment.substring(from, segment.length).toFloat()
                        count++
                    }
                    params = values.copyOf(count)
                } else {
                    params = FloatArray(0)
                }
                commandList.add(PathCommand(segment[0], params))
                // The next segment starts at the letter just found, and end moves past that letter
                // so the inner scan does not stop on it again.
                start = end
                end++
            }
            // Adds a final command letter that stands alone at the end of the string. Example: for
            // "M1 2Z" the loop ends with start at the 'Z', so Z is added here with no parameters.
            if (end - start == 1 && start < svg.length) {
                commandList.add(PathCommand(svg[start], FloatArray(0)))
            }

            val pathCommands: Array<PathCommand>? = commandList.toTypedArray()
            if (pathCommands != null) {
                // {currX, currY, ctrlPtX, ctrlPtY}
                val buf = FloatArray(4)
                // Starting as 'm' makes the first S, s, T or t behave as if no curve came before
                // it, so its first control point is the current point.
                var previous = 'm'

                // buf passes the current point and the last control point from one command to the
                // next. Each command copies them into locals and writes them back at its end.
                for (index in pathCommands.indices) {
                    val pathCommand = pathCommands[index]
                    val command = pathCommand.command
                    var currX = buf[0]
                    var currY = buf[1]
                    var ctrlX = buf[2]
                    var ctrlY = buf[3]

                    when (command) {
                        'z', 'Z' -> p.close()
                        else -> {
                            // Number of parameters that one repetition of the command uses. A
                            // command with more numbers repeats. Example: "L1 2 3 4" draws two
                            // lines.
                            val incr = when (command) {
                                'h', 'H', 'v', 'V' -> 1
                                'a', 'A' -> 7
                                'c', 'C' -> 6
                                's', 'S', 'q', 'Q' -> 4
                                else -> 2
                            }
                            val params = pathCommand.params
                            var i = 0
                            // Any leftover numbers short of a full set would index past the end of
                            // params and throw.
                            while (i < params.size) {
                                when (command) {
                                    'A' -> {
                                        // Parameters 5 and 6 are the arc's end point, 0 and 1 are
                                        // the radii and 2 is the rotation. Parameters 3 and 4
                                        // become booleans when nonzero. The control point
                                        // collapses onto the new current point.
                                        PathCommand.addArc(
                                            p,
                                            currX,
                                            currY,
                                            params[i + 5],
                                            params[i + 6],
                                            params[i],
                                            params[i + 1],
                                            params[i + 2],
                                            params[i + 3] != 0.0f,
                                            params[i + 4] != 0.0f
                                        )
                                        currX = params[i + 5]
                                        currY = params[i + 6]
                                        ctrlX = currX
                                        ctrlY = currY
                                    }

                                    'C' -> {
                                        p.cubicTo(
                                            params[i],
                                            params[i + 1],
                                            params[i + 2],
                                            params[i + 3],
                                            params[i + 4],
                                            params[i + 5]
                                        )
                                        currX = params[i + 4]
                                        currY = params[i + 5]
                                        ctrlX = params[i + 2]
                                        ctrlY = params[i + 3]
                                    }

                                    'H' -> {
                                        p.lineTo(params[i], currY)
                                        currX = params[i]
                                    }

                                    'L' -> {
                                        p.lineTo(params[i], params[i + 1])
                                        currX = params[i]
                                        currY = params[i + 1]
                                    }

                                    'M' -> {
                                        p.moveTo(params[i], params[i + 1])
                                        currX = params[i]
                                        currY = params[i + 1]
                                    }

                                    'Q' -> {
                                        p.quadTo(params[i], params[i + 1], params[i + 2], params[i + 3])
                                        ctrlX = params[i]
                                        ctrlY = params[i + 1]
                                        currX = params[i + 2]
                                        currY = params[i + 3]
                                    }

                                    'S' -> {
                                        // After a cubic command the first control point is the
                                        // previous control point mirrored through the current
                                        // point. Example: current (10,10) and previous control
                                        // (6,8) give (14,12). The mirrored point is kept in currX
                                        // and currY only until they are overwritten below.
                                        if (previous == 'c' || previous == 's' || previous == 'C' || previous == 'S') {
                                            currY = currY * 2f - ctrlY
                                            currX = currX * 2f - ctrlX
                                        }
                                        p.cubicTo(
                                            currX,
                                            currY,
                                            params[i],
                                            params[i + 1],
                                            params[i + 2],
                                            params[i + 3]
                                        )
                                        // The second control point is saved, so a following S or s
                                        // can mirror it.
                                        ctrlX = params[i]
                                        ctrlY = params[i + 1]
                                        currX = params[i + 2]
                                        currY = params[i + 3]
                                    }

                                    'T' -> {
                                        // Without a preceding quadratic command the control point
                                        // is the current point itself, and the segment becomes a
                                        // straight line.
                                        if (previous != 'q' && previous != 't' && previous != 'Q' && previous != 'T') {
                                            ctrlX = currX
                                            ctrlY = currY
                                        } else {
                                            // calculate reflected control point
                                            ctrlX = currX * 2f - ctrlX
                                            ctrlY = currY * 2f - ctrlY
                                        }
                                        // The control point used here stays in ctrlX and ctrlY, so
                                        // a chain of T commands keeps mirroring the latest one.
                                        p.quadTo(ctrlX, ctrlY, params[i], params[i + 1])
                                        currX = params[i]
                                        currY = params[i + 1]
                                    }

                                    'V' -> {
                                        p.lineTo(currX, params[i])
                                        currY = params[i]
                                    }

                                    'Z', 'z' -> p.close()

                                    'a' -> {
                                        // Relative arc. The end point is the offset added to the
                                        // current point. The other parameters are read as in the
                                        // absolute A case.
                                        PathCommand.addArc(
                                            p,
                                            currX,
                                            currY,
                                            params[i + 5] + currX,
                                            params[i + 6] + currY,
                                            params[i],
                                            params[i + 1],
                                            params[i + 2],
                                            params[i + 3] != 0.0f,
                                            params[i + 4] != 0.0f
                                        )
                                        currX += params[i + 5]
                                        currY += params[i + 6]
                                        ctrlX = currX
                                        ctrlY = currY
                                    }

                                    'c' -> {
                                        p.rCubicTo(
                                            params[i],
                                            params[i + 1],
                                            params[i + 2],
                                            params[i + 3],
                                            params[i + 4],
                                            params[i + 5]
                                        )
                                        // Relative control points are stored as absolute
                                        // coordinates, so the reflection steps compare like with
                                        // like.
                                        ctrlX = currX + params[i + 2]
                                        ctrlY = currY + params[i + 3]
                                        currX = params[i + 4] + currX
                                        currY = params[i + 5] + currY
                                    }

                                    'h' -> {
                                        p.rLineTo(params[i], 0f)
                                        currX += params[i]
                                    }

                                    'l' -> {
                                        p.rLineTo(params[i], params[i + 1])
                                        currX += params[i]
                                        currY += params[i + 1]
                                    }

                                    'm' -> {
                                        p.rMoveTo(params[i], params[i + 1])
                                        currX += params[i]
                                        currY += params[i + 1]
                                    }

                                    'q' -> {
                                        p.rQuadTo(params[i], params[i + 1], params[i + 2], params[i + 3])
                                        ctrlX = currX + params[i]
                                        ctrlY = params[i + 1] + currY
                                        currX = params[i + 2] + currX
                                        currY += params[i + 3]
                                    }

                                    's' -> {
                                        val ctlPtX: Float
                                        val ctlPtY: Float

                                        // Offset (0, 0) puts the first control point on the
                                        // current point, which is the relative form of the
                                        // no-reflection case in S.
                                        if (previous != 'c' && previous != 's' && previous != 'C' && previous != 'S') {
                                            ctlPtX = 0f
                                            ctlPtY =
                                                0f // assume the control point is coincident with current point
                                        } else {
                                            // The offset current − control mirrors the previous
                                            // control point. Example: current (10,10) and control
                                            // (6,8) give the offset (4,2), which is absolute
                                            // (14,12).
                                            ctlPtY = currY - ctrlY
                                            ctlPtX = currX - ctrlX
                                        }
                                        p.rCubicTo(
                                            ctlPtX,
                                            ctlPtY,
                                            params[i],
                                            params[i + 1],
                                            params[i + 2],
                                            params[i + 3]
                                        )
                                        ctrlX = currX + params[i]
                                        ctrlY = currY + params[i + 1]
                                        currX = params[i + 2] + currX
                                        currY = params[i + 3] + currY
                                    }

                                    't' -> {
                                        val ctlPtX: Float
                                        val ctlPtY: Float
                                        // Follows the same rule as T, expressed as an offset from
                                        // the current point.
                                        if (previous != 'q' && previous != 't' && previous != 'Q' && previous != 'T') {
                                            ctlPtX = 0f // start control point at same place as current point
                                            ctlPtY = 0f
                                        } else {
                                            ctlPtX =
                                                currX - ctrlX // calculate reflected control point
                                            ctlPtY = currY - ctrlY
                                        }
                                        p.rQuadTo(
                                            ctlPtX,
                                            ctlPtY,
                                            params[i],
                                            params[i + 1]
                                        )
                                        // The implied control point is stored as an absolute
                                        // coordinate for the next t or T.
                                        ctrlX = ctlPtX + currX
                                        ctrlY = ctlPtY + currY
                                        currX += params[i]
                                        currY += params[i + 1]
                                    }

                                    'v' -> {
                                        p.rLineTo(0f, params[i])
                                        currY += params[i]
                                    }

                                    else -> {}
                                }
                                i += incr
                                // previous is updated for each repetition, so repeated sets within
                                // one S or T command mirror each other.
                                previous = command
                            }
                            // The tracked point must stay in step with the Path's own last point,
                            // because relative commands build on both.
                            buf[0] = currX
                            buf[1] = currY
                            buf[2] = ctrlX
                            buf[3] = ctrlY
                        }
                    }

                    // This also runs for z and Z, whose branch skips the inner loop, so a curve
                    // command after a close does not mirror.
                    previous = pathCommands[index].command
                }
                // toTypedArray never returns null, so this method returns a Path for any input
                // that parses. An empty string gives an empty Path.
                return p
            }
            return null
        }

        /**
         * Code 0 gives a CircleLayout, 1 gives a FixedGridLayout and any other code gives null.
         */
        @JvmStatic
        fun createLayout(context: Context?, layoutType: Int): WidgetLayout? {
            when (layoutType) {
                0 -> return CircleLayout(context)
                1 -> return FixedGridLayout(context)
                else -> return null
            }
        }

        /**
         * On a TaskExecutor thread, runs r and then calls listener.back(null). Either argument may
         * be null. If r throws, the listener is not called.
         */
        @JvmStatic
        fun postRunnable(r: Runnable?, listener: CompletionListener?) {
            TaskExecutor.execute {
                r?.run()
                listener?.back(null)
            }
        }

        /**
         * execute, runAsync and runWithCallbacks are identical aliases for postRunnable.
         */
        @JvmStatic
        fun execute(r: Runnable?, listener: CompletionListener?) = postRunnable(r, listener)

        @JvmStatic
        fun runAsync(r: Runnable?, listener: CompletionListener?) = postRunnable(r, listener)

        @JvmStatic
        fun runWithCallbacks(r: Runnable?, listener: CompletionListener?) = postRunnable(r, listener)

        /**
         * Opens the super-folder settings screen for the given folder. Any Throwable, including a
         * failed activity start, goes to ActivityUtil.handleError.
         */
        @JvmStatic
        fun start(folderInfo: FolderInfo?, launcher: Launcher) {
            try {
                // The folder goes into a static field on the activity class rather than into the
                // Intent. It is set before the activity starts and stays set afterwards.
                FolderSuperConfigActivity.sFolderInfo = folderInfo
                val intent = Intent(launcher, FolderSuperConfigActivity::class.java)
                // The result returns to the launcher's onActivityResult under request code 24204.
                launcher.startActivityForResult(intent, 24204)
            } catch (t: Throwable) {
                ActivityUtil.handleError(t)
            }
        }

        /**
         * Joins the entry's label and the name that CommonUtils2 gives its mode with a colon.
         * Example: label "Home" and mode name "grid" give "Home:grid". A null label prints as
         * "null".
         */
        @JvmStatic
        fun formatEntry(entry: ModeEntry): String {
            return String.format(
                "%s:%s",
                entry.label, CommonUtils2.layoutModeName(
                    entry.mode
                )
            )
        }
    }
}

/*
 * Collects small helpers and groups them by topic: null-tolerant collection checks, a two-pass
 * bitmap blur, JPEG and video orientation reading, conversion between RGB and a
 * hue/saturation/lightness triple, HTTP GET fetching, preference accessors for control-center and
 * eye-protection settings, and reflection-based window and toast tweaks. Most functions are
 * top-level and keep no state, and the CollectionUtils object re-exposes many of them as static
 * methods for Java callers. Shared state lives in four top-level vars: a cached default controls
 * string, a reused TypedValue, the application context stored by init and read by isOnline, and a
 * touch dispatcher read by the gesture helpers. isOnline reports false until init, initActivity or
 * prepare has run.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Point
import android.graphics.RectF
import android.media.ExifInterface
import android.media.MediaMetadataRetriever
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Parcel
import android.os.Parcelable
import android.preference.PreferenceManager
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import com.umeng.analytics.MobclickAgent
import com.jallevia.launcher.ItemInfo
import com.jallevia.launcher.util.IntSet
import app.listeners.OnChangeListener
import app.notificationtoolbar.ToolbarMessageHandler
import app.util2.CommonUtils
import pinyin.PinyinCollator
import tile.TouchDispatcher
import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.UnsupportedEncodingException
import java.lang.reflect.Field
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.text.Collator
import java.util.AbstractMap
import java.util.Arrays
import java.util.Locale
import java.util.Objects
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin

/**
 * Empty until the first getSelectedControls call fills it, after which it keeps the package name
 * of that first caller's context for the rest of the process.
 */
var defaultControlsSelected = ""
/**
 * Created on the first resolveThemeColor call and reused by every later call, so its fields are
 * overwritten each time.
 */
var typedValue: TypedValue? = null
/**
 * Set only by CollectionUtils.init; while it is null isOnline returns false.
 */
var appContext: Context? = null
/**
 * Read by removeGestureListener and isTouchDispatcherReady, which both tolerate null: the first
 * does nothing and the second reports ready.
 */
var touchDispatcher: TouchDispatcher? = null

/**
 * Static entry points for Java callers and for callers that name the file's functions through
 * CollectionUtils.
 */
object CollectionUtils {
    /**
     * False for both null and empty maps, so callers need no separate null check.
     */
    @JvmStatic fun hasEntries(map: Map<*, *>?): Boolean = !(map == null || map.isEmpty())
    /**
     * Resolves to the nullable Collection extension at the end of the file, so null counts as
     * empty.
     */
    @JvmStatic fun isEmpty(collection: Collection<*>?): Boolean = collection.isEmpty()
    @JvmStatic fun isNotEmpty(collection: Collection<*>?): Boolean = collection.isNotEmpty()
    @JvmStatic fun hasItems(collection: Collection<*>?): Boolean = collection.isNotEmpty()
    @JvmStatic fun hasItems(map: Map<*, *>?): Boolean = map != null && map.isNotEmpty()
    /** True when a frame has at most one photo slot, so one picture fills it. */
    @JvmStatic fun hasSizes(sizes: Collection<*>?): Boolean = sizes == null || sizes.size <= 1
    /**
     * The package-qualified name is needed because an unqualified indexOf inside this object would
     * resolve to this member and call itself; the same holds for the other app.util-qualified
     * delegations below.
     */
    @JvmStatic fun indexOf(value: Int, array: IntArray): Int = app.util.indexOf(value, array)
    @JvmStatic fun toIntArray(list: List<Int>?): IntArray? = app.util.toIntArray(list)
    @JvmStatic fun checkNotNull(reference: Any?, errorMessage: String?) = app.util.checkNotNull(reference, errorMessage)
    @JvmStatic fun logEvent(context: Context, eventId: String, type: String) = app.util.logEvent(context, eventId, type)
    @JvmStatic fun fastBlur(bitmap: Bitmap, radius: Int): Bitmap? = bitmap.fastBlur(radius)
    @JvmStatic fun rotateAround(rect: RectF, centerX: Float, centerY: Float, rotation: Float) = rect.rotateRect(centerX, centerY, rotation)
    /**
     * A null context throws NullPointerException here, before any bytes are read.
     */
    @JvmStatic fun readExifOrientation(stream: BufferedInputStream, context: Context?): Int = stream.getJpegOrientation(context!!)
    @JvmStatic fun readExifOrientation(filePath: String): Int = filePath.getExifRotation()
    @JvmStatic fun getVideoSize(context: Context, filePath: String?, uri: Uri?): Point = app.util.getVideoSize(context, filePath, uri)
    @JvmStatic fun getControlButtonColor(context: Context): Int = context.getControlButtonColor()
    @JvmStatic fun getSelectedControls(context: Context): String? = context.getSelectedControls()
    /**
     * Uses the same stored value as getSelectedControls and throws NullPointerException if that
     * comes back null.
     */
    @JvmStatic fun getControlCenterApps(context: Context): String = context.getSelectedControls()!!
    @JvmStatic fun saveControlsSelected(context: Context, value: String?) = app.util.saveControlsSelected(context, value)
    /**
     * Goes through the member setQuaveTro below, which forwards to the top-level function that
     * writes the preference.
     */
    @JvmStatic fun setQuaveTroEnabled(context: Context, enabled: Boolean) = setQuaveTro(context, enabled)
    @JvmStatic fun setQuaveTro(context: Context, enabled: Boolean) = app.util.setQuaveTro(context, enabled)
    @JvmStatic fun isProtectionTimingEnabled(context: Context): Boolean = app.util.isProtectionTimingEnabled(context)
    @JvmStatic fun getProtectionStartTime(context: Context): String? = app.util.getProtectionStartTime(context)
    @JvmStatic fun getProtectionEndTime(context: Context): String? = app.util.getProtectionEndTime(context)

    /** Keeps the application context for isOnline. */
    @JvmStatic fun init(context: Context) {
        // Storing the application context, not the caller's, means an activity passed here is not
        // held by the global.
        appContext = context.applicationContext
    }

    /**
     * Alias of init with the same effect.
     */
    @JvmStatic fun initActivity(context: Context) = init(context)
    @JvmStatic fun prepare(context: Context) = init(context)

    /** Whether the active network is connected, by the context given to init. */
    @JvmStatic fun isOnline(): Boolean {
        // The safe cast and elvis return false both before init and when the connectivity service
        // is unavailable.
        val manager = appContext?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return false
        // A missing active network gives null, and comparing that with true yields false.
        return manager.activeNetworkInfo?.isConnected == true
    }
}

/**
 * Same null-or-empty test as CollectionUtils.hasEntries, as an extension on AbstractMap receivers.
 */
inline fun AbstractMap<*, *>?.hasEntries(): Boolean = !(this == null || isEmpty())

fun Collection<*>?.isNotEmpty(): Boolean {
    // The receiver is nullable, so this calls the extension isEmpty at the end of the file, and a
    // null collection gives false.
    return !this.isEmpty()
}

/**
 * Plain wrapper over lazy, so the initializer runs at most once and uses the default synchronized
 * mode.
 */
fun <T> LazyWithInitializer(initializer: () -> T): Lazy<T> = lazy(initializer)

/**
 * Linear scan that returns the index of the first match, or -1 when the value is absent or the
 * array is empty; for [4, 7, 7] and 7 it returns 1.
 */
fun indexOf(value: Int, array: IntArray): Int {
    val length = array.size
    for (i in 0..<length) {
        if (array[i] == value) {
            return i
        }
    }
    return -1
}

/**
 * Sends one analytics event with a single "type" parameter. Every Exception and Error from the
 * analytics call is swallowed, so a failure there never reaches the caller.
 */
fun logEvent(context: Context, eventId: String, type: String) {
    val params = hashMapOf("type" to type)
    try {
        MobclickAgent.onEvent(context, eventId, params)
    } catch (e: Exception) {
    } catch (e: Error) {
    }
}

fun FloatArray.joinFloats() {
    var str = ""
    for (i in indices) {
        str = CommonUtils.appendFloat(CommonUtils.newBuilderWith(str), this[i], ",")
    }
}

/**
 * Clamps into 0..maximum: value 15 with maximum 10 gives 10, and -3 gives 0. A negative maximum
 * always yields 0.
 */
fun clampAtZero(value: Int, maximum: Int): Int {
    return maxOf(0, minOf(value, maximum))
}

/**
 * Copies the EXIF (APP1) segments of a JPEG stream into a temporary file and reads the
 * rotation from it. Returns 0 when the stream has no EXIF data or cannot be read.
 */
fun BufferedInputStream.getJpegOrientation(context: Context): Int {
    var dataOutputStream: DataOutputStream? = null
    var tempFile: File? = null
    var inputStream: DataInputStream? = null
    try {
        inputStream = DataInputStream(this)
        // The first short must match the header value that is later written as the first short of
        // the temporary copy; any other start returns 0 without creating a file.
        if (inputStream.readShort() != (-40).toShort()) {
            return 0
        }
        var marker = inputStream.readShort()
        // Counts bytes consumed so far: the two-byte header plus the first two-byte marker.
        var offset = 4
        // Walks consecutive header segments while the marker, read as a signed short, lies in
        // -32..-17, and gives up once about 128 KiB have been scanned. Only segments whose marker
        // is -31 are copied; all others are skipped.
        while (marker in -32..-17 && offset < 131072) {
            // The length field counts its own two bytes, so the payload is length - 2 and a value
            // below 2 cannot be valid.
            val length = inputStream.readUnsignedShort()
            if (length < 2) {
                throw IOException("Invalid header size")
            }
            if (length > 2) {
                if (marker == (-31).toShort()) {
                    // The temporary file is created lazily, so a stream with no -31 segment never
                    // touches the cache directory.
                    if (dataOutputStream == null) {
                        tempFile = File.createTempFile("ExifOrientation", ".jpg", context.cacheDir)
                        dataOutputStream = DataOutputStream(FileOutputStream(tempFile))
                        dataOutputStream.writeShort(-40)
                    }
                    dataOutputStream.writeShort(marker.toInt())
                    dataOutputStream.writeShort(length)
                    val buffer = ByteArray(length - 2)
                    // A single read call fills as many bytes as the stream delivers at once, and
                    // the buffer is written out whole either way.
                    inputStream.read(buffer)
                    dataOutputStream.write(buffer)
                } else {
                    inputStream.skip((length - 2).toLong())
                }
            }
            // For a segment of length 100 starting at offset 4, offset becomes 104, and then 106
            // after the next marker is read.
            offset += length
            marker = inputStream.readShort()
            offset += 2
        }
        if (dataOutputStream == null) {
            return 0
        }
        // Closes the copy with a marker, a two-byte length of 2 and a final marker after the
        // copied segments, then closes the file before ExifInterface opens it by path.
        dataOutputStream.writeShort(-38)
        dataOutputStream.writeShort(2)
        dataOutputStream.writeShort(-39)
        dataOutputStream.close()
        return tempFile!!.absolutePath.getExifRotation()
    } catch (ignored: IOException) {
        return 0
    } finally {
        // This also closes the receiver stream, so the caller cannot read from it after this call,
        // and the temporary file is deleted whether or not parsing succeeded.
        ActivityUtil.closeSilently(this)
        ActivityUtil.closeSilently(dataOutputStream)
        if (tempFile != null) {
            tempFile.delete()
        }
    }
}

/**
 * Reads the EXIF orientation tag from the file at this path and maps it to degrees. Unreadable
 * files give 0, as do the mirrored and transposed orientations, because only the three pure
 * rotation tags are mapped.
 */
fun String.getExifRotation(): Int {
    val orientation: Int = try {
        ExifInterface(this).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)
    } catch (e: IOException) {
        return 0
    }

    return when (orientation) {
        ExifInterface.ORIENTATION_ROTATE_90 -> 90
        ExifInterface.ORIENTATION_ROTATE_180 -> 180
        ExifInterface.ORIENTATION_ROTATE_270 -> 270
        else -> 0
    }
}

/**
 * Removes the first listener that is the same instance as the given one, compared by identity
 * rather than equals. It does nothing when either the dispatcher or the listener is null, and its
 * cast requires the dispatcher's listener list to be an ArrayList.
 */
fun removeGestureListener(listener: OnChangeListener?) {
    touchDispatcher?.let { dispatcher ->
        listener?.let {
            val listeners = dispatcher.listeners as ArrayList<*>
            var i = 0
            while (true) {
                if (i >= listeners.size) {
                    break
                }
                if (listeners[i] === it) {
                    listeners.removeAt(i)
                    break
                }
                i++
            }
        }
    }
}

/**
 * Moves the rectangle so that its center is rotated by rotation degrees about (centerX, centerY),
 * keeping its width and height. Example: a rectangle centered at (10, 0) turned 90 degrees about
 * the origin gives deltas (-10, 10), so its center lands at (0, 10).
 */
fun RectF.rotateRect(centerX: Float, centerY: Float, rotation: Float) {
    val rectCenterX = this.centerX()
    val rectCenterY = this.centerY()
    val sinTheta = sin(Math.toRadians(rotation.toDouble())).toFloat()
    val cosTheta = cos(Math.toRadians(rotation.toDouble())).toFloat()
    val deltaX = rectCenterX - centerX
    val deltaY = rectCenterY - centerY
    val deltaX2 = deltaX * cosTheta + centerX - deltaY * sinTheta - rectCenterX
    val deltaY2 = deltaX * sinTheta + (deltaY * cosTheta + centerY) - rectCenterY
    offset(deltaX2, deltaY2)
}

fun Float.roundHalfAway(): Int {
    // Rounds half away from zero because toInt truncates toward zero: 2.5 becomes 3, -2.5 becomes
    // -3, and -2.4 becomes -2.9, which truncates to -2.
    return (if (this < 0.0f) toDouble() - 0.5 else toDouble() + 0.5).toInt()
}

fun setQuaveTro(context: Context, enabled: Boolean) {
    // commit writes synchronously, so the value is on disk when this returns.
    PreferenceManager.getDefaultSharedPreferences(context)
        .edit().putBoolean("pref_eye_protection", enabled).commit()
}

fun saveControlsSelected(context: Context, value: String?) {
    // Mode 0 is MODE_PRIVATE. The file name must match the one read by getControlButtonColor and
    // getSelectedControls, including its spelling.
    context.getSharedPreferences("pref_control_center_prefernce", 0)
        .edit().putString("pref_controls_selected", value).commit()
}

/**
 * Starts the suspend lambda with the given receiver through the completion's interceptor. If
 * creating or resuming the coroutine throws synchronously, the completion is resumed with that
 * failure and the exception is also rethrown to the caller.
 */
fun <T> (suspend Continuation<T>.() -> T).startCoroutineSafely(receiver: Continuation<T>, completion: Continuation<T>) {
    try {
        createCoroutineUnintercepted(receiver, completion).intercepted().resumeWith(Result.success(Unit))
    } catch (e: Throwable) {
        completion.resumeWith(Result.failure(e))
        throw e
    }
}

/**
 * Unboxes each element in order. A null list gives null, and an empty list gives an empty array.
 */
inline fun toIntArray(list: List<Int>?): IntArray? {
    if (list == null) {
        return null
    }
    val array = IntArray(list.size)
    for (i in array.indices) {
        array[i] = list[i]
    }
    return array
}

/**
 * Copies while checking in the same pass that values never decrease, so an already ordered list is
 * never sorted again. Starting previous at Int.MIN_VALUE lets the first element always pass; [3,
 * 1, 2] flips sorted to false at 1 and is sorted to [1, 2, 3].
 */
fun toSortedIntArray(list: List<Int>?): IntArray? {
    if (list == null) {
        return null
    }
    val array = IntArray(list.size)
    var sorted = true
    var previous = Int.MIN_VALUE
    var i = 0
    while (i < array.size) {
        val value = list[i]
        array[i] = value
        sorted = sorted and (previous <= value)
        i++
        previous = value
    }
    if (!sorted) {
        Arrays.sort(array)
    }
    return array
}

/**
 * Asks for dark status-bar icons through three strategies in turn, each tried only if the previous
 * one threw. The first two use reflection on vendor-specific window flags; the last uses the
 * platform light-status-bar flag on API 23 and above. Nothing happens below API 19.
 */
fun Activity.setStatusBarDarkMode() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        val layoutParamsClass: Class<*>?
        val darkModeFlag: Int
        val clazz = this.window?.javaClass
        try {
            // Any missing class, field or method here, or a null window hitting the !!, throws and
            // moves on to the second strategy.
            layoutParamsClass = Class.forName("android.view.MiuiWindowManager\$LayoutParams")
            darkModeFlag = layoutParamsClass.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParamsClass)
            clazz!!.getMethod(
                "setExtraFlags",
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType
            )
                .invoke(this.window, darkModeFlag, darkModeFlag)
            this.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            this.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            // This assignment replaces every other system UI visibility flag on the decor view
            // rather than adding to them.
            this.window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } catch (ignored: Exception) {
            try {
                val lp = window.attributes
                val darkFlag = WindowManager.LayoutParams::class.java.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON")
                val meizuFlags = WindowManager.LayoutParams::class.java.getDeclaredField("meizuFlags")
                darkFlag.isAccessible = true
                meizuFlags.isAccessible = true
                // The flag is read from a static field, hence the null target, and ORed into the
                // instance field so other bits already in it are kept.
                val bit = darkFlag.getInt(null)
                var value = meizuFlags.getInt(lp)
                value = value or bit
                meizuFlags.setInt(lp, value)
                // Reassigning attributes applies the modified layout params to the window.
                window.attributes = lp
            } catch (ignored: Exception) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    this.window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                }
            }
        }
    }
}

/**
 * Reads the 0 or 1 presence marker written by writeNullableParcelable, so both must be called at
 * the same position in the parcel. The creator must match the type that was written.
 */
inline fun Parcel.readNullableParcelable(creator: Parcelable.Creator<*>): Any? {
    return if (readInt() != 0) {
        creator.createFromParcel(this)
    } else null
}

fun Parcel.writeNullableParcelable(parcelable: Parcelable?, parcelableFlags: Int) {
    if (parcelable == null) {
        writeInt(0)
    } else {
        writeInt(1)
        parcelable.writeToParcel(this, parcelableFlags)
    }
}

/**
 * The message comes before the condition, unlike checkNotNull below.
 */
fun checkArgument(errorMessage: String?, expression: Boolean) {
    if (!expression) {
        throw IllegalArgumentException(errorMessage)
    }
}

/**
 * Splits the workspace items into those on the given screens and all the rest, appending to the
 * two output lists without clearing them. It also changes allWorkspaceItems in place by dropping
 * nulls and reordering it.
 */
fun filterCurrentWorkspaceItems(
    currentScreenIds: IntSet,
    allWorkspaceItems: ArrayList<ItemInfo?>,
    currentScreenItems: ArrayList<ItemInfo?>,
    otherScreenItems: ArrayList<ItemInfo?>
) {
    // Purge any null ItemInfos
    allWorkspaceItems.removeIf { obj -> Objects.isNull(obj) }

    // Order the set of items by their containers first, this allows use to walk through the
    // list sequentially, build up a list of containers that are in the specified screens,
    // as well as all items in those containers.
    val itemsOnScreen = IntSet()
    // The comparator orders only by container, and sortWith is stable, so items that share a
    // container keep their relative order.
    allWorkspaceItems.sortWith(ITEM_COMPARATOR)
    for (info in allWorkspaceItems) {
        info!!
        var itemOnScreen = false
        if (info.container == -100L) {
            // Desktop items are included when their screen is one of the current screens
            itemOnScreen = currentScreenIds.contains(info.screenId.toInt())
        } else if (info.container == -101L) {
            // Items in hotseat space are always included
            itemOnScreen = true
        } else {
            // Items inside a container that is already on the current screens
            if (itemsOnScreen.contains(info.container.toInt())) {
                itemOnScreen = true
            }
        }

        if (itemOnScreen) {
            currentScreenItems.add(info)
            // Recording the item's id lets later items whose container equals this id be counted
            // as on screen too. The Long ids are narrowed with toInt for the IntSet.
            itemsOnScreen.add(info.id.toInt())
        } else {
            otherScreenItems.add(info)
        }
    }
}

fun requireNonNull(obj: Any?) {
    // Throws NullPointerException with a fixed message when obj is null.
    checkNotNull(obj, "Argument must not be null")
}

fun checkNotNull(reference: Any?, errorMessage: String?) {
    if (reference == null) {
        throw NullPointerException(errorMessage)
    }
}

/**
 * Accepts a null receiver, and any IOException from close is dropped.
 */
fun InputStream?.closeQuietly() {
    try {
        this?.close()
    } catch (ignored: IOException) {
    }
}

/**
 * Blurs the bitmap in place with a triangle-weighted box kernel: one horizontal pass into separate
 * r, g and b arrays, then one vertical pass back into pix. The same bitmap is returned, so it must
 * be mutable for setPixels. A radius below 1 returns null and leaves the bitmap untouched.
 */
fun Bitmap.fastBlur(radius: Int): Bitmap? {
    if (radius < 1) {
        return null
    }

    val w = width
    val h = height

    val pix = IntArray(w * h)
    getPixels(pix, 0, w, 0, 0, w, h)

    val wm = w - 1
    val hm = h - 1
    val wh = w * h
    // The kernel spans div pixels; radius 2 gives div 5.
    val div = radius + radius + 1

    val r = IntArray(wh)
    val g = IntArray(wh)
    val b = IntArray(wh)
    var rsum: Int
    var gsum: Int
    var bsum: Int
    var x: Int
    var y: Int
    var i: Int
    var p: Int
    var yp: Int
    var yi: Int
    var yw: Int
    val vmin = IntArray(max(w, h))

    // The weights radius+1-|i| sum to ((div+1)/2)^2; for radius 2 they are 1, 2, 3, 2, 1, summing
    // to 9.
    var divsum = (div + 1) shr 1
    divsum *= divsum
    // Lookup table that turns a weighted channel sum into its average without dividing per pixel.
    // The largest possible sum is 255 * divsum, which stays inside the 256 * divsum entries; with
    // divsum 9, dv[2295] is 255.
    val dv = IntArray(256 * divsum)
    i = 0
    while (i < dv.size) {
        dv[i] = (i / divsum)
        i++
    }

    yi = 0
    yw = yi

    // Ring buffer of the div samples currently in the window, one RGB triple per slot, reused for
    // both passes.
    val stack = Array(div) {
        IntArray(3)
    }
    var stackpointer: Int
    var stackstart: Int
    var sir: IntArray
    var rbs: Int
    val r1 = radius + 1
    var routsum: Int
    var goutsum: Int
    var boutsum: Int
    var rinsum: Int
    var ginsum: Int
    var binsum: Int

    y = 0
    while (y < h) {
        rsum = 0
        gsum = 0
        bsum = 0
        routsum = 0
        goutsum = 0
        boutsum = 0
        rinsum = 0
        ginsum = 0
        binsum = 0
        // Primes the window for each row, repeating the left-edge pixel for negative offsets and
        // clamping positive ones to the last column.
        i = -radius
        while (i <= radius) {
            p = pix[yi + min(wm, max(i, 0))]
            sir = stack[i + radius]
            sir[0] = p and 0xff0000 shr 16
            sir[1] = p and 0x00ff00 shr 8
            sir[2] = p and 0x0000ff
            rbs = r1 - abs(i)
            rsum += sir[0] * rbs
            gsum += sir[1] * rbs
            bsum += sir[2] * rbs
            // The out sums cover the center and left half of the window and the in sums cover the
            // right half; each step moves one sample from in to out.
            if (i > 0) {
                rinsum += sir[0]
                ginsum += sir[1]
                binsum += sir[2]
            } else {
                routsum += sir[0]
                goutsum += sir[1]
                boutsum += sir[2]
            }
            i++
        }
        x = 0
        stackpointer = radius

        while (x < w) {
            // The first pass drops the alpha channel; alpha is restored from the untouched pix
            // values in the second pass.
            r[yi] = dv[rsum]
            g[yi] = dv[gsum]
            b[yi] = dv[bsum]

            // Sliding the window one pixel subtracts the left half once, evicts the oldest sample
            // from the out sums, and reuses its slot for the entering pixel.
            rsum -= routsum
            gsum -= goutsum
            bsum -= boutsum

            stackstart = stackpointer - radius + div
            sir = stack[stackstart % div]

            routsum -= sir[0]
            goutsum -= sir[1]
            boutsum -= sir[2]

            // The index of the entering pixel, clamped to the last column, depends only on x, so
            // it is computed on the first row and reused for all later rows.
            if (y == 0) {
                vmin[x] = min(x + radius + 1, wm)
            }
            p = pix[yw + vmin[x]]

            sir[0] = p and 0xff0000 shr 16
            sir[1] = p and 0x00ff00 shr 8
            sir[2] = p and 0x0000ff

            rinsum += sir[0]
            ginsum += sir[1]
            binsum += sir[2]

            rsum += rinsum
            gsum += ginsum
            bsum += binsum

            // After advancing, the slot under the pointer is the new center, so it moves from the
            // in sums to the out sums.
            stackpointer = (stackpointer + 1) % div
            sir = stack[stackpointer % div]

            routsum += sir[0]
            goutsum += sir[1]
            boutsum += sir[2]

            rinsum -= sir[0]
            ginsum -= sir[1]
            binsum -= sir[2]

            yi++
            x++
        }
        yw += w
        y++
    }
    x = 0
    while (x < w) {
        rsum = 0
        gsum = 0
        bsum = 0
        routsum = 0
        goutsum = 0
        boutsum = 0
        rinsum = 0
        ginsum = 0
        binsum = 0
        // yp starts radius rows above the top and is clamped to row 0 when read, which repeats the
        // top pixel for the upper part of the window.
        yp = -radius * w
        i = -radius
        while (i <= radius) {
            yi = max(0, yp) + x

            sir = stack[i + radius]

            sir[0] = r[yi]
            sir[1] = g[yi]
            sir[2] = b[yi]

            rbs = r1 - abs(i)

            rsum += r[yi] * rbs
            gsum += g[yi] * rbs
            bsum += b[yi] * rbs

            if (i > 0) {
                rinsum += sir[0]
                ginsum += sir[1]
                binsum += sir[2]
            } else {
                routsum += sir[0]
                goutsum += sir[1]
                boutsum += sir[2]
            }

            // Stops stepping once the window reaches the last row, so images shorter than the
            // radius keep reading the bottom row.
            if (i < hm) {
                yp += w
            }
            i++
        }
        yi = x
        stackpointer = radius
        y = 0
        while (y < h) {
            // Keeps the original alpha of each pixel and packs the averaged channels back into
            // RGB.
            pix[yi] =
                    (0xff000000.toInt() and pix[yi]) or (dv[rsum] shl 16) or (dv[gsum] shl 8) or dv[bsum]

            rsum -= routsum
            gsum -= goutsum
            bsum -= boutsum

            stackstart = stackpointer - radius + div
            sir = stack[stackstart % div]

            routsum -= sir[0]
            goutsum -= sir[1]
            boutsum -= sir[2]

            if (x == 0) {
                // Stores a row offset (row times width) instead of a row index, computed on the
                // first column and reused for every later column.
                vmin[y] = min(y + r1, hm) * w
            }
            p = x + vmin[y]

            sir[0] = r[p]
            sir[1] = g[p]
            sir[2] = b[p]

            rinsum += sir[0]
            ginsum += sir[1]
            binsum += sir[2]

            rsum += rinsum
            gsum += ginsum
            bsum += binsum

            stackpointer = (stackpointer + 1) % div
            sir = stack[stackpointer]

            routsum += sir[0]
            goutsum += sir[1]
            boutsum += sir[2]

            rinsum -= sir[0]
            ginsum -= sir[1]
            binsum -= sir[2]

            yi += w
            y++
        }
        x++
    }
    this.setPixels(pix, 0, w, 0, 0, w, h)
    return this
}

/**
 * Compares only the container values of the two items and fails with NullPointerException on a
 * null entry, which is why nulls are purged before sorting.
 */
private val ITEM_COMPARATOR = Comparator<ItemInfo?> { lhs, rhs -> lhs!!.container.compareTo(rhs!!.container) }

fun dpToPx(context: Context, dp: Int): Int {
    val r = context.resources
    val px = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(),
        r.displayMetrics
    )
    // Adding 0.5 before truncating rounds to the nearest pixel for non-negative values: at density
    // 1.5, 3 dp is 4.5 px and becomes 5.
    return (px + 0.5f).toInt()
}

/**
 * Takes hue in degrees and treats the second and third values as saturation and lightness,
 * building the color from chroma c, the offset m and the intermediate x. Example: [0, 1, 0.5]
 * gives c = 1, m = 0 and x = 0, so the result is pure red (255, 0, 0).
 */
fun FloatArray.hsvToColor(): Int {
    val hsv = this
    val h = hsv[0]
    val s = hsv[1]
    val v = hsv[2]

    val c = (1f - abs(2f * v - 1f)) * s
    val m = v - 0.5f * c
    val x = c * (1f - abs((h / 60f % 2f - 1f)))

    var r = 0
    var g = 0
    var b = 0

    // Selects the 60-degree sector of the hue; case 6 catches a hue of exactly 360 and treats it
    // like sector 5. Hues outside 0..419 match no case and give black.
    when (h.toInt() / 60) {
        0 -> {
            r = Math.round((c + m) * 255f)
            g = Math.round((x + m) * 255f)
            b = Math.round(m * 255f)
        }

        1 -> {
            r = Math.round((x + m) * 255f)
            g = Math.round((c + m) * 255f)
            b = Math.round(m * 255f)
        }

        2 -> {
            r = Math.round(m * 255f)
            g = Math.round((c + m) * 255f)
            b = Math.round((x + m) * 255f)
        }

        3 -> {
            r = Math.round(m * 255f)
            g = Math.round((x + m) * 255f)
            b = Math.round((c + m) * 255f)
        }

        4 -> {
            r = Math.round((x + m) * 255f)
            g = Math.round(m * 255f)
            b = Math.round((c + m) * 255f)
        }

        5, 6 -> {
            r = Math.round((c + m) * 255f)
            g = Math.round(m * 255f)
            b = Math.round((x + m) * 255f)
        }
    }

    // Clamping guards against small overshoots from rounding and against inputs outside 0..1.
    return Color.rgb(r.coerceIn(0, 255), g.coerceIn(0, 255), b.coerceIn(0, 255))
}



/**
 * Writes hue, saturation and lightness into hsv, where the third value is the midpoint of the
 * largest and smallest channel. Example: (255, 0, 0) gives cmax 1, cmin 0 and v 0.5, so hsv
 * becomes [0, 1, 0.5], which hsvToColor turns back into red.
 */
fun rgbToHsv(r: Int, g: Int, b: Int, hsv: FloatArray) {
    val rf = r.toFloat() / 255f
    val gf = g.toFloat() / 255f
    val bf = b.toFloat() / 255f

    val cmax = max(rf, max(gf, bf))
    val cmin = min(rf, min(gf, bf))
    val diff = cmax - cmin

    var h = 0f
    val s: Float
    val v = (cmax + cmin) / 2f

    // Gray inputs have no hue, and this branch also keeps the saturation formula from dividing by
    // zero.
    if (cmax == cmin) {
        h = 0f
        s = 0f
    } else {
        h = when {
            cmax == rf -> (gf - bf) / diff % 6f
            cmax == gf -> (bf - rf) / diff + 2f
            else -> (rf - gf) / diff + 4f
        }
        s = diff / (1f - abs(2f * v - 1f))
    }

    // Shift negative hues into the 0..360 range
    hsv[0] = (h * 60f + 360f) % 360f
    hsv[1] = s
    hsv[2] = v
}

@Throws(IOException::class)
fun fetchUrlAsString(parameters: Bundle, url: String): String {
    val result = StringBuffer()
    var `is`: InputStream? = null
    var br: BufferedReader? = null
    try {
        `is` = openUrlConnection(parameters, url)
        if (`is` == null) {
            return ""
        }
        br = BufferedReader(InputStreamReader(`is`, "UTF-8"))
        var line: String?
        while ((br.readLine().also { line = it }) != null) {
            result.append(line)
        }
    } finally {
        `is`.closeQuietly()
        try {
            br?.close()
        } catch (ignored: IOException) {
        }
    }
    return result.toString()
}

fun Context.resolveThemeColor(reference: Int, defaultColor: Int): Int {
    // Creates the shared TypedValue on first use, then reuses it for every later call.
    val value = typedValue ?: TypedValue().also { typedValue = it }
    try {
        val theme = this.theme
        if (theme != null && theme.resolveAttribute(reference, value, true)) {
            // Color literals in a theme resolve to one of the integer types and are returned as
            // is.
            if (value.type >= TypedValue.TYPE_FIRST_INT && value.type <= TypedValue.TYPE_LAST_INT) {
                return value.data
            }
            if (value.type == TypedValue.TYPE_STRING) {
                // A string-typed value carries a resource id that is looked up as a color; any
                // exception during resolution falls back to defaultColor.
                return resources.getColor(value.resourceId)
            }
        }
    } catch (ignored: Exception) {
    }
    return defaultColor
}

fun getProtectionEndTime(context: Context): String? {
    // Default end time when nothing is stored, paired with the "20:00" start default in
    // getProtectionStartTime.
    return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_protection_end_time", "6:00")
}

@Throws(IOException::class)
fun openUrlConnection(parameters: Bundle, url: String): InputStream {
    val sb = StringBuffer()
    sb.append(url)
    val iterator = parameters.keySet().iterator()
    if (iterator.hasNext()) {
        sb.append("?")
    }
    while (iterator.hasNext()) {
        val key = iterator.next()
        sb.append(key)
        sb.append("=")
        val rawValue = parameters.getString(key)
        if (rawValue != null) {
            var encoded: String? = null
            try {
                encoded = URLEncoder.encode(rawValue, "UTF-8")
            } catch (ignored: UnsupportedEncodingException) {
            }
            val value = StringBuffer(encoded!!.length)
            // Turn the form encoding into percent encoding: '*' and '+' escaped, "%7E" back to '~'
            var i = 0
            // Example: "a b*~" is form-encoded as "a+b*%7E" and leaves this loop as "a%20b%2A~".
            while (i < encoded.length) {
                val ch = encoded[i]
                when {
                    ch == '*' -> value.append("%2A")
                    ch == '+' -> value.append("%20")
                    ch == '%' && i + 1 < encoded.length && encoded[i + 1] == '7' && encoded[i + 2] == 'E' -> {
                        value.append('~')
                        i += 2
                    }

                    else -> value.append(ch)
                }
                i++
            }
            sb.append(value.toString())
        }
        if (iterator.hasNext()) {
            sb.append("&")
        }
    }
    val u = URL(sb.toString())
    val connection = u.openConnection() as HttpURLConnection
    connection.connectTimeout = 60 * 1000
    connection.readTimeout = 60 * 1000
    connection.addRequestProperty("Cache-Control", "no-cache,max-age=0")
    connection.addRequestProperty("Pragma", "no-cache")
    connection.requestMethod = "GET"
    connection.connect()
    return connection.inputStream
}

/**
 * Creates the shared collator once under a lock on the PinyinCollator class, so concurrent first
 * calls produce a single instance. Its flag is true when Collator lists the "zh" or "zh_CN" locale
 * among its available locales.
 */
fun getPinyinCollator(): PinyinCollator {
    synchronized(PinyinCollator::class.java) {
        return PinyinCollator.instance ?: run {
            var isChinaOrChina = false
            val locales = Collator.getAvailableLocales()
            for (locale in locales) {
                if (locale == Locale.CHINESE || locale == Locale.CHINA) {
                    isChinaOrChina = true
                    break
                }
            }
            PinyinCollator(isChinaOrChina).also { PinyinCollator.instance = it }
        }
    }
}

fun Context.getControlButtonColor(): Int {
    // Returns the stored button color, or the fixed default color integer when none has been
    // saved.
    return getSharedPreferences("pref_control_center_prefernce", Context.MODE_PRIVATE).getInt(
        "pref_control_center_button_color",
        -12409355
    )
}

fun Context.getSelectedControls(): String? {
    if (defaultControlsSelected.isEmpty()) {
        // Each entry has the form ComponentInfo{package/name} and ends with a semicolon, including
        // the last one.
        defaultControlsSelected = "ComponentInfo{$packageName/controlCenterGallery};" +
                "ComponentInfo{$packageName/controlCenterClock};" +
                "ComponentInfo{$packageName/controlCenterCalculator};" +
                "ComponentInfo{$packageName/controlCenterCamera};"
    }
    // The default is returned only while nothing has been saved under this key with
    // saveControlsSelected.
    return getSharedPreferences("pref_control_center_prefernce", Context.MODE_PRIVATE).getString(
        "pref_controls_selected",
        defaultControlsSelected
    )
}

fun isProtectionTimingEnabled(context: Context): Boolean {
    // Defaults to false when the preference has never been written.
    return PreferenceManager.getDefaultSharedPreferences(context)
        .getBoolean("pref_protection_timing", false)
}

fun getProtectionStartTime(context: Context): String? {
    return PreferenceManager.getDefaultSharedPreferences(context)
        .getString("pref_protection_start_time", "20:00")
}

/**
 * Reads the video's display size from a content uri when one is given; otherwise it reads from
 * filePath. Integer.parseInt throws NumberFormatException when a dimension is missing.
 */
fun getVideoSize(context: Context, filePath: String?, uri: Uri?): Point {
    var width: Int
    var height: Int
    val retriever = MediaMetadataRetriever()

    if (uri != null) {
        retriever.setDataSource(context, uri)
    } else {
        retriever.setDataSource(filePath)
    }

    width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH))
    height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT))

    val rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)
    // A rotation of exactly "90" or "270" swaps width and height.
    if (TextUtils.equals("90", rotation) || TextUtils.equals("270", rotation)) {
        // also evaluates width before its block runs, so with 1920 by 1080 the block sets width to
        // 1080 and height receives 1920.
        height = width.also {
            width = height
        }
    }
    try {
        retriever.release()
    } catch (ignored: Exception) {
    }
    return Point(width, height)
}

/**
 * Uses reflection to replace the handler inside the toast's private inner object with a
 * ToolbarMessageHandler that wraps the original handler. Only missing-field and access errors are
 * caught; any other exception from this reflection reaches the caller.
 */
fun Toast.hookToastHandler() {
    try {
        val field: Field = Toast::class.java.getDeclaredField("mTN")
        field.isAccessible = true
        val mTN = field[this]

        val handlerField: Field = mTN.javaClass.getDeclaredField("mHandler")
        handlerField.isAccessible = true
        handlerField[mTN] = ToolbarMessageHandler(handlerField[mTN] as Handler)
    } catch (e: NoSuchFieldException) {
        e.printStackTrace()
    } catch (e: IllegalAccessException) {
        e.printStackTrace()
    }
}

fun Collection<*>?.isEmpty(): Boolean {
    // After the null test the receiver is smart-cast, so isEmpty here calls the Collection member,
    // which takes precedence over this extension, and the function does not recurse.
    return this == null || isEmpty()
}

/**
 * Treated as ready when no dispatcher has been set.
 */
fun isTouchDispatcherReady() = touchDispatcher?.isReady() ?: true

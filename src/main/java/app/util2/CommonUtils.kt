/*
 * Stateless helpers kept in one object: arithmetic on four values, string and StringBuilder
 * concatenation, a file-exists check, a lookup counted from the end of a list, a checked resource
 * string and a mode-to-name mapping. @JvmStatic lets Java callers use each one as a static method.
 */
package app.util2

import android.net.Uri
import kotlin.jvm.internal.Intrinsics

/** 通用工具函数，从业务代码中抽取的通用模式 */
object CommonUtils {

    /**
     * Returns d + (a − b) × c; with a=5, b=3, c=2, d=1 it gives 5.
     */
    @JvmStatic fun lerpScale(a: Float, b: Float, c: Float, d: Float) = d + (a - b) * c

    @JvmStatic fun divideOffset(a: Float, b: Float, c: Float, d: Float) = (c - a * b) / d

    /**
     * (a − b) / c uses integer division, which truncates toward zero, so a=7, b=2, c=2, d=0 gives
     * 2.
     */
    @JvmStatic fun scaledOffset(a: Int, b: Int, c: Int, d: Int) = d + (a - b) / c

    @JvmStatic fun multiplyAdd(a: Float, b: Float, c: Float, d: Float) = a * b + c + d

    @JvmStatic fun subtractScaled(a: Float, b: Float, c: Float, d: Float) = d - a * b / c

    @JvmStatic fun addScaled(a: Float, b: Float, c: Float, d: Float) = d + a * b / c

    /**
     * A null argument is joined as the text "null", so (null, "a", "b") gives "nullab"; the other
     * concat helpers behave the same way.
     */
    @JvmStatic fun concatStrings(a: String?, b: String?, c: String?) = a + b + c

    @JvmStatic fun concatTwo(s: String?, suffix: String?) = s + suffix

    @JvmStatic fun concatThree(a: String, b: String?, c: String?) = a + b + c

    @JvmStatic fun newBuilderWith(s: String?): StringBuilder = StringBuilder().append(s)

    /**
     * A null path returns false without touching the file system.
     */
    @JvmStatic fun fileExists(path: String?): Boolean = path != null && java.io.File(path).exists()

    @JvmStatic fun newBuilderPair(a: String?, b: String?): StringBuilder = StringBuilder().append(a).append(b)

    @JvmStatic fun buildIntAffixed(v: Int, a: String, b: String?): StringBuilder = StringBuilder(a).append(v).append(b)

    @JvmStatic fun buildLongAffixed(a: String, v: Long, b: String?): StringBuilder = StringBuilder(a).append(v).append(b)

    @JvmStatic fun concatIntSuffix(v: Int, s: String) = "$s$v"

    @JvmStatic fun concatIntWithTwo(v: Int, a: String, b: String?) = "$a$v$b"

    @JvmStatic fun concatUri(uri: Uri?, s: String) = "$s$uri"

    @JvmStatic fun appendPackageName(context: android.content.Context, builder: StringBuilder, suffix: String?): String =
        builder.append(context.packageName).append(suffix).toString()

    @JvmStatic fun appendFloat(builder: StringBuilder, v: Float, s: String?): String =
        builder.append(v).append(s).toString()

    @JvmStatic fun appendInt(builder: StringBuilder, v: Int, s: String?): String =
        builder.append(v).append(s).toString()

    /**
     * Position counts back from the end: 1 is the last item, and position must be between 1 and
     * size.
     */
    @JvmStatic fun itemFromEnd(position: Int, items: ArrayList<*>): Any? = items[items.size - position]

    @JvmStatic fun getResourceStringChecked(fragment: androidx.fragment.app.Fragment, resId: Int, tag: String): String {
        val string = fragment.resources.getString(resId)
        // If the resource string is null, this throws with tag as the message.
        Intrinsics.checkNotNullExpressionValue(string, tag)
        return string
    }

    @JvmStatic fun logComponentName(name: android.content.ComponentName?) { name?.toString() }

    @JvmStatic fun logBundle(bundle: android.os.Bundle?) { bundle?.toString() }

    @JvmStatic fun logBinder(binder: android.os.IBinder?) { binder?.toString() }

    @JvmStatic fun logMessenger(m: android.os.Messenger?) { m?.toString() }

    @JvmStatic fun logParcelable(p: android.os.Parcelable?) { p?.toString() }

    @JvmStatic fun logConnectionCallback(cb: Any?) { cb?.toString() }

    @JvmStatic fun logObject(o: Any?) { o?.toString() }

    @JvmStatic fun logList(list: ArrayList<*>?) { list?.toString() }

    /**
     * Any unmapped mode returns the literal string "null", not a null value.
     */
    @JvmStatic fun layoutModeName(mode: Int): String = when (mode) {
        1 -> "CROP"
        2 -> "ROUND"
        3 -> "SQUIRCLE"
        else -> "null"
    }
}

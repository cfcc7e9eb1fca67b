package sdk

import android.os.Build

/** The device's API level, or null where it can't be read. */
object SdkLevelHolder {
    @JvmField
    val sdkLevel: Int? = try {
        Build.VERSION.SDK_INT
    } catch (t: Throwable) {
        null
    }
}

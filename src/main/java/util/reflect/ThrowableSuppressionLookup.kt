/*
 * Uses reflection once, when the object is first initialized, to find the public method
 * addSuppressed(Throwable) on Throwable. The field stays null when the running platform has no
 * such method. Callers must check it for null before invoking it.
 */
package util.reflect

import java.lang.reflect.Method

object ThrowableSuppressionLookup {

    @JvmField
    val addSuppressedMethod: Method? = run {
        for (m in Throwable::class.java.methods) {
            if (m.name == "addSuppressed" && m.parameterTypes.size == 1 && m.parameterTypes[0] == Throwable::class.java) {
                return@run m
            }
        }

        null
    }

    init {
        for (m in Throwable::class.java.methods) {
            if (m.name == "getSuppressed") {
                break
            }
        }

    }
}

/*
 * Computes a value on first access using double-checked locking, then caches it for every later
 * read.
 */
package core.util

import java.io.Serializable

class SynchronizedLazy(initializer: () -> Any?) : Lazy<Any?>, Serializable {
    @Volatile
    var cachedValue: Any? = UninitializedValue
    var initializer: (() -> Any?)? = initializer
    val lock: Any = this

    override fun getValue(): Any? {
        val cached = cachedValue
        // The fast path reads the volatile field without locking; the second check inside the lock
        // stops two threads from both running the initializer.
        if (cached !== UninitializedValue) return cached
        return synchronized(lock) {
            val cached = cachedValue
            if (cached !== UninitializedValue) cached
            else {
                val typedValue = initializer!!()
                this@SynchronizedLazy.cachedValue = typedValue
                // The initializer is dropped only after it succeeds; if it throws, nothing is
                // cached and the next call retries.
                this@SynchronizedLazy.initializer = null
                typedValue
            }
        }
    }

    /**
     * Reading here never triggers initialization.
     */
    override fun toString(): String = if (cachedValue !== UninitializedValue) getValue().toString() else "Lazy value not initialized yet."
}

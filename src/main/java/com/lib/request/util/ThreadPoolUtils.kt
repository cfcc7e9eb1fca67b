package com.lib.request.util

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** Executors of the request library. */
object ThreadPoolUtils {
    /** For downloads and file work, off the main thread. */
    @JvmField
    val IO: ExecutorService = Executors.newCachedThreadPool()
}

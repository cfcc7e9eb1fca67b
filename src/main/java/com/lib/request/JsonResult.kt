package com.lib.request

import androidx.annotation.Keep

/**
 * A node catalogue as the server sends it: its version and its nodes. Kept from shrinking so Gson
 * still matches JSON keys to these field names.
 */
@Keep
class JsonResult<T>(var version: String?, var nodes: ArrayList<NodeBean<T>>?)

/*
 * Holds one node: a name, a payload of type T and a preview string.
 */
package com.lib.request

import androidx.annotation.Keep

@Keep
data class NodeBean<T>(var name: String, var resources: T, var preview: String)

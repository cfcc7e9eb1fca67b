/*
 * Holds a folder background's file names, a full image and four corners under filePath, plus
 * download and preview fields; empty names mean no file.
 */
package com.jallevia.launcher.folder

import androidx.annotation.Keep

@Keep
class SuperFolderBgItem {
    var bg_name: String = ""
    var lt_name: String = ""
    var lb_name: String = ""
    var rt_name: String = ""
    var rb_name: String = ""
    var filePath: String = ""
    var download_url: String? = null
    var name: String? = null
    var grid_type: Int = 0
    var previewUrl: String? = null
}

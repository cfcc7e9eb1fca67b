/*
 * Holds the settings for a custom color: a gradient type, its colors, stop positions, angle,
 * radius and center offsets, plus a role label list for the colors. The constants name the
 * gradient types and color roles, and equals compares the drawing fields by value.
 */
package com.android.customization.model.color

import androidx.annotation.Keep
import java.util.Arrays

class ColorCustomOption {
    @Keep
    class ColorCustomInfo {
        var angle: Int = 0
        var type: String = NONE_GRADIENT
        var colorTypes: ArrayList<String> = ArrayList()
        var colors: IntArray = intArrayOf()
        var positions: FloatArray = floatArrayOf()
        var radial: Float = 1.0f
        /**
         * The four-argument constructor replaces these offsets from its center array; no
         * constructor sets angle, so it stays 0 unless assigned.
         */
        var xOffset: Float = 0.5f
        var yOffset: Float = 0.5f

        constructor() {}

        /**
         * The shorter forms delegate with empty arrays, so positions is empty unless passed in.
         */
        constructor(type: String) : this(type, intArrayOf(), FloatArray(0)) {}

        constructor(type: String, colors: IntArray) : this(type, colors, FloatArray(0)) {}


        constructor(type: String, colors: IntArray, positions: FloatArray) {
            this.type = type
            this.colors = colors
            this.positions = positions
        }

        /**
         * center must hold at least two values, x then y, or ArrayIndexOutOfBoundsException is
         * thrown; further values are ignored and positions stays empty.
         */
        constructor(type: String, colors: IntArray, radial: Float, center: FloatArray) {
            this.type = type
            this.colors = colors
            this.radial = radial
            this.xOffset = center[0]
            this.yOffset = center[1]

        }

        /**
         * Arrays.equals compares colors and positions element by element, so infos built from
         * distinct but equal arrays are equal; colorTypes is not compared, so infos differing only
         * in color roles count as equal.
         */
        override fun equals(other: Any?): Boolean {
            if ((other is ColorCustomInfo) &&
                (other.type == this.type) &&
                Arrays.equals(other.colors, this.colors) &&

                Arrays.equals(other.positions, this.positions) &&
                (other.angle == this.angle) &&

                (other.xOffset == this.xOffset) &&
                (other.yOffset == this.yOffset) &&

                (other.radial == this.radial)
            ) return true
            else return false
        }

        companion object {
            const val LINE_GRADIENT = "line_gradient"
            const val RADIAL_GRADIENT = "radial_gradient"
            const val SWEEP_GRADIENT = "sweep_gradient"
            const val NONE_GRADIENT = "none"
            const val COLOR_TYPE_NORMAL = "color_normal"
            const val COLOR_TYPE_CONTRASTING_COLOR = "color_contrasting"
            const val COLOR_TYPE_WALLPAPER = "color_wallpaper"
            const val COLOR_TYPE_GENERAL_COLOR = "color_general"
            const val COLOR_TYPE_SOURCE = "color_source"
        }


    }


}

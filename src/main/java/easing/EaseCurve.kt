package easing

import kotlin.math.exp

/** Scales of the viscous-fluid ease curve (CommonUtils.easeOutExp). */
object EaseCurve {
    /** How far along the curve an input of 1 lands. */
    @JvmField
    val inputScale = 8f

    /** Makes the curve end at exactly 1. */
    @JvmField
    val outputScale = 1f / viscousFluid(1f)

    private fun viscousFluid(x: Float): Float {
        val amount = x * inputScale
        // Both halves give e^-1 at amount 1 (the constants are e^-1 and 1 - e^-1), so the curve
        // has no jump.
        return if (amount < 1f) amount - (1 - exp(-amount)) else 0.36787945f + (1 - exp(1 - amount)) * 0.63212055f
    }
}

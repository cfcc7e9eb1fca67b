/*
 * Immutable triple built from three nullable Ints, stored as Any? and compared field by field.
 */
package core.util

import java.io.Serializable

class TripleValue(first: Int?, second: Int?, third: Int?) : Serializable {
    val first: Any? = first
    val second: Any? = second
    val third: Any? = third

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TripleValue) return false
        if (first != other.first) return false
        if (second != other.second) return false
        if (third != other.third) return false
        return true
    }

    override fun hashCode(): Int {
        val format1 = first?.hashCode() ?: 0
        val format2 = second?.hashCode() ?: 0
        val format3 = third?.hashCode() ?: 0
        // Nulls hash as 0; for (1, 2, 3) this gives 31 * (31*1 + 2) + 3 = 1026.
        return 31 * (31 * format1 + format2) + format3
    }

    override fun toString(): String {
        return "($first, $second, $third)"
    }
}

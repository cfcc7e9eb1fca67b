/*
 * Immutable pair compared field by field and printed as (first, second).
 */
package core.util

import java.io.Serializable

class PairValue(val first: Any?, val second: Any?) : Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PairValue) return false
        if (first != other.first) return false
        if (second != other.second) return false
        return true
    }

    override fun hashCode(): Int {
        // Null fields hash as 0, so (null, x) hashes to x's hash; (1, 2) gives 31*1 + 2 = 33.
        var result = first?.hashCode() ?: 0
        result = 31 * result + (second?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "($first, $second)"
    }
}

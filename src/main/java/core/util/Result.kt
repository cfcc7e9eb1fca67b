/*
 * Holds a value that is either a success value or a Failure, and prints it as Success(...) or as
 * the failure itself.
 */
package core.util

import java.io.Serializable

class Result(val value: Any?) : Serializable {
    override fun equals(other: Any?): Boolean = other is Result && value == other.value
    override fun hashCode(): Int = value?.hashCode() ?: 0
    override fun toString(): String {
        val v = value
        return if (v is Failure) v.toString() else "Success($v)"
    }

    companion object {
        /**
         * Takes the raw value, not a Result; returns the wrapped exception only for a Failure,
         * otherwise null.
         */
        @JvmStatic
        fun exceptionOrNull(value: Any?): Throwable? = (value as? Failure)?.let { it.exception }
    }
}

/*
 * Cancellation callback that ignores its cause and passes state's current value to owner.cancel.
 */
package coroutines.internal

import kotlin.jvm.internal.Lambda

class ResumeCancelHandler(
    val owner: CancelOwner,
    val state: ResumedState
) : Lambda<Unit>(1), (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        val stateRef = state
        owner.cancel(stateRef.value)
    }
}

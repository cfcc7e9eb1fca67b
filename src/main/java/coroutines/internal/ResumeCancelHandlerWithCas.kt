/*
 * Cancellation callback that stores state's value into owner through stateUpdater, then passes
 * that value to owner.cancel; the cause is ignored.
 */
package coroutines.internal

import kotlin.jvm.internal.Lambda

class ResumeCancelHandlerWithCas constructor(
    val owner: CancelOwner,
    val state: ResumedState
) : Lambda<Unit>(1), (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        val stateRef = state
        // Stored first, so the owner already holds the value when cancel runs.
        CancelOwner.stateUpdater.set(owner, stateRef.value)
        owner.cancel(state.value)
    }
}

/*
 * Function object that reports itself as a reference to createSegment on SemaphoreSupport and
 * behaves the same as CreateSegmentCopyFunction.
 */
package coroutines.internal

import kotlin.jvm.internal.FunctionReferenceImpl

object CreateSegmentFunction : FunctionReferenceImpl(
    2, SemaphoreSupport::class.java, "createSegment",
    "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;",
    1
), (Long, SemaphoreSegments?) -> SemaphoreSegments {
    override fun invoke(id: Long, prev: SemaphoreSegments?): SemaphoreSegments {
        val segmentSize = SemaphoreSupport.segmentSize
        // Each call makes a new segment from the id and previous segment, with the third argument
        // always 0.
        return SemaphoreSegments(id, prev, 0)
    }
}

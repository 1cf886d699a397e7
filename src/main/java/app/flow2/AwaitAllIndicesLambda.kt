/*
 * Suspend lambda that takes a FlowIdPair, waits for a Boolean from upstream through
 * Logger.awaitValue, and, while that value is false, records the pair's flowId in seenIds. Once
 * seenIds holds every id in requiredIds, it sets upstream to true and clears the set. All
 * instances made by create share the same seenIds, upstream and requiredIds, so ids gather across
 * calls.
 */
package app.flow2

import app.navigation.progress.Logger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2

class AwaitAllIndicesLambda(
    private val upstream: MutableStateFlow<Boolean>,
    private val seenIds: MutableSet<Int>,
    private val requiredIds: List<Int>,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    private var label: Int = 0
    private var currentPair: FlowIdPair? = null

    /**
     * Builds a fresh instance with the same shared state and keeps the incoming pair; invoke calls
     * this and then runs the body at once.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val created = AwaitAllIndicesLambda(upstream, seenIds, requiredIds, completion as Continuation<Any?>)
        @Suppress("UNCHECKED_CAST")
        created.currentPair = value as FlowIdPair
        return created
    }

    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1, p2 as Continuation<*>) as AwaitAllIndicesLambda).invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                result.getOrThrow()
                label = 1
                // Either gives the value now or returns COROUTINE_SUSPENDED; in that case the body
                // resumes at label 1 with the value in result.
                val value = Logger.awaitValue(upstream, this)
                if (value == suspended) return suspended

                if (!(value as Boolean)) {
                    seenIds.add(currentPair!!.flowId)
                    // Example: with requiredIds [1, 2], pairs with flowId 1 and then 2 arriving
                    // while upstream is false give {1, 2}, so upstream turns true. A pair that
                    // arrives while upstream is true is not recorded.
                    if (seenIds.containsAll(requiredIds)) {
                        currentPair = null
                        label = 2
                        upstream.value = true
                        seenIds.clear()
                        return Unit
                    }
                }
                return Unit
            }
            1 -> {
                val value = result.getOrThrow()
                if (!(value as Boolean)) {
                    seenIds.add(currentPair!!.flowId)
                    if (seenIds.containsAll(requiredIds)) {
                        currentPair = null
                        label = 2
                        upstream.value = true
                        seenIds.clear()
                        return Unit
                    }
                }
                return Unit
            }
            // Resumed after completion; clears the shared set again.
            2 -> {
                result.getOrThrow()
                seenIds.clear()
                return Unit
            }
        }
        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
    }
}

/*
 * Suspend lambda that turns a Boolean into a flow. A true value gives the merged flows of the list
 * at index in flows, and a false value gives an empty flow.
 */
package app.flow2

import app.navigation.progress.Logger
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.internal.ChannelLimitedFlowMerge
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2

class ListElementFlowLambda(
    private val flows: List<List<FlowHolder>>,
    private val index: Int,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    private var condition: Boolean = false

    /**
     * Stores the Boolean argument in condition on a fresh copy, which invoke then runs.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val created = ListElementFlowLambda(flows, index, completion as Continuation<Any?>)
        @Suppress("UNCHECKED_CAST")
        created.condition = value as Boolean
        return created
    }

    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1, p2 as Continuation<*>) as ListElementFlowLambda).invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(result: Result<Any?>): Any? {
        result.getOrThrow()
        if (condition) {
            // Throws if index is outside flows. For example, index 1 with three lists picks the
            // second list.
            val flowsForElement = flows[index].map { it.flowWithId }
            // Collects every flow of that list concurrently into one flow. The value -2 is
            // Channel.BUFFERED, and with SUSPEND a full buffer makes senders wait instead of
            // dropping values.
            return Logger.asFlow(ChannelLimitedFlowMerge(flowsForElement, EmptyCoroutineContext, -2, BufferOverflow.SUSPEND))
        }
        return emptyFlow<Any?>()
    }
}

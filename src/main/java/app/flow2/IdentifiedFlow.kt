package app.flow2

import dk.c0_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlin.jvm.internal.Ref

/**
 * Mode 0 tags each value of [source] with [flowId]; any other mode collects through a
 * counting collector and ends quietly when that collector aborts the flow.
 */
class IdentifiedFlow(
    private val source: Flow<Any?>,
    private val flowId: Int,
    private val mode: Int,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (mode) {
            0 -> {
                source.collect(PairingCollector(flowId, 0, collector))
                return
            }
            else -> {
                // A fresh counter for each collect, so every collection starts from zero.
                val index = Ref.IntRef()
                try {
                    source.collect(c0_2(index, flowId, collector))
                    return
                } catch (exp: AbortFlowException) {
                    // Only an abort owned by this collector ends quietly. Any other abort
                    // propagates.
                    if (exp.owner !== collector) throw exp
                    return
                }
            }
        }
    }
}

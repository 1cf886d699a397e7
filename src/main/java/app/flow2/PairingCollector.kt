package app.flow2

import app.navigation.progress.Logger
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.FlowCollector
import kotlin.collections.IndexedValue

/**
 * Mode 0 wraps each value in a [FlowIdPair] for the delegate collector; any other mode
 * sends it as an [IndexedValue] to the delegate channel and then yields.
 */
class PairingCollector(
    private val index: Int,
    private val mode: Int,
    private val delegate: Any,
) : FlowCollector<Any?> {
    /**
     * The index goes with every value, so the receiver can tell which source sent it.
     */
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                val collector = delegate as FlowCollector<Any?>
                collector.emit(FlowIdPair(index, value))
                return
            }
            else -> {
                val channel = delegate as SendChannel<Any?>
                channel.send(IndexedValue(index, value))
                // Runs only after send returns, so the value is queued before emit finishes.
                Logger.awaitCompletion()
                return
            }
        }
    }
}

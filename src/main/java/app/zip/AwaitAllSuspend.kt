/*
 * Combines the latest values of several source flows: one coroutine per source feeds indexed
 * values into a shared selector, and once every source has produced a value, each drained batch of
 * arrivals leads to one call of transform with the current values. An empty source array returns
 * at once without calling transform.
 */
package app.zip

import app.flow.SourceFlow
import app.flow.ValueCollector
import app.holder.SelectFactory
import app.security.AppUtils
import app.scope.WorkScope
import java.util.concurrent.atomic.AtomicInteger
import kotlin.collections.IndexedValue

internal suspend fun WorkScope.AwaitAllSuspend(
    downstream: ValueCollector,
    flows: Array<out SourceFlow>,
    resultTransform: () -> Array<Any?>?,
    transform: suspend ValueCollector.(Array<Any?>) -> Unit
) {
    val size = flows.size
    if (size == 0) return
    val NULL = CombineMarkers.UNSET
    val latestValues = Array<Any?>(size) { NULL }
    val select = SelectFactory.create(size, null, 6)
    val nonClosed = AtomicInteger(size)
    for (i in 0..<size) {
        AppUtils.startCoroutine(this, null, 0, AdapterBuilder(flows, i, nonClosed, select, null), 3)
    }
    // gen records the epoch in which each source last delivered, and a batch ends when a source
    // repeats within the epoch; with two sources, (0,a) then (1,b) drain in one epoch, remaining
    // drops from 2 to 0 and transform gets [a, b].
    val gen = ByteArray(size)
    var curEpoch: Byte = 1
    var remaining = size

    var s = select.select() as? IndexedValue<Any?> ?: return
    while (true) {
        var iv: IndexedValue<Any?> = s
        // each source contributes at most one value per epoch before results are emitted
        while (true) {
            val i = iv.index
            val previous = latestValues[i]
            latestValues[i] = iv.value
            if (previous === NULL) {
                remaining--
            }
            if (gen[i] == curEpoch) break
            gen[i] = curEpoch
            iv = select.poll() as? IndexedValue<Any?> ?: break
        }
        if (remaining == 0) {
            val results = resultTransform()
            // When resultTransform returns null, transform receives latestValues itself, which
            // later arrivals overwrite; otherwise the values are copied into the returned array
            // first.
            if (results == null)
                transform(downstream, latestValues)
            else {
                latestValues.copyInto(results)
                transform(downstream, results)
            }
        }
        curEpoch++
        s = select.select() as? IndexedValue<Any?> ?: break
    }
}

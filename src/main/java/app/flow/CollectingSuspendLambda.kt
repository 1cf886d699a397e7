/*
 * Bridges a Publisher, which must also be an ObservableSource or the cast throws, into a
 * FlowCollector, with one AtomicReference shared between the registered callback and the cleanup
 * lambda.
 */
package app.flow

import app.observers.ObserverCallback
import io.reactivex.rxjava3.core.ObservableSource
import org.reactivestreams.Publisher
import kotlinx.channels.impl.FlowCollector
import app.channels.collectUntilDone
import java.util.concurrent.atomic.AtomicReference

suspend fun collecting(emitter: Publisher<*>, collector: FlowCollector<Any?>) {

    // Starts empty, and the callback and the cleanup lambda hold this same reference.
    val value = AtomicReference<Any>()
    (emitter as ObservableSource).register(ObserverCallback(collector, value, 1))
    // On completion, disposes what is held in value
    collector.collectUntilDone(SwitchLambda(value, 0))
}

/*
 * Turns three arguments into a handler of type (Throwable) -> Unit that ignores the throwable and
 * is chosen by mode. Mode 0 hands a received element to the channel's onUndeliveredElement. Any
 * other mode unlocks a Mutex, with theta as the owner.
 */
package kotlinx.channels.impl

import kotlinx.coroutines.sync.Mutex
import kotlin.jvm.functions.Function3

internal class ChannelSelectFunction(val receiver: Any, mode: Int) : Function3<Any?, Any?, Any?, (Throwable) -> Unit> {
    val mode = mode

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(eta: Any?, theta: Any?, iota: Any?): (Throwable) -> Unit {
        when (this.mode) {
            0 -> {
                val channel = receiver as BufferedChannel<Any?>
                return { _: Throwable ->
                    if (iota !== ChannelConstants.NO_RECEIVE_RESULT) {
                        channel.onUndeliveredElement?.invoke(iota)
                    }
                }
            }
            else -> {
                val mutex = receiver as Mutex
                return { _: Throwable -> mutex.unlock(theta) }
            }
        }
    }
}

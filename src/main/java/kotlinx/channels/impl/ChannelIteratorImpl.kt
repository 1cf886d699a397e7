/*
 * Iterates over a BufferedChannel. hasNext claims cell indices from the channel's shared receive
 * counter and tries to take an element from each cell. The first try passes no waiter; if the cell
 * reports that a receiver must wait, hasNext suspends and retries with this iterator registered as
 * the waiter. The element, or a closed marker, is kept in state, and next() reads and resets it,
 * so calls must alternate as hasNext then next. The pending continuation is kept so cancellation
 * and closing can reach it.
 */
package kotlinx.channels.impl

import kotlinx.coroutines.CancellableContinuationImpl
import kotlinx.coroutines.Waiter
import kotlinx.coroutines.internal.Segment
import kotlinx.coroutines.internal.bindCancellationFun
import kotlinx.coroutines.suspendCancellableCoroutineReusable
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * As a Waiter it can be stored in a channel cell. state and continuation are plain fields, so one
 * iterator should serve one consumer at a time.
 */
internal class ChannelIteratorImpl<E>(
    val channel: BufferedChannel<E>
) : Waiter {
    /**
     * The value cycles from NO_RECEIVE_RESULT, set by hasNext to an element or CHANNEL_CLOSED,
     * then back to NO_RECEIVE_RESULT in next().
     */
    private var state: Any? = ChannelConstants.NO_RECEIVE_RESULT // the received element or a marker

    @Suppress("UNCHECKED_CAST")
    suspend fun hasNext(): Boolean {
        // Read once, then reused while claimed indices stay in the same segment;
        // findSegmentReceive is only called when an index falls in a different segment.
        var segment = BufferedChannel.receiveSegment.get(channel) as ChannelSegment<E>
        while (!channel.isClosedForReceive()) {
            // getAndIncrement gives each receiver its own index; a claimed index is never retried,
            // so a FAILED cell is skipped by taking the next one.
            val receiveIdx = BufferedChannel.receiveIdx.getAndIncrement(channel)
            // The index splits into segment id and cell position: if SEGMENT_SIZE were 32, index
            // 70 gives segment 2, cell 6.
            val id = receiveIdx / ChannelConstants.SEGMENT_SIZE
            val i = (receiveIdx % ChannelConstants.SEGMENT_SIZE).toInt()
            if (segment.id != id) {
                // A null result drops this index; the loop re-checks closure and claims a fresh
                // index.
                segment = channel.findSegmentReceive(id, segment) ?: continue
            }
            // A null waiter makes this a non-registering attempt, so SUSPEND cannot come back and
            // SUSPEND_NO_WAITER signals that waiting is needed.
            val result: Any? = channel.updateCellReceive(segment, i, receiveIdx, null)
            when {
                result === ChannelConstants.SUSPEND -> error("unreachable")
                // The cell cannot supply an element; cleanPrev runs only when the index is below
                // the senders counter.
                result === ChannelConstants.FAILED -> {
                    if (receiveIdx < channel.sendersCounter()) {
                        segment.cleanPrev()
                    } // maybe skipped cell
                }
                result === ChannelConstants.SUSPEND_NO_WAITER -> {
                    // The continuation is assigned first so that invokeOnCancellation and
                    // resumeOnClosed, which read it, find it set.
                    return suspendCancellableCoroutineReusable { continuation ->
                        this.continuation = continuation
                        // Second attempt on the same cell, now registering this iterator as the
                        // waiter.
                        val updateReceiveResult = channel.updateCellReceive(segment, i, receiveIdx, this)
                        when {
                            // Registered and waiting: cancelling the suspended hasNext is tied to
                            // this segment and cell.
                            updateReceiveResult === ChannelConstants.SUSPEND -> invokeOnCancellation(segment, i)
                            updateReceiveResult === ChannelConstants.FAILED -> {
                                if (receiveIdx < channel.sendersCounter()) {
                                    segment.cleanPrev()
                                }
                                // keep receiving with this iterator registered as the waiter
                                var current = BufferedChannel.receiveSegment.get(channel) as ChannelSegment<E>
                                while (true) {
                                    if (channel.isClosedForReceive()) {
                                        resumeOnClosed(this)
                                        return@suspendCancellableCoroutineReusable
                                    }
                                    val nextIdx = BufferedChannel.receiveIdx.getAndIncrement(channel)
                                    val nextId = nextIdx / ChannelConstants.SEGMENT_SIZE
                                    val nextIndex = (nextIdx % ChannelConstants.SEGMENT_SIZE).toInt()
                                    if (current.id != nextId) {
                                        current = channel.findSegmentReceive(nextId, current) ?: continue
                                    }
                                    val nextResult = channel.updateCellReceive(current, nextIndex, nextIdx, this)
                                    if (nextResult === ChannelConstants.SUSPEND) {
                                        invokeOnCancellation(current, nextIndex)
                                        return@suspendCancellableCoroutineReusable
                                    }
                                    if (nextResult !== ChannelConstants.FAILED) {
                                        // With a waiter supplied the cell is not expected to
                                        // answer SUSPEND_NO_WAITER; anything else is the element.
                                        check(nextResult !== ChannelConstants.SUSPEND_NO_WAITER) { "unexpected" }
                                        current.cleanPrev()
                                        resumeWithElement(continuation, nextResult)
                                        return@suspendCancellableCoroutineReusable
                                    }
                                    if (nextIdx < channel.sendersCounter()) {
                                        current.cleanPrev()
                                    }
                                }
                            }
                            else -> {
                                // The cell gave an element at once, so the coroutine resumes with
                                // true and no wait.
                                segment.cleanPrev() // elem retrieved
                                resumeWithElement(continuation, updateReceiveResult)
                            }
                        }
                    }
                }
                else -> {
                    segment.cleanPrev() // elem retrieved
                    this.state = result
                    return true
                }
            }
        }
        // The channel is closed: the marker makes next() throw; a null cause means a normal close,
        // so the result is false; otherwise the cause is rethrown.
        this.state = ChannelConstants.CHANNEL_CLOSED
        val cause = channel.closeCause() ?: return false
        throw cause
    }

    @Suppress("UNCHECKED_CAST")
    fun next(): E {
        val res = state
        // Guards against next() without hasNext(); because state is reset, calling next() twice in
        // a row also fails here.
        check(res !== ChannelConstants.NO_RECEIVE_RESULT) { "`hasNext()` has not been invoked" }
        this.state = ChannelConstants.NO_RECEIVE_RESULT
        // Reached when hasNext saw a closed channel and the caller still calls next().
        if (res === ChannelConstants.CHANNEL_CLOSED) throw channel.closeReceiveCause() // closed channel
        return res as E
    }

    /**
     * Set only while hasNext is suspended and cleared before resuming, so a later
     * invokeOnCancellation does nothing.
     */
    private var continuation: CancellableContinuationImpl<Boolean>? = null // for cancellation

    @Suppress("UNCHECKED_CAST")
    private fun resumeWithElement(continuation: CancellableContinuationImpl<Boolean>, element: Any?) {
        val onUndeliveredElement = channel.onUndeliveredElement
        // Stored before resuming so the next() call that follows the resumed hasNext returns this
        // element.
        this.state = element
        this.continuation = null
        // If the resumed coroutine is cancelled before it takes the element, the bound function
        // passes the element to the channel's onUndeliveredElement.
        continuation.resume(true, onUndeliveredElement?.bindCancellationFun(element as E, continuation.context))
    }

    override fun invokeOnCancellation(segment: Segment<*>, index: Int) {
        // Does nothing when no hasNext is suspended.
        continuation?.invokeOnCancellation(segment, index)
    }

    companion object {
        /**
         * Suspended counterpart of the closed path in hasNext. It needs a pending continuation, so
         * it is only called inside the suspend block. It resumes with false on a normal close or
         * throws the close cause.
         */
        fun resumeOnClosed(iterator: ChannelIteratorImpl<*>) {
            val c = iterator.continuation!!
            iterator.continuation = null
            iterator.state = ChannelConstants.CHANNEL_CLOSED
            val cause = iterator.channel.closeCause()
            if (cause == null) {
                c.resume(false)
            } else {
                c.resumeWithException(cause)
            }
        }
    }
}

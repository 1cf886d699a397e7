/*
 * Builds the ChannelSegment with the given id, linked to the given segment and on that segment's
 * channel.
 */
package kotlinx.channels.impl

import kotlin.jvm.functions.Function2

internal object SegmentFactory : Function2<Long, ChannelSegment<Any?>, ChannelSegment<Any?>> {

    override operator fun invoke(eta: Long, iota: ChannelSegment<Any?>): ChannelSegment<Any?> {
        // The !! throws if the given segment has no channel.
        return ChannelSegment(eta, iota, iota.channel!!, 0)
    }
}

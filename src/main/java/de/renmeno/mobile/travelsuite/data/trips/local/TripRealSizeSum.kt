/*
 * Adds the triple's three Long sizes into one total; their order does not matter.
 */
package de.renmeno.mobile.travelsuite.data.trips.local

class TripRealSizeSum : Function1<Triple<Long, Long, Long>, Long> {
    override fun invoke(triplesFromSources: Triple<Long, Long, Long>): Long {
        return triplesFromSources.first + triplesFromSources.second + triplesFromSources.third
    }
}

/*
 * Maps a trip's offline segments to a stream of summed offline image sizes. The POI ids come from
 * the trip's selected POIs and the segments' recommended lists and are queried as
 * OfflineImageType.Poi.
 */
package de.renmeno.mobile.travelsuite.data.trips.local

import de.renmeno.mobile.travelsuite.data.offlineImage.model.OfflineImageType
import de.renmeno.mobile.travelsuite.data.trips.models.OfflineTripSegment
import de.renmeno.mobile.travelsuite.data.trips.models.TripModelData
import de.renmeno.mobile.travelsuite.util.database.ignoreEmptyError
import org.reactivestreams.Publisher
import io.reactivex.rxjava3.plugins.RxJavaPlugins

/**
 * Sums up the sizes of the offline images of all recommended and selected POIs of the trip
 */
internal class TripPoisImagesSizeMapper(private val trip: TripModelData, private val repository: OfflineTripRepository) : (List<OfflineTripSegment>) -> Publisher<Long> {
    override fun invoke(segments: List<OfflineTripSegment>): Publisher<Long> {
        val recommendedPoisIds: List<String> = segments.map { it.adacRecommendedPois }.flatten()
        // Trip segments whose pois is null are skipped.
        val selectedPoisIds: List<String> = trip.tripSegments.mapNotNull { it.pois?.map { it.id } }.flatten()
        // Duplicates are kept, so a POI that is both selected and recommended appears twice.
        val poisIds: MutableList<String> = ArrayList(selectedPoisIds)
        poisIds.addAll(recommendedPoisIds)

        // Each emitted list of sizes is summed, so an empty list yields 0.
        return RxJavaPlugins.onAssembly(repository.offlineImageRepository.getOfflineImagesSizeByRefIdsFlowable(poisIds, OfflineImageType.Poi).ignoreEmptyError(emptyList()).map { it.sum() })
    }
}

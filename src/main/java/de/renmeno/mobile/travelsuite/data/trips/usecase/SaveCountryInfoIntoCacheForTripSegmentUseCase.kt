/*
 * Warms up country info for every trip segment that has a country code, running all lookups at
 * once through Completable.merge and reporting only completion.
 */
package de.renmeno.mobile.travelsuite.data.trips.usecase

import countryinfo2.CountryInfoVHDataRepository
import de.renmeno.mobile.travelsuite.data.trips.models.TripModelData
import io.reactivex.rxjava3.internal.operators.completable.CompletableEmpty
import com.google.common.base.Optional
import io.reactivex.rxjava3.core.Completable

class SaveCountryInfoIntoCacheForTripSegmentUseCase(
    private val countryInfoVHDataRepository: CountryInfoVHDataRepository,
) {
    /**
     * Each lookup's value is discarded and its error is replaced by an absent Optional, so a
     * failed country never fails the merge. Segments without a code, or an empty segment list,
     * complete at once. Segments that share a code each trigger their own lookup.
     */
    operator fun invoke(tripModelData: TripModelData): Completable {
        return Completable.merge(
            tripModelData.tripSegments.map { segment ->
                if (segment.countryCode != null) {
                    // map the country info, fall back to the empty value and ignore the element
                    countryInfoVHDataRepository.getCountryInfo(segment.countryCode)
                        .map { Optional.of(it) }
                        .onErrorReturnItem(Optional.absent())
                        .ignoreElement()
                } else CompletableEmpty.INSTANCE
            },
        )
    }
}

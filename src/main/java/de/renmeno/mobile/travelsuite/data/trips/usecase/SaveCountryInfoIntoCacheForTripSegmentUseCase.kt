package de.renmeno.mobile.travelsuite.data.trips.usecase

import app.util.b_2
import countryinfo.CountryInfoVHDataRepository
import de.renmeno.mobile.travelsuite.data.trips.models.TripModelData
import io.reactivex.rxjava3.internal.operators.completable.CompletableEmpty as k_2
import com.google.common.base.Optional
import kj.e_2
import kj.g_2
import kj.m_2
import kj.n_2
import io.reactivex.rxjava3.core.Completable as a_2

class SaveCountryInfoIntoCacheForTripSegmentUseCase(
    private val countryInfoVHDataRepository: CountryInfoVHDataRepository,
) {
    /**
     * Yields one entry per trip segment. Only segments with a country code call getCountryInfo,
     * and a code shared by several segments is fetched once per segment.
     */
    operator fun invoke(tripModelData: TripModelData): a_2 {
        return a_2.merge(
            tripModelData.tripSegments.map { segment ->
                if (segment.countryCode != null) {
                    // map the country info, fall back to the empty value and ignore the element
                    m_2(
                        b_2.p0(
                            e_2(
                                g_2(
                                    countryInfoVHDataRepository.getCountryInfo(segment.countryCode),
                                    { Optional.of(it) },
                                    1,
                                ),
                                n_2(Optional.absent()),
                                2,
                            ),
                        ),
                    )
                } else k_2.INSTANCE
            },
        )
    }
}

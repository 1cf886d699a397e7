/*
 * Exposes the repository's stored hidden state for a given ad type as a single callable use case.
 */
package de.renmeno.mobile.travelsuite.data.ads.usecases

import de.renmeno.mobile.travelsuite.data.ads.AdsSettingRepository
import de.renmeno.mobile.travelsuite.data.ads.model.AdType

class GetAdBannerHiddenStateUseCase(private val adsSettingRepository: AdsSettingRepository) {
    operator fun invoke(adType: AdType) = adsSettingRepository.getAdTypeHiddenState(adType)
}

/*
 * Records that an ad type is hidden by writing true to its setting in the ads repository.
 */
package de.renmeno.mobile.travelsuite.data.ads.usecases

import de.renmeno.mobile.travelsuite.data.ads.AdsSettingRepository
import de.renmeno.mobile.travelsuite.data.ads.model.AdType

class HideAdBannerUseCase(
    private val adsSettingRepository: AdsSettingRepository,
) {
    suspend operator fun invoke(adType: AdType) {
        adsSettingRepository.updateAdTypeSetting(adType, true)
    }
}

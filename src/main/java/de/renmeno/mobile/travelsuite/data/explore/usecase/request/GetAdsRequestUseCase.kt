/*
 * Builds the explore request for ad banners shown with a search. A real request is built only for
 * a query search that carries a search item. A null request, any other request kind, or a query
 * search without an item gets the not-applicable request of the ADS type.
 */
package de.renmeno.mobile.travelsuite.data.explore.usecase.request

import de.renmeno.mobile.travelsuite.data.ads.AdsManager
import de.renmeno.mobile.travelsuite.data.ads.model.AdType
import de.renmeno.mobile.travelsuite.data.explore.model.ExploreRequest
import de.renmeno.mobile.travelsuite.data.explore.model.NotApplicableRequest
import de.renmeno.mobile.travelsuite.data.explore.model.RequestType
import de.renmeno.mobile.travelsuite.data.explore.usecase.RequestConverter
import de.renmeno.mobile.travelsuite.ui.mapPois.shared.model.MapSearchRequest
import de.renmeno.mobile.travelsuite.ui.shared.viewHolders.AdBannerItem

class GetAdsRequestUseCase(
    private val adsManager: AdsManager
) {
    operator fun invoke(poiSearchRequest: MapSearchRequest.SyncedSearchRequest?): ExploreRequest<List<AdBannerItem>> {
        val requestType = RequestType.ADS
        // Built once up front so that both fallback branches return the same instance.
        val notApplicable = NotApplicableRequest<List<AdBannerItem>>(requestType)
        return when (poiSearchRequest) {
            is MapSearchRequest.SyncedSearchRequest.QuerySearch -> {
                val searchItem = poiSearchRequest.searchItem
                if (searchItem != null) {
                    RequestConverter.convertSingleToFlowRequest(requestType) {
                        // A country code of exactly "DE" selects inland ads, and any other value
                        // selects foreign ads. The chosen ad type is also handed to each banner.
                        val adType = if (searchItem.countryCode == "DE") AdType.Inland else AdType.Foreign
                        adsManager.getAdvertisementArticles(adType)
                            .map { articles ->
                                articles.map {
                                    // Each article becomes one banner, so the list keeps the
                                    // article count and order. The true flag is passed for every
                                    // banner.
                                    AdBannerItem.fromArticle(
                                        it,
                                        true,
                                        adType
                                    )
                                }
                            }
                    }
                } else notApplicable
            }

            else -> notApplicable
        }
    }
}

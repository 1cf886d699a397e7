/*
 * Builds the country ad article request for the explore screen. The country code comes from a POI
 * query search when one is present; otherwise it comes from each response of the country widget's
 * request. For a known code, the ad articles listed for that country are fetched, and the first
 * one's detail is loaded as a flow. A missing code or an empty article list yields a single error
 * response instead of a failure.
 */
package de.renmeno.mobile.travelsuite.data.ads.usecases

import de.renmeno.mobile.travelsuite.data.ads.AdsArticleRepository
import de.renmeno.mobile.travelsuite.data.ads.model.AdType
import de.renmeno.mobile.travelsuite.data.explore.model.ApplicableRequest
import de.renmeno.mobile.travelsuite.data.explore.model.ExploreRequest
import de.renmeno.mobile.travelsuite.data.explore.model.NotApplicableRequest
import de.renmeno.mobile.travelsuite.data.explore.model.RequestType
import de.renmeno.mobile.travelsuite.data.explore.model.ResponseStatus
import de.renmeno.mobile.travelsuite.data.explore.usecase.RequestConverter
import de.renmeno.mobile.travelsuite.ui.mapPois.shared.model.MapSearchRequest

import kotlinx.coroutines.rx3.await

import countryinfo2.CountryInfoVHData

import kotlinx.coroutines.flow.flowOf

import kotlinx.coroutines.flow.flatMapLatest

class GetAdArticleRequestForCountryUseCase(
    private val adsArticleRepository: AdsArticleRepository
) {
    /**
     * Suspends on the ad list fetch before it returns a flow. Only the first listed article id is
     * used. A null code, or a null or empty id list, gives a one-item flow with
     * ResponseStatus.Error.
     */
    private suspend fun getCountryAdArticle(countryCode: String?) =
        if (countryCode == null) flowOf(
            ApplicableRequest.Response<CountryAdArticle>(
                RequestType.COUNTRY_AD_ARTICLE,
                ResponseStatus.Error
            )
        )
        else adsArticleRepository.getAdvertisementArticles(AdType.Country(countryCode))
            .await().articlesIds?.firstOrNull()?.let { adArticleId ->
                RequestConverter.convertSingleToFlowRequest(RequestType.COUNTRY_AD_ARTICLE) {
                    adsArticleRepository.getArticleDetail(adArticleId.id).map { CountryAdArticle(countryCode, it.articleDetail) }
                }.requestFlow
            } ?: flowOf(
            ApplicableRequest.Response<CountryAdArticle>(
                RequestType.COUNTRY_AD_ARTICLE,
                ResponseStatus.Error
            )
        )

    suspend operator fun invoke(
        countryWidgetRequest: ExploreRequest<CountryInfoVHData>,
        poiSearchRequest: MapSearchRequest.SyncedSearchRequest
    ): ExploreRequest<CountryAdArticle> {
        // Only a query search carries a search item, so every other synced search kind leaves the
        // code null.
        val poiSearchCountryCode =
            if (poiSearchRequest is MapSearchRequest.SyncedSearchRequest.QuerySearch) {
                poiSearchRequest.searchItem?.countryCode
            } else null
        // Without a country from the POI search, follow the country widget's request
        return if (poiSearchCountryCode == null) {
            when (countryWidgetRequest) {
                is NotApplicableRequest -> NotApplicableRequest(RequestType.COUNTRY_AD_ARTICLE)
                is ApplicableRequest -> ApplicableRequest(
                    RequestType.COUNTRY_AD_ARTICLE,
                    countryWidgetRequest.requestFlow.flatMapLatest { response ->
                        getCountryAdArticle(response.data?.countryCodeIso)
                    }
                )
            }
        } else {
            ApplicableRequest(
                requestType = RequestType.COUNTRY_AD_ARTICLE,
                requestFlow = getCountryAdArticle(poiSearchCountryCode)
            )
        }
    }
}

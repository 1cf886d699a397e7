/*
 * Decides whether the D-ticket ad banner applies, using the country of a query search or of the
 * country widget. When it applies, the returned request carries a flow that follows the stored
 * hidden state of the ad; otherwise a not-applicable request of the same type is returned.
 */
package de.renmeno.mobile.travelsuite.data.ads.usecases

import android.app.Application

import countryinfo2.CountryInfoVHData

import de.renmeno.mobile.travelsuite.data.ads.model.AdType
import de.renmeno.mobile.travelsuite.data.explore.model.ApplicableRequest
import de.renmeno.mobile.travelsuite.data.explore.model.ExploreRequest
import de.renmeno.mobile.travelsuite.data.explore.model.NotApplicableRequest
import de.renmeno.mobile.travelsuite.data.explore.model.RequestType
import de.renmeno.mobile.travelsuite.ui.mapPois.shared.model.MapSearchRequest
import de.renmeno.mobile.travelsuite.ui.shared.viewHolders.AdBannerItem

import kotlinx.coroutines.flow.firstOrNull

class GetAdBannerItemRequestForDTicketUseCase(
    internal val app: Application,
    private val getAdBannerHiddenStateUseCase: GetAdBannerHiddenStateUseCase,
) {

    // The ad is only applicable for Germany, or when no location is known at all.
    private fun getDTicketAdArticle(
        currentCountryCode: String?,
        showAlways: Boolean = false,
    ): ExploreRequest<AdBannerItem> =
        if ((currentCountryCode != null && !currentCountryCode.equals("DE", ignoreCase = true)) && !showAlways) {
            // Reached only for a known code other than DE (case ignored) while showAlways is
            // false. For example "fr" lands here, while "de" or null goes to the else branch.
            NotApplicableRequest(RequestType.D_TICKET_AD_ARTICLE)
        } else {
            // The hidden-state flow is wrapped together with this use case, whose app the
            // collector needs to build the banner.
            val adArticleFlow = getAdBannerHiddenStateUseCase.invoke(AdType.DTicket)

            val dTicketAdArticleMapFlow = DTicketAdArticleMapFlow(adArticleFlow, this)

            ApplicableRequest(RequestType.D_TICKET_AD_ARTICLE, dTicketAdArticleMapFlow)
        }

    suspend operator fun invoke(
        countryWidgetRequest: ExploreRequest<CountryInfoVHData>?,
        poiSearchRequest: MapSearchRequest.SyncedSearchRequest?,
    ): ExploreRequest<AdBannerItem> {
        if (poiSearchRequest == null && countryWidgetRequest == null) {
            // With neither request present, the ad is offered regardless of location.
            return getDTicketAdArticle(null, true)
        }
        // Only a query search carries a country code; any other synced search leaves this null.
        val searchCountryCode =
            (poiSearchRequest as? MapSearchRequest.SyncedSearchRequest.QuerySearch)?.searchItem?.countryCode
        return when {
            searchCountryCode != null -> {
                getDTicketAdArticle(searchCountryCode)
            }
            countryWidgetRequest is ApplicableRequest -> {
                val currentCountryCode =
                    countryWidgetRequest.requestFlow.firstOrNull()?.data?.countryCodeIso

                getDTicketAdArticle(currentCountryCode)
            }
            else -> {
                // Reached when there is no search country and the widget request is null or not
                // applicable.
                NotApplicableRequest(RequestType.D_TICKET_AD_ARTICLE)
            }
        }
    }
}

/*
 * Turns each value from an upstream flow into a finished D-ticket ad response and passes it on to
 * the downstream collector.
 */
package de.renmeno.mobile.travelsuite.data.ads.usecases

import kotlinx.coroutines.flow.FlowCollector

import de.renmeno.mobile.travelsuite.data.explore.model.ApplicableRequest
import de.renmeno.mobile.travelsuite.data.explore.model.RequestType
import de.renmeno.mobile.travelsuite.data.explore.model.ResponseStatus
import de.renmeno.mobile.travelsuite.ui.shared.viewHolders.AdBannerItem

class DTicketAdArticleMapCollector<T>(
    private val collector: FlowCollector<ApplicableRequest.Response<AdBannerItem>>,
    private val useCase: GetAdBannerItemRequestForDTicketUseCase,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Each upstream value is read as the hidden flag. True still emits a Done response, but
        // with null data, so only the banner is dropped and not the response.
        val isHidden = value as Boolean
        collector.emit(
            ApplicableRequest.Response(
                RequestType.D_TICKET_AD_ARTICLE,
                ResponseStatus.Done,
                AdBannerItem.getDTicketAdInstance(useCase.app).takeUnless { isHidden }
            )
        )
    }
}

/*
 * Wraps a Boolean hidden-state flow so that collecting it yields one D-ticket ad response per
 * upstream value, mapped by a DTicketAdArticleMapCollector that is created afresh on each collect.
 */
package de.renmeno.mobile.travelsuite.data.ads.usecases

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import de.renmeno.mobile.travelsuite.data.explore.model.ApplicableRequest
import de.renmeno.mobile.travelsuite.ui.shared.viewHolders.AdBannerItem

class DTicketAdArticleMapFlow(
    private val upstream: Flow<Boolean>,
    private val useCase: GetAdBannerItemRequestForDTicketUseCase,
) : Flow<ApplicableRequest.Response<AdBannerItem>> {

    override suspend fun collect(
        collector: FlowCollector<ApplicableRequest.Response<AdBannerItem>>,
    ) {
        // Nothing runs until a downstream collector subscribes, and this flow ends when the
        // upstream ends.
        upstream.collect(
            DTicketAdArticleMapCollector(collector, useCase)
        )
    }
}

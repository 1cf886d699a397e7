/*
 * Returns the questions of the first section of the FAQ fetched for FaqType.D_TICKET only; a FAQ
 * without sections yields an empty list.
 */
package de.renmeno.mobile.travelsuite.data.ticket.usecase

import de.renmeno.mobile.travelsuite.data.faq.FaqItem
import de.renmeno.mobile.travelsuite.data.faq.FaqRepository
import de.renmeno.mobile.travelsuite.data.faq.FaqType

class GetDTicketFaqItemsUseCase(
    private val faqRepository: FaqRepository
) {

    operator fun invoke(): List<FaqItem> = faqRepository
        .getFaq(FaqType.D_TICKET)
        .sections.firstOrNull()?.questions ?: emptyList()

}

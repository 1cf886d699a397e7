package de.renmeno.mobile.travelsuite.ui.ticket.ticketsOverview

import de.renmeno.mobile.travelsuite.data.faq.FaqRepository
import de.renmeno.mobile.travelsuite.data.ticket.usecase.GetDTicketFaqItemsUseCase
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.AppClass
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.AppComponent2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TicketsOverviewFaqTest {

    @Test
    fun theTicketOverviewsFaqHoldsTheShippedQuestions() {
        // The FAQ use case that the overview's view model runs, over the app's FAQ repository.
        val graph = (RuntimeEnvironment.getApplication() as AppClass).generatedComponent() as AppComponent2
        val faq = GetDTicketFaqItemsUseCase(graph.getFaqRepositoryProvider.get() as FaqRepository)()
        assertEquals(
            listOf("Wo gilt das Deutschland-Ticket?", "Wie kündige ich mein Abo?", "Was tue ich, wenn das Ticket nicht angezeigt wird?"),
            faq.map { it.title }
        )
        assertEquals(false, faq.any { it.expanded || it.answer.isBlank() })
    }
}

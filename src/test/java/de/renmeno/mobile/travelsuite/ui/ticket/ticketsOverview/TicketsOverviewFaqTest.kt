/*
 * Checks the FAQ section of the tickets overview for a signed-out user. After the database lookup
 * the activity is built and made visible, and the test polls the list's DelegateAdapter until
 * FaqItem entries appear among its other rows. It asserts the three shipped question titles in
 * order and that each starts collapsed with a non-blank answer. It then taps the second question's
 * content layout and expects only that item to be expanded. The faq lambda re-reads the adapter
 * data on every call, so each check sees the current list.
 */
package de.renmeno.mobile.travelsuite.ui.ticket.ticketsOverview

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.DelegateAdapter
import de.renmeno.mobile.travelsuite.R
import de.renmeno.mobile.travelsuite.data.faq.FaqItem
import de.renmeno.mobile.travelsuite.data.user.CouchbaseDatabaseManager
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.AppClass
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.AppComponentBase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.idleUntil

@RunWith(RobolectricTestRunner::class)
class TicketsOverviewFaqTest {

    @Test
    fun theTicketOverviewListsTheShippedQuestions() {
        // Signed out, as the first start's D-Ticket intro opens it, after the start's set-up has looked up the user's database.
        val graph = (RuntimeEnvironment.getApplication() as AppClass).generatedComponent() as AppComponentBase
        (graph.couchbaseDatabaseManagerProvider.get() as CouchbaseDatabaseManager).getCurrentDatabase().blockingGet()
        val screen = Robolectric.buildActivity(TicketsOverviewActivity::class.java).setup().visible().get()
        val list = screen.findViewById<RecyclerView>(R.id.rvItems)
        val faq = { (list.adapter as DelegateAdapter).data.filterIsInstance<FaqItem>() }
        // Both conditions are needed, since waiting on visibility alone could check before any
        // FaqItem is in the data.
        idleUntil { list.visibility == View.VISIBLE && faq().isNotEmpty() }
        assertEquals(
            listOf("Wo gilt das Deutschland-Ticket?", "Wie kündige ich mein Abo?", "Was tue ich, wenn das Ticket nicht angezeigt wird?"),
            faq().map { it.title }
        )
        assertEquals(false, faq().any { it.expanded || it.answer.isBlank() })
        // A question opens its answer (its row's tap goes through the view model).
        val index = (list.adapter as DelegateAdapter).data.indexOf(faq()[1])
        // A row off screen has no view holder, so the list is scrolled and the test waits until
        // the holder at that position is bound.
        list.scrollToPosition(index)
        idleUntil { list.findViewHolderForAdapterPosition(index) != null }
        list.findViewHolderForAdapterPosition(index)!!.itemView.findViewById<View>(R.id.contentLayout).performClick()
        idleUntil { faq()[1].expanded }
        // Exactly the tapped question opens, and the other two stay closed.
        assertEquals(listOf(false, true, false), faq().map { it.expanded })
    }
}

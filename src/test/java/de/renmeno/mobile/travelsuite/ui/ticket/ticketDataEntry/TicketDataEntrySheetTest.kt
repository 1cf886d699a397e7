/*
 * Opens the ticket data entry bottom sheet over a visible TicketsOverviewActivity with
 * requireLegacyZipCode set. It then checks that the zip code field is shown with its dedicated
 * hint. The current database is fetched blocking before the overview is built. The sheet is then
 * looked up by the tag of its class's simple name, and the test idles until its view exists.
 */
package de.renmeno.mobile.travelsuite.ui.ticket.ticketDataEntry

import android.view.View
import de.renmeno.mobile.travelsuite.R
import de.renmeno.mobile.travelsuite.data.user.CouchbaseDatabaseManager
import de.renmeno.mobile.travelsuite.ui.shared.viewElements.AdacEditText
import de.renmeno.mobile.travelsuite.ui.ticket.ticketsOverview.TicketsOverviewActivity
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
class TicketDataEntrySheetTest {

    @Test
    fun aCouponThatNeedsTheZipCodeAsksItByItsHint() {
        // Resolving the current database first means the overview's setup does not have to wait
        // for it.
        val graph = (RuntimeEnvironment.getApplication() as AppClass).generatedComponent() as AppComponentBase
        (graph.couchbaseDatabaseManagerProvider.get() as CouchbaseDatabaseManager).getCurrentDatabase().blockingGet()
        val screen = Robolectric.buildActivity(TicketsOverviewActivity::class.java).setup().visible().get()
        BottomSheetTicketDataEntryDialog.show(screen.supportFragmentManager, "cpn-1", requireLegacyZipCode = true)
        // This is a lambda rather than a value, because the fragment and its view only appear
        // after later idling, so each call looks them up again.
        val sheet = { screen.supportFragmentManager.findFragmentByTag(BottomSheetTicketDataEntryDialog::class.simpleName)?.view }
        idleUntil { sheet() != null }
        val zip = sheet()!!.findViewById<AdacEditText>(R.id.et_zip_code)
        assertEquals(View.VISIBLE, zip.visibility)
        // The hint is compared with the string resource, so it follows the runner's locale.
        assertEquals(screen.getString(R.string.d_ticket_data_entry_zip_code_hint), zip.getHint())
    }
}

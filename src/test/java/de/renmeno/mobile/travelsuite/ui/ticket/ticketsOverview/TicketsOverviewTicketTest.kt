/*
 * Two tests on the tickets overview and coupon activation. Both use the application's dependency
 * graph and first resolve its current database. The first saves a subscription holding one ticket,
 * opens the overview, waits for a DTicketItem row and taps it, expecting the inspection sheet to
 * be added. The second builds ActivateCouponViewModel by hand around the graph's ticket
 * subscription repository. It then asks it to fetch and save a ticket for a coupon that no stored
 * subscription holds, and waits for its result to become MapCleared.
 */
package de.renmeno.mobile.travelsuite.ui.ticket.ticketsOverview

import androidx.recyclerview.widget.RecyclerView
import app.setup.CoreProvidersModule
import com.lanrelix.mobilitybox_ticketing_android.models.MobilityboxTicketCode
import app.ui.adapter.DelegateAdapter
import de.renmeno.mobile.travelsuite.R
import de.renmeno.mobile.travelsuite.data.ticket.TariffSettingsRepositoryImpl
import de.renmeno.mobile.travelsuite.data.ticket.TicketSubscriptionRepository
import de.renmeno.mobile.travelsuite.data.ticket.model.CouchbaseMobilityBoxOrderedProduct
import de.renmeno.mobile.travelsuite.data.ticket.model.CouchbaseMobilityBoxTicket
import de.renmeno.mobile.travelsuite.data.ticket.model.CouchbaseMobilityBoxTicketArea
import de.renmeno.mobile.travelsuite.data.ticket.model.CouchbaseMobilityBoxTicketAreaProperties
import de.renmeno.mobile.travelsuite.data.ticket.model.CouchbaseMobilityBoxTicketDetails
import de.renmeno.mobile.travelsuite.data.ticket.model.CouchbaseTicketSubscription
import de.renmeno.mobile.travelsuite.data.ticket.usecase.FetchAndAddTicketToSubscriptionUseCase
import de.renmeno.mobile.travelsuite.data.ticket.usecase.SaveInitialUnfetchedTicketCodeUseCase
import de.renmeno.mobile.travelsuite.data.ticket.usecase.SendZipCodeOfExistingSubscriberUseCase
import de.renmeno.mobile.travelsuite.data.user.CouchbaseDatabaseManager
import de.renmeno.mobile.travelsuite.ui.ticket.activateCoupon.ActivateCouponViewModel
import de.renmeno.mobile.travelsuite.ui.ticket.ticketInspection.BottomSheetTicketInspectionDialog
import de.renmeno.mobile.travelsuite.ui.ticket.ticketsOverview.elements.DTicketItem
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.AppClass
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.AppComponentBase
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.threeten.bp.Instant
import state.MapEvent
import testing.idleUntil
import java.util.concurrent.CompletableFuture

@RunWith(RobolectricTestRunner::class)
class TicketsOverviewTicketTest {

    @Test
    fun anActiveTicketsItemOpensItsInspection() {
        val graph = (RuntimeEnvironment.getApplication() as AppClass).generatedComponent() as AppComponentBase
        (graph.couchbaseDatabaseManagerProvider.get() as CouchbaseDatabaseManager).getCurrentDatabase().blockingGet()
        // All instants are relative to this one: the validity starts 3600 s earlier and ends 86400
        // s later. The ticket's window therefore always contains the moment the test runs.
        val now = Instant.now()
        val ticket = CouchbaseMobilityBoxTicket("t-1", "cpn-1", null, "production", now.minusSeconds(3600), now.plusSeconds(86400), now, now, null, false,
            CouchbaseMobilityBoxTicketArea("de", CouchbaseMobilityBoxTicketAreaProperties("Deutschland", "Deutschlandweit", null)),
            CouchbaseMobilityBoxOrderedProduct("p", "de", "Deutschland-Ticket", "Monat", "subscription", "adult", 4900, "EUR", "calendar_month", 0, null, true),
            CouchbaseMobilityBoxTicketDetails(null, null))
        val repository = graph.getTicketSubscriptionRepositoryProvider.get() as TicketSubscriptionRepository
        // The save runs inside runBlocking on a common-pool thread via supplyAsync. This keeps the
        // test thread free to idle the main looper in idleUntil until the future is done.
        val saved = CompletableFuture.supplyAsync { runBlocking {
            repository.saveTicketSubscription(CouchbaseTicketSubscription(docId = "sub-1", couponId = "cpn-1", orderId = "o-1", restoreSecret = "r-1", tickets = listOf(ticket)))
        } }
        idleUntil { saved.isDone }

        // The overview is built only after the save, so its first load already sees the stored
        // subscription.
        val screen = Robolectric.buildActivity(TicketsOverviewActivity::class.java).setup().visible().get()
        val list = screen.findViewById<RecyclerView>(R.id.rvItems)
        // The ticket row arrives only after the overview has loaded, so its presence in the
        // adapter data is awaited before its position is taken.
        idleUntil { (list.adapter as DelegateAdapter).data.any { it is DTicketItem } }
        val index = (list.adapter as DelegateAdapter).data.indexOfFirst { it is DTicketItem }
        // A bound view holder is needed before its child views can be clicked.
        idleUntil { list.findViewHolderForAdapterPosition(index) != null }
        // The tap goes to the row's rippleView child, not to the row's root view.
        list.findViewHolderForAdapterPosition(index)!!.itemView.findViewById<android.view.View>(R.id.rippleView).performClick()
        // The test has no assert: it passes once a fragment tagged with the inspection sheet's
        // simple class name is added.
        idleUntil { screen.supportFragmentManager.findFragmentByTag(BottomSheetTicketInspectionDialog::class.simpleName) != null }
    }

    @Test
    fun activatingACouponWhoseSubscriptionIsNotStoredEndsInAnError() {
        val graph = (RuntimeEnvironment.getApplication() as AppClass).generatedComponent() as AppComponentBase
        (graph.couchbaseDatabaseManagerProvider.get() as CouchbaseDatabaseManager).getCurrentDatabase().blockingGet()
        val repository = graph.getTicketSubscriptionRepositoryProvider.get() as TicketSubscriptionRepository
        // Every use case shares the one repository from the graph. The tariff settings repository
        // is given the graph's data source and a Retrofit builder from CoreProvidersModule, which
        // uses the graph's context provider.
        val viewModel = ActivateCouponViewModel(FetchAndAddTicketToSubscriptionUseCase(repository), SaveInitialUnfetchedTicketCodeUseCase(repository),
            SendZipCodeOfExistingSubscriberUseCase(TariffSettingsRepositoryImpl(graph.createTariffSettingsDataSource(),
                CoreProvidersModule.provideApilRetrofitBuilder(graph.contextProvider)), repository))

        // No subscription has the coupon, so saving the ticket code throws.
        viewModel.fetchAndSaveTicket("cpn-unknown", MobilityboxTicketCode("t-1", "cpn-unknown"), null)
        // Reaching MapCleared is the only pass condition. No value or error content is checked.
        idleUntil { viewModel.ticketSubscriptionResult.value is MapEvent.MapCleared }
    }
}

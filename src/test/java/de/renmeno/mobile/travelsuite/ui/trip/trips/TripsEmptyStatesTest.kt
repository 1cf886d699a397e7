/*
 * Checks the empty-state items that TripsEmptyStates hands out for the trips list, and how they
 * bind into the shared empty-state view holder. Each state's getEmptyStateItem is called with a
 * flag: true gives a full-height item and false a card with medium margins. The tests read the
 * item's id, string resources and dimension resources. The last test binds two items one after the
 * other into the same holder, as a recycled row gets them, and checks that the second button does
 * not stay visible.
 */
package de.renmeno.mobile.travelsuite.ui.trip.trips

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import app.resources3.StringIds
import app.ui.binding.EmptyStateBinding
import app.resources6.DimenIds
import de.renmeno.mobile.travelsuite.ui.shared.viewHolders.EmptyStateVH
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TripsEmptyStatesTest {

    @Test
    fun tripsEmptyStatesOfferTheActionsOfTheirState() {
        // With true the full-height variant is returned; logged in, the state offers a single
        // button to plan a new trip and no second action.
        val loggedIn = TripsEmptyStates.LoggedIn.getEmptyStateItem(true)
        assertEquals("EMPTY_STATE_ONLINE", loggedIn.emptyStateId)
        assertEquals(StringIds.trip_plan_new_trip_button, loggedIn.button1TextRes)
        assertNull(loggedIn.button2TextRes)

        // Logged out, the same plan button stays first and the login hint becomes the second
        // button, next to a logged-out description.
        val loggedOut = TripsEmptyStates.NotLoggedIn.getEmptyStateItem(true)
        assertEquals(StringIds.trip_list_no_data_description_logged_out, loggedOut.descriptionRes)
        assertEquals(StringIds.trip_plan_new_trip_button, loggedOut.button1TextRes)
        assertEquals(StringIds.login_hint_button, loggedOut.button2TextRes)

        // Offline, there is no first button at all; the item only carries the offline description.
        val offline = TripsEmptyStates.Offline.getEmptyStateItem(true)
        assertEquals("EMPTY_STATE_OFFLINE", offline.emptyStateId)
        assertNull(offline.button1TextRes)
        assertEquals(StringIds.offline_contents_empty_contents_description, offline.descriptionRes)
    }

    @Test
    fun aStateBelowOtherRowsIsACardWithMarginsAndOfflineItPointsToDownloads() {
        // The full-height variant stretches over the list and sets no side margins.
        val full = TripsEmptyStates.Offline.getEmptyStateItem(true)
        assertTrue(full.fillHeight)
        assertNull(full.marginLeft)

        // With false the offline state becomes a card with medium margins left, right and bottom,
        // and its description switches to the download text.
        val card = TripsEmptyStates.Offline.getEmptyStateItem(false)
        assertFalse(card.fillHeight)
        assertEquals(DimenIds.margin_padding_size_medium, card.marginLeft)
        assertEquals(DimenIds.margin_padding_size_medium, card.marginRight)
        assertEquals(DimenIds.margin_padding_size_medium, card.marginBottom)
        assertEquals(StringIds.offline_contents_empty_download_description, card.descriptionRes)
        // the other states keep their description in the card
        assertEquals(StringIds.trip_list_no_data_description, TripsEmptyStates.LoggedIn.getEmptyStateItem(false).descriptionRes)
    }

    @Test
    fun theListsLoggedOutStateReboundAfterALoginDropsItsLoginButton() {
        // A real activity gives the inflater a themed context, so the generated binding can build
        // the layout's views.
        val screen = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The FrameLayout only supplies layout params; the two-argument generated inflate does not
        // attach the row to it.
        val holder = EmptyStateVH(EmptyStateBinding.inflate(LayoutInflater.from(screen), FrameLayout(screen)))
        // The logged-out item fills btAction2 with the login hint first, so the rebind below has a
        // shown button to hide.
        holder.bind(TripsEmptyStates.NotLoggedIn.getEmptyStateItem(true))
        holder.bind(TripsEmptyStates.LoggedIn.getEmptyStateItem(true)) // the same row, reused once logged in
        // GONE and INVISIBLE both pass; the check fails only if the login button from the first
        // bind is still shown after the logged-in item, which has no second text.
        assertNotEquals(View.VISIBLE, holder.itemView.findViewById<View>(de.renmeno.tourset.R.id.btAction2).visibility)
    }
}

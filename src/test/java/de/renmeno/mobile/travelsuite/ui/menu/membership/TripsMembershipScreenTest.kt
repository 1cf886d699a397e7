/*
 * Checks the membership screen against its view model's user-type LiveData. One test waits for the
 * value the screen loads by itself after setup; the other pushes MEMBER in, then opens and closes
 * the member card.
 */
package de.renmeno.mobile.travelsuite.ui.menu.membership

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import app.auth2.MembershipState
import de.renmeno.mobile.travelsuite.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.idleUntil

@RunWith(RobolectricTestRunner::class)
class TripsMembershipScreenTest {

    @Test
    fun membershipScreenFollowsTheSessionsUserType() {
        // Its view model comes from the core screens' view-model factory and, on resume, reads
        // the session's user type: signed out, NONE (the screen then asks for the login).
        val activity = Robolectric.buildActivity(TripsMembershipActivity::class.java).setup().get()
        var tries = 0
        // The value arrives asynchronously, so this polls up to 100 times with 20 ms sleeps, about
        // two seconds in all; a value still null after that fails the assertion instead of
        // hanging.
        while (activity.membershipViewModel.userTypeLiveData.value == null && tries++ < 100) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(MembershipState.NONE, activity.membershipViewModel.userTypeLiveData.value)
    }

    @Test
    fun aMembersCardOpensOverTheScreenOnATapAndTheCloseButtonPutsItBack() {
        val activity = Robolectric.buildActivity(TripsMembershipActivity::class.java).setup().get()
        activity.membershipViewModel.userTypeLiveData.value = MembershipState.MEMBER
        // Waits until the observer of the MEMBER value has built a card; the safe call covers a
        // container that is not found yet.
        idleUntil { (activity.findViewById<ViewGroup>(R.id.cardContainer)?.childCount ?: 0) > 0 }
        val container = activity.findViewById<ViewGroup>(R.id.cardContainer)
        val card = container.getChildAt(0)

        container.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Opening must move the very same card view out to the activity's content root.
        assertSame(activity.findViewById<ViewGroup>(android.R.id.content), card.parent)

        activity.findViewById<View>(R.id.uiCloseButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Closing must put that card back into its original container, and it must be visible
        // again.
        assertSame(container, card.parent)
        assertEquals(View.VISIBLE, card.visibility)
    }
}

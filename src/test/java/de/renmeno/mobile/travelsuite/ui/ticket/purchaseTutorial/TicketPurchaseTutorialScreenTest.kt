/*
 * Drives the ticket purchase tutorial through Robolectric. A plain host activity calls
 * TicketPurchaseTutorialActivity.show, and the tutorial is built from the intent that call
 * recorded. After the main looper is drained, the test checks that the step list has rows and that
 * tapping continue starts the coupon checkout and finishes the tutorial.
 */
package de.renmeno.mobile.travelsuite.ui.ticket.purchaseTutorial

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import de.renmeno.mobile.travelsuite.ui.ticket.couponCheckout.CouponCheckoutActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TicketPurchaseTutorialScreenTest {
    @Test
    fun theTutorialShowsItsStepsAndContinueOpensTheCheckout() {
        // Started as the tickets overview starts it once a signed-in user taps buy.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        TicketPurchaseTutorialActivity.show(host)
        // Robolectric records the started intent without launching it, so the tutorial is built
        // from that exact intent and sees whatever show put into it.
        val tutorial = Robolectric.buildActivity(TicketPurchaseTutorialActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        // Header, steps and space are laid out one under the other.
        val rows = tutorial.findViewById<RecyclerView>(de.renmeno.tourset.R.id.rvItems)!!
        assertTrue(rows.adapter!!.itemCount > 0)
        // itemCount alone would pass with nothing drawn. childCount is above zero only once setup
        // and the idle above have laid rows out.
        assertTrue(rows.childCount > 0)

        tutorial.findViewById<android.view.View>(de.renmeno.tourset.R.id.btContinue)!!.performClick()
        assertEquals(CouponCheckoutActivity::class.java.name, shadowOf(tutorial).nextStartedActivity.component!!.className)
        assertTrue(tutorial.isFinishing)
    }
}

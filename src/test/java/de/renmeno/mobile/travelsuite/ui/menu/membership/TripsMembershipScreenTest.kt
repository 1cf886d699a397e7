package de.renmeno.mobile.travelsuite.ui.menu.membership

import android.os.Looper
import app.auth2.MembershipState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TripsMembershipScreenTest {

    @Test
    fun membershipScreenFollowsTheSessionsUserType() {
        // Its view model comes from the core screens' view-model factory and, on resume, reads
        // the session's user type: signed out, NONE (the screen then asks for the login).
        val activity = Robolectric.buildActivity(TripsMembershipActivity::class.java).setup().get()
        var tries = 0
        while (activity.membershipViewModel.userTypeLiveData.value == null && tries++ < 100) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(MembershipState.NONE, activity.membershipViewModel.userTypeLiveData.value)
    }
}

/*
 * Membership screen variant that closes with a slide-out animation and lets tablets follow the
 * device orientation.
 */
package de.renmeno.mobile.travelsuite.ui.menu.membership

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.os.Bundle
import app.resources6.AnimationIds
import app.resources6.TabletIds
import de.renmeno.mobile.logincomponent.ui.membership.MembershipActivity

class TripsMembershipActivity : MembershipActivity() {

    override fun endWithTransition() {
        supportFinishAfterTransition()
        // The screen revealed underneath stays still while this one slides out toward the end
        // edge.
        overridePendingTransition(AnimationIds.stay, AnimationIds.slide_out_end)
    }

    /**
     * Suppresses the lint check against setting an activity's orientation in code.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tablets rotate freely with the device sensor
        if (resources.getBoolean(TabletIds.isTablet)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
        }
    }
}

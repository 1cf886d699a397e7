/*
 * Hosts the breakdown list fragment in a bare activity with a recording actions listener, then
 * taps rows by position. A service type tap must reach the listener with its type, and the
 * checklist link must start the accident checklist screen.
 */
package de.renmeno.mobile.travelsuite.ui.panne

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import common.core.breakdown.service.data.ServiceRequestType
import core.mobile.breakdown.component.ui.servicerequests.PanneActionsListener
import de.renmeno.mobile.pannenhilfe.ui.checklist.AccidentChecklistActivity
import de.renmeno.tourset.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PanneNormalFragmentTest {

    @Test
    fun aServiceTypeTapStartsItsRequestAndTheChecklistRowOpensTheChecklist() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Collects each type passed to onStartServiceRequest(serviceType), so the assertion also
        // proves the tap fired exactly once.
        val started = mutableListOf<ServiceRequestType>()
        // The breakdown screen (its host) hands itself on as the actions listener.
        val fragment = PanneNormalFragment().apply {
            // Only the typed overload records; the others do nothing, so a tap routed to them
            // would leave the list empty.
            actionsListener = object : PanneActionsListener {
                override fun onNewRequest() {}
                override fun onStartServiceRequest() {}
                override fun onStartServiceRequest(serviceType: ServiceRequestType) { started += serviceType }
                override fun onCompleteRequest() {}
                override fun onDeleteServiceRequest() {}
                override fun onScrolledStateChanged(scrolled: Boolean) {}
                override fun onMakeCall() {}
            }
        }
        // commitNow attaches the fragment synchronously, so its view exists right afterwards.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        val recycler = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Without measure and layout, the RecyclerView has no children to tap.
        recycler.measure(0, 0)
        recycler.layout(0, 0, 1000, 4000)

        // Below the header: engine, tyres, key, accident, other.
        recycler.getChildAt(4).performClick()
        // With the header as child 0, child 4 is the fourth type, accident, and it must have been
        // reported exactly once.
        assertEquals(listOf(ServiceRequestType.ACCIDENT), started)

        // Below the service types: the accident checklist's and first aid's links.
        recycler.getChildAt(6).performClick()
        // Child 5 is the last type, other, so child 6 is the first link below the types: the
        // accident checklist.
        assertEquals(AccidentChecklistActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}

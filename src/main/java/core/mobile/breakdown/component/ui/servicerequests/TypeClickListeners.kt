/*
 * Five click listeners each hold the type selection activity and, on a tap, call proceedWithType
 * with one fixed service type. Which button carries which listener alone decides the type the
 * activity goes on with. The listeners keep no state of their own.
 */
package core.mobile.breakdown.component.ui.servicerequests

import android.view.View
import common.core.breakdown.service.data.ServiceRequestType
import de.renmeno.mobile.pannenhilfe.ui.servicerequests.PannenhilfeTypeSelectionActivity

// The type selection's five buttons offer the service types in the order the breakdown lists
// show them (PanneListHelper): engine, tyres, key, accident, other.

class FirstTypeClickListener(private val activity: PannenhilfeTypeSelectionActivity) : View.OnClickListener {
    /**
     * The tapped view is not looked at; only the listener's class picks the type, here the first
     * of the five.
     */
    override fun onClick(view: View) = activity.proceedWithType(ServiceRequestType.ENGINE)
}

class SecondTypeClickListener(private val activity: PannenhilfeTypeSelectionActivity) : View.OnClickListener {
    override fun onClick(view: View) = activity.proceedWithType(ServiceRequestType.TYRES)
}

class ThirdTypeClickListener(private val activity: PannenhilfeTypeSelectionActivity) : View.OnClickListener {
    override fun onClick(view: View) = activity.proceedWithType(ServiceRequestType.KEY)
}

class FourthTypeClickListener(private val activity: PannenhilfeTypeSelectionActivity) : View.OnClickListener {
    override fun onClick(view: View) = activity.proceedWithType(ServiceRequestType.ACCIDENT)
}

class FifthTypeClickListener(private val activity: PannenhilfeTypeSelectionActivity) : View.OnClickListener {
    override fun onClick(view: View) = activity.proceedWithType(ServiceRequestType.OTHER)
}

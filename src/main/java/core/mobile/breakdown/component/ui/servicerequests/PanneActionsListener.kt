package core.mobile.breakdown.component.ui.servicerequests

import common.core.breakdown.service.data.ServiceRequestType

/**
 * The actions of the breakdown screens' fragments, handed to their host (the parent fragment or
 * the activity): a new request, a request for a chosen service type, completing or deleting the
 * active request, calling the assistance line, and the list's scrolled state.
 */
interface PanneActionsListener {
    fun onNewRequest()

    fun onStartServiceRequest()

    fun onStartServiceRequest(serviceType: ServiceRequestType)

    fun onCompleteRequest()

    fun onDeleteServiceRequest()

    fun onScrolledStateChanged(scrolled: Boolean)

    fun onMakeCall()
}

/*
 * Reads the stored active request, builds a CancelRequest from its sent request and the
 * assistance's response, and sends it on the IO scheduler; the listener hears onDismissed on the
 * main thread exactly once per call.
 */
package shared.app.feature.breakdown.ui.request.cancel

import de.renmeno.mobile.pannenhilfe.apil.service.ServiceRequestService
import de.renmeno.mobile.pannenhilfe.apil.service.domain.CancelRequest
import de.renmeno.mobile.travelsuite.util.extensions.log
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import shared.app.feature.breakdown.data.request.ServiceRequestManager

/**
 * Cancels the active breakdown request at the assistance (storno) and tells its listener when
 * done, which then re-reads the request state.
 */
class CancellingController(
    private val serviceRequestManager: ServiceRequestManager,
    private val service: ServiceRequestService,
    private val listener: Listener
) {
    interface Listener {
        fun onDismissed()
    }

    fun cancelRequest() {
        // With no stored request no call is made and the listener is told at once.
        val active = serviceRequestManager.findActiveRequest() ?: return listener.onDismissed()
        val response = active.response
        // A missing service type is sent as 0; an error is logged and then ends like success.
        service.cancelServiceRequest(CancelRequest(response.correlationId, active.request.serviceType ?: 0, null, null,
            response.intermediateClaimId, response.channelId, active.request.appUser?.phoneNumber))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ listener.onDismissed() }, { it.log(); listener.onDismissed() })
    }
}

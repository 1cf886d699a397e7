/*
 * Builds a URL for restoring tickets and restores a subscription from a coupon checkout response,
 * publishing each result through its own read-only state flow. Creating the view model starts the
 * URL work: every restore secret from the use case goes to the helper, and tryEmitAsLoadableData
 * writes the outcome. A caller can pass a URL to getCouponCheckoutResponseIfPossible and then hand
 * any non-null response to saveRestoredCouponResponse. Both flows start at MapIdle.
 */
package de.renmeno.mobile.travelsuite.ui.ticket.restoreTicket

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.renmeno.mobile.travelsuite.data.ticket.MobilityBoxTicketHelper
import de.renmeno.mobile.travelsuite.data.ticket.model.CouchbaseTicketSubscription
import de.renmeno.mobile.travelsuite.data.ticket.model.CouponResponse
import de.renmeno.mobile.travelsuite.data.ticket.usecase.GetAllTicketsRestoreSecretsUseCase
import de.renmeno.mobile.travelsuite.data.ticket.usecase.RestoreSubscriptionFromCouponResponseUseCase
import de.renmeno.mobile.travelsuite.util.kotlin.coroutine.tryEmitAsLoadableData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import state.MapEvent.MapIdle
import state.MapEvent

class RestoreTicketsViewModel(
    private val getAllTicketsRestoreSecretsUseCase
    : GetAllTicketsRestoreSecretsUseCase,
    private val restoreSubscriptionFromCouponResponseUseCase
    : RestoreSubscriptionFromCouponResponseUseCase,
    private val mobilityBoxTicketHelper: MobilityBoxTicketHelper
) : ViewModel() {

    private val _restoreTicketsUrlResult = MutableStateFlow<MapEvent<String>>(MapIdle)
    val restoreTicketsUrlResult = _restoreTicketsUrlResult.asStateFlow()

    private val _restoreSubscriptionResult =
        MutableStateFlow<MapEvent<CouchbaseTicketSubscription>>(MapIdle)
    val restoreSubscriptionResult = _restoreSubscriptionResult.asStateFlow()

    init {
        // Runs once per instance, and viewModelScope cancels it when the view model is cleared.
        viewModelScope.launch {
            _restoreTicketsUrlResult.tryEmitAsLoadableData {
                mobilityBoxTicketHelper.generateFastLinkRestoreTicketsUrl(
                    getAllTicketsRestoreSecretsUseCase.invoke()
                )
            }
        }
    }

    /**
     * Runs synchronously on the caller's thread and passes a null result straight through.
     */
    fun getCouponCheckoutResponseIfPossible(url: Uri) : CouponResponse? {
        return mobilityBoxTicketHelper.getCouponCheckoutResponseFromUrlIfPossible(url)
    }

    fun saveRestoredCouponResponse(checkoutResponse: CouponResponse) {
        // Every call launches a separate coroutine that writes to the same flow, so collectors see
        // later results replace earlier ones.
        viewModelScope.launch {
            _restoreSubscriptionResult.tryEmitAsLoadableData {
                restoreSubscriptionFromCouponResponseUseCase.invoke(checkoutResponse)
            }
        }
    }
}

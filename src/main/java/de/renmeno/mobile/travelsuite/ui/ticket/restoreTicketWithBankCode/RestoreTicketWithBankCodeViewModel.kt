/*
 * Connects a bank-code ticket restore screen to the ticket helper and the restore use case,
 * publishing each step's outcome through two read-only state flows that both start at MapIdle.
 * setBankCode asks the helper for a restore URL, getCouponCheckoutResponseIfPossible parses a
 * returned URL into a coupon response, and saveRestoredCouponResponse hands that response to the
 * use case.
 */
package de.renmeno.mobile.travelsuite.ui.ticket.restoreTicketWithBankCode

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import state.MapEvent.MapIdle
import de.renmeno.mobile.travelsuite.data.ticket.MobilityBoxTicketHelper
import de.renmeno.mobile.travelsuite.data.ticket.model.CouponResponse
import de.renmeno.mobile.travelsuite.data.ticket.usecase.RestoreSubscriptionFromCouponResponseUseCase
import de.renmeno.mobile.travelsuite.util.kotlin.coroutine.tryEmitAsLoadableData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class RestoreTicketWithBankCodeViewModel(
    private val restoreSubscriptionFromCheckoutResponseUseCase: RestoreSubscriptionFromCouponResponseUseCase,
    private val mobilityBoxTicketHelper: MobilityBoxTicketHelper
) : ViewModel() {

    /**
     * Typed as Any so it can hold the MapIdle start value alongside whatever tryEmitAsLoadableData
     * emits; only this class can write to it.
     */
    private val _restoreTicketsUrlResult = MutableStateFlow<Any>(MapIdle)
    val restoreTicketsUrlResult = _restoreTicketsUrlResult.asStateFlow()

    private val _restoreSubscriptionResult = MutableStateFlow<Any>(MapIdle)
    val restoreSubscriptionResult = _restoreSubscriptionResult.asStateFlow()

    /**
     * Runs synchronously on the caller's thread and updates neither flow.
     */
    fun getCouponCheckoutResponseIfPossible(url: Uri) = mobilityBoxTicketHelper.getCouponCheckoutResponseFromUrlIfPossible(url)

    fun saveRestoredCouponResponse(checkoutResponse: CouponResponse) {
        // Tied to viewModelScope, so the restore is cancelled when the view model is cleared.
        viewModelScope.launch {
            _restoreSubscriptionResult.tryEmitAsLoadableData {
                restoreSubscriptionFromCheckoutResponseUseCase(checkoutResponse)
            }
        }
    }

    fun setBankCode(bankCode: String) {
        viewModelScope.launch {
            _restoreTicketsUrlResult.tryEmitAsLoadableData {
                mobilityBoxTicketHelper.generateFastLinkRestoreTicketWithBankCodeUrl(bankCode)
            }
        }
    }
}

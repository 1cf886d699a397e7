/*
 * Holds the state for activating a coupon, exposed as two StateFlows that both start at MapIdle:
 * one for loading a coupon and one for adding its ticket to the subscription. Each public method
 * launches a coroutine in viewModelScope and hands its block to tryEmitAsLoadableData for the
 * matching flow. fetchAndSaveTicket runs its steps in order: save the unfetched ticket code, fetch
 * and add the ticket, then optionally send the zip code.
 */
package de.renmeno.mobile.travelsuite.ui.ticket.activateCoupon

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.lanrelix.mobilitybox_ticketing_android.models.MobilityboxCoupon
import com.lanrelix.mobilitybox_ticketing_android.models.MobilityboxCouponCode
import com.lanrelix.mobilitybox_ticketing_android.models.MobilityboxTicketCode

import de.renmeno.mobile.travelsuite.data.ticket.fetchCoupon
import de.renmeno.mobile.travelsuite.data.ticket.usecase.FetchAndAddTicketToSubscriptionUseCase
import de.renmeno.mobile.travelsuite.data.ticket.usecase.SaveInitialUnfetchedTicketCodeUseCase
import de.renmeno.mobile.travelsuite.data.ticket.usecase.SendZipCodeOfExistingSubscriberUseCase
import de.renmeno.mobile.travelsuite.util.kotlin.coroutine.tryEmitAsLoadableData

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

import state.MapEvent.MapIdle
import state.MapEvent
import state.MapEvent.MapLoading

import app.navigation.progress.Logger

class ActivateCouponViewModel(
    private val fetchAndAddTicketToSubscriptionUseCase: FetchAndAddTicketToSubscriptionUseCase,
    private val saveInitialUnfetchedTicketCodeUseCase: SaveInitialUnfetchedTicketCodeUseCase,
    private val sendZipCodeOfExistingSubscriberUseCase: SendZipCodeOfExistingSubscriberUseCase
) : ViewModel() {
    /**
     * Only the block in fetchCoupon writes to this flow.
     */
    private val _couponResult = MutableStateFlow<MapEvent<MobilityboxCoupon>>(MapIdle)
    val couponResult: StateFlow<MapEvent<MobilityboxCoupon>> = _couponResult.asStateFlow()

    /**
     * Carries true once fetchAndSaveTicket's block completes.
     */
    private val _ticketSubscriptionResult = MutableStateFlow<MapEvent<Boolean>>(MapIdle)
    val ticketSubscriptionResult: StateFlow<MapEvent<Boolean>> = _ticketSubscriptionResult.asStateFlow()

    fun fetchAndSaveTicket(couponId: String, ticketCode: MobilityboxTicketCode, legacyOwnerZipCode: String?) {
        // Set synchronously, before the coroutine starts, so observers see loading right after the
        // call.
        _ticketSubscriptionResult.value = MapLoading()

        viewModelScope.launch {
            _ticketSubscriptionResult.tryEmitAsLoadableData {
                // Stored before the fetch, so the code is already saved even if fetching or adding
                // the ticket fails; a failed save ends in the error result as well.
                saveInitialUnfetchedTicketCodeUseCase.invoke(couponId, ticketCode.ticketId, legacyOwnerZipCode)

                // Runs only after the save returns, because both calls sit in one sequential
                // suspend block.
                fetchAndAddTicketToSubscriptionUseCase.invoke(ticketCode, true)

                // Sending the zip code is best effort; a failure is only logged.
                legacyOwnerZipCode?.let {
                    try {
                        sendZipCodeOfExistingSubscriberUseCase.invoke(couponId)
                    } catch (t: Throwable) {
                        Logger.logError(t)
                    }
                }

                // Reached only when the save and the fetch both succeed; a failed zip code send
                // still gives true.
                true
            }
        }
    }

    /**
     * Each call launches its own coroutine, so with overlapping calls the last block to finish
     * sets couponResult.
     */
    fun fetchCoupon(couponId: String) {
        viewModelScope.launch {
            _couponResult.tryEmitAsLoadableData {
                // The SDK's coupon code fetches the coupon (MobilityBoxExts' fetchCoupon).
                MobilityboxCouponCode(couponId).fetchCoupon()
            }
        }
    }
}

/*
 * Saves a coupon checkout result and reports progress through a state flow. A URL is parsed by the
 * ticket helper. The resulting response is converted to a CouchbaseTicketSubscription and stored
 * by the repository. The flow goes from MapIdle to MapLoading to MapDataLoaded with the stored
 * subscription.
 */
package de.renmeno.mobile.travelsuite.ui.ticket.couponCheckout

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.renmeno.mobile.travelsuite.data.ticket.MobilityBoxTicketHelper
import de.renmeno.mobile.travelsuite.data.ticket.TicketSubscriptionRepository
import de.renmeno.mobile.travelsuite.data.ticket.model.CouchbaseTicketSubscription
import de.renmeno.mobile.travelsuite.data.ticket.model.CouponResponse
import state.MapEvent.MapDataLoaded
import state.MapEvent
import state.MapEvent.MapIdle
import state.MapEvent.MapLoading
import extensions.launchSafe
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class CouponCheckoutViewModel @Inject constructor(
    private val ticketSubscriptionRepository: TicketSubscriptionRepository,
    private val mobilityBoxTicketHelper: MobilityBoxTicketHelper
       ) : ViewModel() {
    /**
     * Only this class writes the mutable flow; observers get a read-only view.
     */
    private val _couponCheckoutResult = MutableStateFlow<MapEvent<CouchbaseTicketSubscription?>>(MapIdle)
    val couponCheckoutResult = _couponCheckoutResult.asStateFlow()

    /**
     * Returns null for URLs that carry no checkout result; the activity relies on that null check.
     */
    fun getCouponCheckoutResponseIfPossible(url: Uri) =
        mobilityBoxTicketHelper.getCouponCheckoutResponseFromUrlIfPossible(url)

    fun saveCouponCheckoutResponse(checkoutResponse: CouponResponse){
        // Set synchronously so observers see loading before the save starts. Each call launches
        // its own save.
        _couponCheckoutResult.value = MapLoading()
        viewModelScope.launchSafe {
            val subscription = CouchbaseTicketSubscription.fromCouponResponse(checkoutResponse)
            val resultSubscription = ticketSubscriptionRepository.saveTicketSubscription(subscription)
            // If the conversion or save throws, this line is skipped and the state stays
            // MapLoading.
            _couponCheckoutResult.value = MapDataLoaded(resultSubscription)
        }
    }
}

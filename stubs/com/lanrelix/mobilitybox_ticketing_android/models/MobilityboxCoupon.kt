/* Stand-in for the ticket vendor SDK's coupon (the vendor's service sells nothing here):
 * the fields the app reads, and reactivation, which the absent service always refuses. */
package com.lanrelix.mobilitybox_ticketing_android.models

import java.util.Date

class MobilityboxCoupon(
    val id: String,
    val product: MobilityboxProduct,
    val subscription: MobilityboxSubscription? = null,
    var createdAt: Date? = null,
    val activated: Boolean = false,
) : MobilityboxParcelable() {

    fun reactivate(
        reactivationKey: String,
        onSuccess: (MobilityboxTicketCode) -> Unit,
        onFailure: (MobilityboxError) -> Unit,
    ) {
        onFailure(MobilityboxError.NOT_REACTIVATABLE)
    }

    companion object {
        @JvmField
        val CREATOR = jsonCreator<MobilityboxCoupon>()
    }
}

class MobilityboxProduct(val id: String)

class MobilityboxSubscription(val id: String, val active: Boolean, val ordered_until: String?)

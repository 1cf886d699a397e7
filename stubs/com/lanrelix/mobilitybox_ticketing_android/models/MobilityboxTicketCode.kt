/* Stand-in for the ticket vendor SDK's ticket code (the vendor's service sells nothing here):
 * no ticket can be fetched, so each fetch reports UNKOWN. */
package com.lanrelix.mobilitybox_ticketing_android.models

class MobilityboxTicketCode(val ticketId: String, val couponId: String) : MobilityboxParcelable() {

    fun fetchTicket(onSuccess: (MobilityboxTicket) -> Unit, onFailure: (MobilityboxError) -> Unit) {
        onFailure(MobilityboxError.UNKOWN)
    }

    companion object {
        @JvmField
        val CREATOR = jsonCreator<MobilityboxTicketCode>()
    }
}

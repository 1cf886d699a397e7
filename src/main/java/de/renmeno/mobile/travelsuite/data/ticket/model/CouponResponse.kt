/*
 * Builds a CouponResponse from deeplink key-value data, or returns null when a required key is
 * missing.
 */
package de.renmeno.mobile.travelsuite.data.ticket.model

data class CouponResponse(
    val couponIds: String,
    val orderId: String,
    val restoreSecret: String,
    private val orderReference: String?
) {
    companion object {
        fun fromDeeplinkData(deeplinkData: Map<String, String>): CouponResponse? {
            val couponIds = deeplinkData["mobilitybox_coupon_ids"] ?: return null
            val orderId = deeplinkData["mobilitybox_order_id"] ?: return null
            val restoreSecret = deeplinkData["mobilitybox_restore_secret"] ?: return null
            // order_reference is optional and may be null. The three mobilitybox keys are
            // required, and the first missing one makes the method return null.
            val orderReference = deeplinkData["order_reference"]

            return CouponResponse(
                couponIds, orderId, restoreSecret, orderReference
            )
        }
    }
}

package de.renmeno.mobile.travelsuite.data.ticket

import android.net.Uri
import de.renmeno.mobile.travelsuite.data.ticket.model.CouponResponse
import de.renmeno.mobile.travelsuite.util.deeplink.DeeplinkHelper

class MobilityBoxTicketHelper(
    private val deutschlandTicketRepository: DeutschlandTicketRepository,
) {

    /**
     * Generates a fastlink URL for checkout of a DeutschlandTicket.
     *
     * The [orderReferenceId] may be used to identify an order.
     */
    fun generateFastLinkDTicketUrl(orderReferenceId: String? = null): String {
        // https://fastlink.themobilitybox.com/YOUR_FASTLINK_ID/checkout?
        // mobilitybox_product_ids[]=mobilitybox-product-cbe3ec49-b9ad-42f8-b694-8a41e3b8e9f8
        // &view=fullscreen
        val productIdParams = "mobilitybox_product_ids[]=" +
                deutschlandTicketRepository.getProductId()

        // Starts with '&' because it always follows the product and view parameters.
        val orderReferenceParam = "&order_refernce=${orderReferenceId}"

        // The result looks like
        // ".../checkout?mobilitybox_product_ids[]=<id>&view=fullscreen&order_refernce=<ref>".
        return "${FASTLINK_URL}YOUR_FASTLINK_ID/checkout?" +
                productIdParams +
                "&view=fullscreen" +
                orderReferenceParam
    }

    /**
     * Generates a fastlink URL for managing a DeutschlandTicket.
     */
    fun generateFastLinkManageSubscriptionsUrl(subscriptionIds: List<String>): String {
        // https://fastlink.themobilitybox.com/subscriptions/manage?
        // mobilitybox_subscription_ids[]=mobilitybox-subscription-cbe3ec49-b9ad-42f8-b694-8a41e3b8e9f8
        // &mobilitybox_subscription_ids[]=mobilitybox-subscription-cbe3ec49-b9ad-42f8-b694-8a41e3b8e9f8"
        // &view=fullscreen

        val sb = StringBuilder()

        sb.append("${FASTLINK_URL}subscriptions/manage?")

        // Only the first id omits the '&'. For example, ids [a, b] give
        // "manage?mobilitybox_subscription_ids[]=a&mobilitybox_subscription_ids[]=b&view=fullscreen".
        subscriptionIds.forEachIndexed { idx, subscriptionId ->
            if (idx == 0) {
                sb.append("mobilitybox_subscription_ids[]=$subscriptionId")
            } else {
                sb.append("&mobilitybox_subscription_ids[]=$subscriptionId")
            }
        }

        // With an empty list, this follows the '?' directly, giving "manage?&view=fullscreen".
        sb.append("&view=fullscreen")

        val url = sb.toString()
        return url
    }

    /**
     * Generates a fastlink URL for restoring a ticket using SEPA bank code.
     */
    fun generateFastLinkRestoreTicketWithBankCodeUrl(bankCode: String): String {
        // https://fastlink.themobilitybox.com/restore?
        // statement_descriptors[]=SEPA%20BC12345678
        // &referrer=YOUR_FASTLINK_ID
        return "${FASTLINK_URL}restore?statement_descriptors[]=" +
                bankCode +
                "&referrer=YOUR_FASTLINK_ID"
    }

    /**
     * Generates a fastlink URL for restoring one or more previously bought tickets using their
     * restore secrets.
     */
    fun generateFastLinkRestoreTicketsUrl(restoreSecrets: List<String>): String {
        // https://fastlink.themobilitybox.com/restore?
        // mobilitybox_restore_secrets[]=mobilitybox_restore_secret-8bf85405-67e3-4c2a-ad29-0c158b8bcbc3
        // &mobilitybox_restore_secrets[]=mobilitybox_restore_secret-8bf85405-67e3-4c2a-ad29-0c158b8bcbc3"
        // &view=fullscreen

        val sb = StringBuilder()

        sb.append("${FASTLINK_URL}restore?")

        // Follows the same joining rule as the subscription URL: '&' goes before every secret
        // except the first.
        restoreSecrets.forEachIndexed { idx, token ->
            if (idx == 0) {
                sb.append("mobilitybox_restore_secrets[]=$token")
            } else {
                sb.append("&mobilitybox_restore_secrets[]=$token")
            }
        }

        sb.append("&view=fullscreen")

        val url = sb.toString()
        return url
    }

    /**
     * Tries to extract a [CouponResponse] from a ticket checkout deeplink URL and returns it.
     */
    fun getCouponCheckoutResponseFromUrlIfPossible(url: Uri?): CouponResponse? {
        // A missing Uri is treated the same as a link that does not match.
        if (url == null) {
            return null
        }

        // Both the app scheme and a last path segment of "ticket" are required. Any other deeplink
        // yields null rather than an error.
        val isAppUrl = url.scheme == "adac-trips"
        val isTicketPage = url.lastPathSegment == "ticket"

        return if (isAppUrl && isTicketPage) {
            // This method only filters. Reading the query data is left to DeeplinkHelper and
            // CouponResponse.
            CouponResponse.fromDeeplinkData(DeeplinkHelper.parseDeeplinkUrl(url))
        } else {
            null
        }
    }

    companion object {
        /** The ticket vendor's fastlink pages: a setting that points at this machine. */
        @JvmField
        var FASTLINK_URL: String = "http://localhost:8080/fastlink/"
    }
}

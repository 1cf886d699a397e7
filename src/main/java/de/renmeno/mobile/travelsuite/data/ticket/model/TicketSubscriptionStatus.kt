/*
 * Models a ticket subscription's display state as a closed set of cases. Each case passes its
 * status text, text colours and background drawable to the base constructor and supplies its own
 * subtitle. The cases that carry a date format validFrom as month and year through the shared
 * formatter, using the context's locale and the device time zone. UI code can render any status
 * through the base properties and getSubtitleText, and isValidNowOrFuture groups the two activated
 * cases.
 */
package de.renmeno.mobile.travelsuite.data.ticket.model

import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import de.renmeno.mobile.travelsuite.util.localization.LocalizationHelper
import app.resources5.ColorResources
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter
import resolver.resolve
import app.resources6.ColorIds
import app.resources3.DrawableIds
import app.resources3.StringIds
import ui.text.ResolvableText

/**
 * The status text and colour properties are nullable, and a case that omits them leaves them null.
 * ActivatedAndUsableInFuture has no status text, and RequiresFetchTicket has only a background.
 * The background drawable must always be given.
 */
sealed class TicketSubscriptionStatus(
    val statusText: ResolvableText? = null,
    @ColorRes
    val statusTextColorRes: Int? = null,
    @ColorRes
    val subtitleTextColorRes: Int? = null,
    @DrawableRes
    val ticketBackgroundRes: Int
) {
    /**
     * Ticket is activated and usable now.
     */
    data class ActivatedAndUsableNow(
        val validFrom: Instant,
        val isSubscriptionActive: Boolean
    ) : TicketSubscriptionStatus(
        statusText = resolve(StringIds.d_ticket_state_currently_active),
        statusTextColorRes = ColorResources.green,
        subtitleTextColorRes = ColorResources.black_primary,
        ticketBackgroundRes = DrawableIds.image_d_ticket_active_ticket
    ) {
        /**
         * Chooses the subtitle string by whether the subscription is still active. Both strings
         * get the formatted validFrom as their only format argument.
         */
        override fun getSubtitleText(context: Context): ResolvableText? = resolve(
            textResId = if (isSubscriptionActive) StringIds.d_ticket_item_active_subtitle else StringIds.d_ticket_item_active_now_subscription_ended_subtitle,
            getTicketDateTimeFormatter(context).format(validFrom)
        )
    }

    /**
     * Ticket is activated and will be usable from some point in the future.
     */
    data class ActivatedAndUsableInFuture(
        val validFrom: Instant,
        val isSubscriptionActive: Boolean
    ) : TicketSubscriptionStatus(
        subtitleTextColorRes = ColorResources.black_primary,
        ticketBackgroundRes = DrawableIds.image_d_ticket_active_ticket
    ) {
        /**
         * Builds the subtitle the same way as ActivatedAndUsableNow. This case sets no status text
         * or status colour, so both stay null.
         */
        override fun getSubtitleText(context: Context): ResolvableText? = resolve(
            textResId = if (isSubscriptionActive) {
                StringIds.d_ticket_item_active_subtitle
            } else {
                StringIds.d_ticket_item_active_now_subscription_ended_subtitle
            },
            getTicketDateTimeFormatter(context).format(validFrom)
        )
    }

    /**
     * Ticket still has to be activated.
     */
    data class RequiresActivation(
        private val activationType: ActivationType,
        val requiresLegacyZipCode: Boolean
    ) : TicketSubscriptionStatus(
        statusText = activationType.statusText,
        statusTextColorRes = ColorIds.closed_red,
        subtitleTextColorRes = ColorResources.black_secondary,
        ticketBackgroundRes = DrawableIds.image_d_ticket_inactive_ticket
    ) {
        /**
         * Declared in the body, so this flag is not part of the data class's equals or copy.
         * activationType is private, so callers read this flag instead.
         */
        val requiresDataEntry = activationType.requiresDataEntry
        /**
         * Passes no format arguments, so every activation type shows the same hint.
         */
        override fun getSubtitleText(context: Context): ResolvableText? = resolve(
            textResId = StringIds.d_ticket_state_require_activation_hint_text
        )
    }

    /**
     * The ticket has to be fetched before its status can be determined.
     */
    class RequiresFetchTicket : TicketSubscriptionStatus(
        ticketBackgroundRes = DrawableIds.image_d_ticket_inactive_ticket
    ) {
        /**
         * Has no subtitle. This is not a data class, so two instances are equal only if they are
         * the same object.
         */
        override fun getSubtitleText(context: Context): ResolvableText? = null
    }

    /**
     * Ticket is no longer valid.
     */
    data class Expired(
        val validFrom: Instant
    ) : TicketSubscriptionStatus(
        statusText = resolve(StringIds.d_ticket_state_expired),
        statusTextColorRes = ColorIds.closed_red,
        subtitleTextColorRes = ColorResources.black_secondary,
        ticketBackgroundRes = DrawableIds.image_d_ticket_inactive_ticket
    ) {
        /**
         * Formats validFrom as month and year into the expired subtitle.
         */
        override fun getSubtitleText(context: Context): ResolvableText? = resolve(
            textResId = StringIds.d_ticket_item_expired_subtitle,
            getTicketDateTimeFormatter(context).format(validFrom)
        )
    }

    /**
     * Every case implements this, and a null result means there is no subtitle.
     */
    abstract fun getSubtitleText(context: Context): ResolvableText?

    fun getTicketDateTimeFormatter(context: Context): DateTimeFormatter {
        // Builds a new formatter on each call that gives the full month name and a four-digit
        // year. The zone is required because an Instant has no calendar fields of its own. An
        // instant late on a month's last day in UTC shows the next month on a device ahead of UTC.
        return DateTimeFormatter.ofPattern("MMMM yyyy", LocalizationHelper.getLocale(context))
            .withZone(ZoneId.systemDefault())
    }

    /**
     * True when status is ActivatedAndUsableInFuture or ActivatedAndUsableNow. Ticket can be presented to the user.
     */
    fun isValidNowOrFuture(): Boolean {
        // Returns false for RequiresActivation, RequiresFetchTicket and Expired.
        return this is ActivatedAndUsableInFuture || this is ActivatedAndUsableNow
    }
}

package common.core.breakdown.service.data

import androidx.annotation.DrawableRes
import de.renmeno.mobile.pannenhilfe.apil.messages.domin.PannenhilfeAuftrag
import de.renmeno.tourset.R

/** The kinds of status message of a breakdown request, by the message's messageType. */
enum class MessageType {
    Callback, Status;

    companion object {
        fun of(wire: String?): MessageType = values().firstOrNull { it.name.equals(wire, ignoreCase = true) } ?: Status
    }
}

/** The icon of a status message, by the message's icon name. */
enum class MessageIcon(@DrawableRes private val res: Int) {
    INFO(R.drawable.ic_pannenhilfe_black_secondary);

    @DrawableRes
    fun iconRes(): Int = res
}

/**
 * One status message of a breakdown request as the status feed shows it. A message whose status
 * level is [FINAL_STATUS_LEVEL] or more ends its request.
 */
data class ServiceMessage(
    val requestId: Int,
    val type: MessageType,
    val titleText: String?,
    val messageText: String?,
    val dateText: String?,
    val timeText: String?,
    val action: String?,
    val iconType: MessageIcon = MessageIcon.INFO
) {
    fun isFinal(): Boolean = action.equals(ACTION_COMPLETE, ignoreCase = true)

    companion object {
        const val ACTION_COMPLETE = "Complete"

        /** updateTime is ISO "yyyy-MM-ddTHH:mm…": its date and its time of day. */
        fun of(order: PannenhilfeAuftrag) = ServiceMessage(
            order.runningOrderNumber ?: 0, MessageType.of(order.messageType), order.messageTitle, order.messageText,
            order.updateTime?.substringBefore('T'), order.updateTime?.substringAfter('T', "")?.take(5), order.action
        )
    }
}

/*
 * Binds a ServiceMessage into a message row, with two styles chosen by whether the message type is
 * Callback. A callback message gets a yellow background, a phone icon on a red circle and a
 * visible call button. Any other message gets a bordered white background and the icon from its
 * iconType, tinted with a day/night color, and the call button is hidden. The call button's click
 * listener is set once, when the holder is created, and passes the button view's id to onClicked,
 * not the message.
 */
package de.renmeno.mobile.travelsuite.ui.panne

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import common.core.breakdown.service.data.MessageType
import common.core.breakdown.service.data.ServiceMessage
import core.base.ui.adapter.TypedViewHolder
import de.renmeno.mobile.travelsuite.R
import androidx.core.content.ContextCompat
import app.util.ViewHelpers

class StatusMessageVH(parent: ViewGroup, val onClicked: (Int) -> Unit) :
    TypedViewHolder<ServiceMessage>(R.layout.li_message, parent) {

    /**
     * clipToOutline makes the call button's drawing follow its outline shape.
     */
    init {
        itemView.findViewById<View>(R.id.callButton).apply {
            clipToOutline = true
        }

        itemView.findViewById<View>(R.id.callButton).setOnClickListener {
            onClicked(it.id)
        }
    }

    override fun bind(dataItem: ServiceMessage) {
        val isCallback = dataItem.type == MessageType.Callback

        itemView.findViewById<ConstraintLayout>(R.id.messageLayout).apply {
            background = if (isCallback) {
                itemView.context.getDrawable(R.drawable.rounded_corner_yellow_shape)
            } else {
                itemView.context.getDrawable(
                    R.drawable.gray_border_rounded_corner_white_shape
                )
            }
        }

        itemView.findViewById<TextView>(R.id.messageTv).apply {
            text = dataItem.messageText
        }

        itemView.findViewById<TextView>(R.id.titleTv).apply {
            text = dataItem.titleText
        }

        itemView.findViewById<TextView>(R.id.timeTv).apply {
            text = dataItem.timeText
        }

        // Background and image are set in both cases, so a reused row does not keep the previous
        // message's style.
        itemView.findViewById<ImageView>(R.id.iconIv).apply {
            background =
                if (isCallback) {
                    itemView.context.getDrawable(R.drawable.circle_red_background)
                } else {
                    null
                }

            setImageResource(if (isCallback) R.drawable.ic_phone_white else dataItem.iconType.iconRes())

            if (!isCallback) {
                ViewHelpers.setTint(this, ContextCompat.getColorStateList(itemView.context, R.color.tint_daynight_icon))
            }
        }

        itemView.findViewById<View>(R.id.callButton).apply {
            ViewHelpers.setVisible(this, isCallback)

            // The button background is set on every bind, whatever the message type.
            background =
                itemView.context.getDrawable(R.drawable.button_primary_dark_selector)
        }
    }

    /**
     * Nothing is released when the row is recycled.
     */
    override fun recycleView() { /* no recycling */
    }
}

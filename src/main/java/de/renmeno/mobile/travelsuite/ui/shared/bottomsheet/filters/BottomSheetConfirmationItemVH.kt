/*
 * Binds a confirmation item onto the confirmation view in its layout. Each button's visibility
 * follows whether the item carries a text resource for it, and that text replaces the button
 * label. Both buttons report back through onConfirmed, true for confirm and false for cancel.
 */
package de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.filters

import android.view.ViewGroup
import core.base.ui.adapter.TypedViewHolder
import de.renmeno.coreui.AdacButton
import de.renmeno.mobile.travelsuite.R
import app.util.visible

/**
 * Bottom sheet holder of confirmation item.
 */
class BottomSheetConfirmationItemVH(
    parent: ViewGroup,
    val onConfirmed: (Boolean) -> Unit
) :
    TypedViewHolder<BottomSheetConfirmationItem>(
        de.renmeno.tourset.R.layout.element_shared_bottomsheet_confirmation_vh,
        parent
    ) {

    override fun bind(dataItem: BottomSheetConfirmationItem) {
        val confirmationView =
            itemView.findViewById<BottomSheetConfirmationView>(R.id.uiFilterConfirmation).apply {
                // Removes the bottom padding inside both buttons for this list row.
                setButtonPadding(bottom = 0)
            }

        confirmationView.findViewById<AdacButton>(R.id.uiConfirmButton).let { confirmButton ->
            confirmButton.visible(visible = dataItem.positiveButtonTextRes != null)
            // The label is overwritten only when a resource is set; otherwise the button keeps the
            // text it already has.
            dataItem.positiveButtonTextRes?.let { confirmationView.setConfirmButtonText(context.getString(it)) }
        }
        confirmationView.findViewById<AdacButton>(R.id.uiCancelButton).let { cancelButton ->
            cancelButton.visible(visible = dataItem.negativeButtonTextRes != null)
            dataItem.negativeButtonTextRes?.let { confirmationView.setCancelButtonText(context.getString(it)) }
        }

        confirmationView.let { view ->
            view.cancelCallback = { onConfirmed(false) }
            // Callbacks are reassigned on every bind, so a recycled view always reports to this
            // holder's onConfirmed.
            view.confirmCallback = { onConfirmed(true) }
        }
    }
}

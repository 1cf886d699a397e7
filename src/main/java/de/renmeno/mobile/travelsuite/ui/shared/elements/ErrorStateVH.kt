/*
 * Binds one ActionableErrorViewData item into a recycled list row. It sets the title and
 * description texts, shows or hides an optional button and icon for each item, and passes button
 * clicks back to the owner through buttonAction together with the bound item.
 */
package de.renmeno.mobile.travelsuite.ui.shared.elements

import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import core.base.ui.adapter.TypedViewHolder
import de.renmeno.coreui.AdacButton
import de.renmeno.mobile.travelsuite.R.id
import de.renmeno.mobile.travelsuite.util.extensions.makeGone
import de.renmeno.mobile.travelsuite.util.extensions.makeVisible
import de.renmeno.tourset.R

/**
 * An error state similar to [ErrorView] which can have different error states and can map a button
 * to an action
 */
internal class ErrorStateVH(
    private val parent: ViewGroup,
    val buttonAction: ((ActionableErrorViewData) -> Unit)?
) : TypedViewHolder<ActionableErrorViewData>(R.layout.element_shared_error_state_vh, parent) {
    /**
     * Runs for every item bound to this holder, so each optional view is shown or hidden
     * explicitly here. Otherwise a recycled row would keep the button or icon visibility of its
     * previous item.
     */
    override fun bind(dataItem: ActionableErrorViewData) {
        itemView.apply {
            findViewById<AppCompatTextView>(R.id.uiMapErrorTitle).run {
                setText(dataItem.titleText)
            }
            findViewById<AppCompatTextView>(R.id.uiMapErrorDescription).run {
                setText(dataItem.descriptionText)
            }
            // A null buttonText hides the button, so a row can show only the icon, title and
            // description.
            dataItem.buttonText?.let {
                findViewById<AdacButton>(R.id.uiErrorButton).run {
                    makeVisible()
                    setText(it)
                }
            } ?: findViewById<AdacButton>(R.id.uiErrorButton).makeGone()

            dataItem.icon?.let {
                findViewById<AppCompatImageView>(R.id.uiMapErrorIcon).run {
                    makeVisible()
                    setImageResource(it)
                }
            } ?: findViewById<AppCompatImageView>(R.id.uiMapErrorIcon).makeGone()



            // The listener is replaced on every bind so it captures the current dataItem. It is
            // set even when the button is gone, and with a null buttonAction a click does nothing.
            findViewById<AdacButton>(R.id.uiErrorButton).setOnClickListener {
                buttonAction?.invoke(dataItem)
            }
        }
    }
}

/*
 * Fills an error banner from the item's errorViewData: title always, description when present, and
 * a retry button shown only when retry text resolves. Clicks pass the bound item to the optional
 * buttonAction.
 */
package de.renmeno.mobile.travelsuite.ui.shared.viewHolders

import core.base.ui.adapter.BindingViewHolder
import app.ui.binding.ErrorBannerBinding
import app.util.ViewUtils
import errorlist.ErrorListItem

class ErrorStateVH(
    binding: ErrorBannerBinding,
    private val buttonAction: ((ErrorListItem) -> Unit)?,
) : BindingViewHolder<ErrorListItem, ErrorBannerBinding>(binding) {

    override fun bind(dataItem: ErrorListItem) {
        with(binding as ErrorBannerBinding) {
            titleText.text = dataItem.errorViewData.titleStringId.getString(context)
            descriptionText.text = dataItem.errorViewData.descriptionStringId?.getString(context)
            with(retryButton) {
                // The let block ends in an assignment, so it yields Unit and the elvis hides the
                // button only when the retry text is null.
                dataItem.errorViewData.retryStringId?.getString(context)?.let {
                    ViewUtils.show(this)
                    text = it
                } ?: ViewUtils.hide(this)
                // The listener is set whether or not the button is visible; a null buttonAction
                // turns the click into a no-op.
                setOnClickListener {
                    buttonAction?.invoke(dataItem)
                }
            }
        }
    }

}

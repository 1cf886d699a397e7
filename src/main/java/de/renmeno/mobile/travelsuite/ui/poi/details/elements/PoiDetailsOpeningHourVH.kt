/*
 * Binds an opening-hours list item to a text block with a title. The open and closed descriptions
 * are HTML strings, and each one is shown, rendered and made link-clickable only when it is
 * non-null. The title stays visible while at least one description is present.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.elements

import app.ui.binding.ScalableTextBinding
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiOpeningHourItem
import de.renmeno.mobile.travelsuite.util.androidPlatform.view.textView.makeClickableLinks
import app.text.fromHtmlTrimmed
import app.util.hide
import app.util.makeInvisible
import app.util.show
import core.base.ui.adapter.BindingViewHolder

class PoiDetailsOpeningHourVH(binding: ScalableTextBinding) : BindingViewHolder<PoiOpeningHourItem, ScalableTextBinding>(binding) {

	override fun bind(dataItem: PoiOpeningHourItem) {
		dataItem.openDescription?.let {
			binding.tvOpenDescription.show()
			binding.tvOpenDescription.text = it.fromHtmlTrimmed()
			binding.tvOpenDescription.makeClickableLinks()
		} ?: binding.tvOpenDescription.hide()

		dataItem.closedDescription?.let {
			binding.tvClosedDescription.show()
			binding.tvClosedDescription.text = it.fromHtmlTrimmed()
			binding.tvClosedDescription.makeClickableLinks()
		} ?: binding.tvClosedDescription.hide()

		// When both descriptions are null, the title uses makeInvisible rather than hide, unlike
		// the two description views.
		if (dataItem.closedDescription == null && dataItem.openDescription == null) {
			binding.uiOpeningHourTitle.makeInvisible()
		} else {
			binding.uiOpeningHourTitle.show()
		}
	}
}

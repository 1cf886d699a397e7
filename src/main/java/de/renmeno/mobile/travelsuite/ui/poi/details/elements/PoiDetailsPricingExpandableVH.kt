/*
 * Binds an expandable pricing item in a list. The collapsed state shows a one-line preview, while
 * the expanded state rebuilds a PoiDetailsPricingSeason child for every season. Taps on the click
 * area go to the onClick callback. The bound item's expansionState decides which state is drawn,
 * and a change in that state alone produces a payload, so a payload rebind redraws only the
 * expansion.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.elements

import app.util.ViewHelpers
import app.resources2.DrawableIds
import app.ui.binding.ScalableTextItemBinding
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiPricingExpandableItem
import de.renmeno.mobile.travelsuite.util.androidPlatform.sharedViewElements.ExpandableViewState
import de.renmeno.mobile.travelsuite.util.androidPlatform.view.textView.makeClickableLinks
import app.text.fromHtmlTrimmed
import app.resources3.StringIds
import app.util.hide
import app.util.onNextLayout
import app.util.show
import core.base.ui.adapter.BindingViewHolder

class PoiDetailsPricingExpandableVH(
		binding: ScalableTextItemBinding,
		private val onClick: () -> Unit,
) : BindingViewHolder<PoiPricingExpandableItem, ScalableTextItemBinding>(binding) {

	companion object {
		const val PAYLOAD_EXPANDABLE_STATE = "PAYLOAD_EXPANDABLE_STATE"
	}
	private var _dataItem: PoiPricingExpandableItem? = null

	/**
	 * Returns PAYLOAD_EXPANDABLE_STATE only when the two items differ in expansionState; otherwise
	 * it returns null.
	 */
	override fun getPayload(oldItem: PoiPricingExpandableItem, newItem: PoiPricingExpandableItem): String? {
		return if (oldItem.expansionState == newItem.expansionState) {
			null
		} else {
			PAYLOAD_EXPANDABLE_STATE
		}
	}

	/**
	 * A full bind draws the state and attaches the click listener. States other than EXPANDED and
	 * COLLAPSED leave the views unchanged.
	 */
	override fun bind(dataItem: PoiPricingExpandableItem) {
		_dataItem = dataItem
		when (dataItem.expansionState) {
			ExpandableViewState.EXPANDED -> setExpandState(dataItem)
			ExpandableViewState.COLLAPSED -> setCollapseState(dataItem)
			else -> Unit
		}
		binding.uiPricingShowMoreClickArea.setOnClickListener {
			onClick()
		}
	}

	/**
	 * A partial bind redraws only for PAYLOAD_EXPANDABLE_STATE and ignores any other payload. It
	 * does not reattach the click listener.
	 */
	override fun bind(dataItem: PoiPricingExpandableItem, payload: String) {
		_dataItem = dataItem

		if (payload == PAYLOAD_EXPANDABLE_STATE) {
			when(dataItem.expansionState) {
				ExpandableViewState.EXPANDED -> setExpandState(dataItem)
				ExpandableViewState.COLLAPSED -> setCollapseState(dataItem)
				else -> Unit
			}
		}
	}

	private fun setCollapseState(dataItem: PoiPricingExpandableItem) {
		// after the next layout, stretch the click area to the measured height of the root if it has none yet
		binding.uiPricingRoot.onNextLayout {
			// The height check means the click area is sized only while it still has zero height,
			// so later collapses keep the first measured height.
			if (binding.uiPricingShowMoreClickArea.height == 0) {
				ViewHelpers.setHeight(binding.uiPricingShowMoreClickArea, binding.uiPricingRoot.measuredHeight)
			}
		}
		binding.icon.setImageResource(DrawableIds.ic_chevron_down_black_secondary)
		// A preview from the description needs exactly one season whose priceInfos is non-null but
		// empty, plus a non-null description. A null priceInfos makes the check false.
		if (dataItem.pricingInfo.size == 1 && dataItem.pricingInfo.first().priceInfos?.isEmpty() == true && dataItem.pricingInfo.first().description != null) {
			binding.tvShortDescription.show()
			binding.tvShortDescription.text = dataItem.pricingInfo.first().description?.fromHtmlTrimmed()
			binding.tvShortDescription.makeClickableLinks()
		} else if (dataItem.pricingInfo.size == 1 && dataItem.pricingInfo.first().priceInfos?.size == 1 ) {
			val pricingInfo = dataItem.pricingInfo.first().priceInfos?.first()
			binding.tvShortDescription.show()
			pricingInfo?.let{
				val price = context.getString(StringIds.price_format, it.price)
				val currency = price + " ${it.currency ?: "€"}"
				binding.tvShortDescription.text = context.getString(StringIds.price_preview_description_text, it.category, currency )
			}
		} else {
			binding.tvShortDescription.hide()
		}
		// The season children are removed when collapsing, so expanding again starts from an empty
		// list.
		binding.list.hide()
		binding.list.removeAllViews()
	}

	private fun setExpandState(dataItem: PoiPricingExpandableItem) {
		binding.icon.setImageResource(DrawableIds.ic_chevron_up_black_secondary)
		binding.tvShortDescription.hide()
		binding.icon.show()
		binding.list.show()
		// The list is cleared before the seasons are added, so a repeated expand does not
		// duplicate children. Only index 0 is flagged as the first item, which gives it extra top
		// padding.
		binding.list.removeAllViews()
		dataItem.pricingInfo.forEachIndexed { index, priceSeason ->
			PoiDetailsPricingSeason(context).also {
				binding.list.addView(it, index)
				it.setData(priceSeason, index == 0)
			}
		}
	}

}

/*
 * View holder for the load-more card. It maps the item's recommendation type to a label and hands
 * that type back to onLoadMore when the card is tapped.
 */
package de.renmeno.mobile.travelsuite.ui.poi.overview.elements

import core.base.ui.adapter.BindingViewHolder
import app.resources3.StringIds
import app.ui.binding.CardTextBinding
import de.renmeno.mobile.travelsuite.data.explore.model.RecommendationType

class LoadMoreLargeHorizontalVH(
    binding: CardTextBinding,
    private val onLoadMore: (type: RecommendationType) -> Unit
) : BindingViewHolder<LoadMoreLargeHorizontalItem, CardTextBinding>(binding) {

    override fun bind(dataItem: LoadMoreLargeHorizontalItem) {
        // The listener captures the item bound at this point, so a rebind replaces it with the new
        // item's type.
        binding.root.setOnClickListener {
            onLoadMore(dataItem.recommendationType)
        }
        binding.text.setText(
            when (dataItem.recommendationType) {
                RecommendationType.ADAC_RECOMMENDATION -> StringIds.show_more_item_description_trip
                RecommendationType.PERSONAL_RECOMMENDATION -> StringIds.show_more_item_description_suggestion
                RecommendationType.TRIP -> StringIds.show_more_item_description_trip
                RecommendationType.OFFER -> StringIds.show_more_item_description_offer
                else -> StringIds.show_more_item_description_trip
            }
        )
    }
}

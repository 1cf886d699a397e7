/*
 * Binds a list row holding one show-all button whose label depends on the row's recommendation
 * type; a click reports that type back through the onClick callback given at construction.
 */
package de.renmeno.mobile.travelsuite.ui.shared.viewHolders

import core.base.ui.adapter.BindingViewHolder
import app.resources3.StringIds
import app.ui.binding.TwoButtonsBinding
import app.util.show
import de.renmeno.mobile.travelsuite.data.explore.model.RecommendationType

class HorizontalShowMoreButtonVH(
    binding : TwoButtonsBinding,
    private val onClick : (RecommendationType) -> Unit
) : BindingViewHolder<HorizontalShowMoreButton, TwoButtonsBinding>(binding) {

    override fun bind(dataItem: HorizontalShowMoreButton) {
        binding.button.show()

        // As an expression this when must cover every RecommendationType value, so adding a value
        // will not compile until it is given a label here.
        val buttonTextRes = when (dataItem.recommendationType){
            RecommendationType.TRIP, RecommendationType.PERSONAL_RECOMMENDATION ->
                StringIds.button_show_all_recommendations
            RecommendationType.ADAC_RECOMMENDATION, RecommendationType.FALLBACK ->
                StringIds.button_show_all_adac_tips
            RecommendationType.OFFER ->
                StringIds.button_show_all_offers
        }

        binding.button.text = context.getString(buttonTextRes)
        binding.button.setOnClickListener { onClick(dataItem.recommendationType) }
    }
}

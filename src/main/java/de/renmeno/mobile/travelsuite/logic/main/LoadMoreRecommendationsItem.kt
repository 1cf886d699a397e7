package de.renmeno.mobile.travelsuite.logic.main

import de.renmeno.mobile.travelsuite.data.poi.RecommendationType
import de.renmeno.mobile.travelsuite.ui.shared.elements.LoadMoreItem
import de.renmeno.tourset.R

/**
 * Load Tips item  - clickable button for loading more poi elements to recommendations list.
 */
data class LoadMoreRecommendationsItem(
    val recommendationType: RecommendationType
) : LoadMoreItem() {

    override val buttonStringRes: Int
        get() = when (recommendationType) {
            // ADAC and FALLBACK share the ADAC-tips label; every other type keeps the default text
            // from LoadMoreItem.
            RecommendationType.ADAC,
            RecommendationType.FALLBACK -> R.string.button_show_all_adac_tips
            else -> super.buttonStringRes
        }

}

package de.renmeno.mobile.travelsuite.ui.explore.elements

import de.renmeno.mobile.travelsuite.ui.shared.viewHolders.LoadMoreItem
import resources.R

/**
 * Load-more item whose button shows all recommendations.
 */
class ShowAllRecommendationsItem : LoadMoreItem() {
    override val buttonStringRes = R.string.button_show_all_adac_tips
    /**
     * Dividers are on here, and each new instance is a separate item.
     */
    override var showDividers = true
}

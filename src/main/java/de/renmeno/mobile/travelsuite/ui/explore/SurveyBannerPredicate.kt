/*
 * Accepts a diff item only when it is a survey banner item.
 */
package de.renmeno.mobile.travelsuite.ui.explore

import app.diff.ItemDiffCallback
import de.renmeno.mobile.travelsuite.ui.explore.survey.SurveyBannerItem

object SurveyBannerPredicate : (ItemDiffCallback) -> Boolean {
    override fun invoke(item: ItemDiffCallback): Boolean =
        item is SurveyBannerItem
}

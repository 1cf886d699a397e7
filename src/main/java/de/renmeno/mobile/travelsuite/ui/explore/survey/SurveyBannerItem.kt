package de.renmeno.mobile.travelsuite.ui.explore.survey

import app.diff.ItemDiffCallback
import app.listing.ListItem
import de.renmeno.mobile.travelsuite.data.survey.model.SurveyDetail

/**
 * The explore list's card that invites the user to a survey; one card per survey.
 */
data class SurveyBannerItem(val data: SurveyDetail) : ListItem {
    override var showDividers: Boolean = false

    override fun <T : ItemDiffCallback> areItemsTheSame(other: T): Boolean =
        other is SurveyBannerItem && other.data.surveyId == data.surveyId
}

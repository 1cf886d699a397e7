/*
 * Supplies the fixed step lists for two ticket tutorials, each with two steps built from string
 * resource ids and a shared line-margin dimension. Both lists are rebuilt on every call, and only
 * the final step sets isLastStep.
 */
package de.renmeno.mobile.travelsuite.data.ticket.purchaseTutorial

import app.resources6.DimenIds
import app.resources3.StringIds
import textutil.toResolvableText

object TicketPurchaseTutorials {

    /**
     * The overview-screen steps use the medium margin, while the tutorial screen uses xlarge.
     * Titles and descriptions otherwise follow the same step 1 and step 2 pattern.
     */
    fun getOverviewScreenTutorialSteps(): List<DTicketTutorialStepItem> {
        return listOf(
            DTicketTutorialStepItem(
                stepNum = 1,
                stepTitle = StringIds.d_ticket_overview_tutorial_step_1_title.toResolvableText(),
                stepDescription = StringIds.d_ticket_overview_tutorial_step_1_description.toResolvableText(),
                verticalLineMargin = DimenIds.margin_padding_size_medium
            ),
            DTicketTutorialStepItem(
                stepNum = 2,
                stepTitle = StringIds.d_ticket_overview_tutorial_step_2_title.toResolvableText(),
                stepDescription = StringIds.d_ticket_overview_tutorial_step_2_description.toResolvableText(),
                verticalLineMargin = DimenIds.margin_padding_size_medium,
                isLastStep = true
            )
        )
    }

    fun getTutorialScreenSteps(): List<DTicketTutorialStepItem> {
        return listOf(
            DTicketTutorialStepItem(
                stepNum = 1,
                stepTitle = StringIds.d_ticket_tutorial_screen_step_1_title.toResolvableText(),
                stepDescription = StringIds.d_ticket_tutorial_screen_step_1_description.toResolvableText(),
                verticalLineMargin = DimenIds.margin_padding_size_xlarge
            ),
            DTicketTutorialStepItem(
                stepNum = 2,
                stepTitle = StringIds.d_ticket_tutorial_screen_step_2_title.toResolvableText(),
                stepDescription = StringIds.d_ticket_tutorial_screen_step_2_description.toResolvableText(),
                verticalLineMargin = DimenIds.margin_padding_size_xlarge,
                isLastStep = true
            )
        )
    }

}

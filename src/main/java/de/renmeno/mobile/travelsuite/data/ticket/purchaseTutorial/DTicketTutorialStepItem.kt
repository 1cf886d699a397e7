/*
 * Holds one numbered tutorial step as a list item with no per-edge margins, compared by its
 * data-class fields.
 */
package de.renmeno.mobile.travelsuite.data.ticket.purchaseTutorial

import app.diff.ItemDiffCallback
import app.listing.ListItem
import ui.text.ResolvableText

data class DTicketTutorialStepItem(
    val stepNum: Int,
    val stepTitle: ResolvableText,
    val stepDescription: ResolvableText,
    val verticalLineMargin: Int,
    val isLastStep: Boolean = false,
) : ListItem {

    override var showDividers: Boolean = false

    override fun marginStart(parent: ListItem): Int? = null

    override fun marginEnd(parent: ListItem): Int? = null

    override fun marginTop(parent: ListItem): Int? = null

    override fun marginBottom(parent: ListItem): Int? = null

    /**
     * Data-class equality covers only constructor fields, so showDividers never affects either
     * diff check.
     */
    override fun <T : ItemDiffCallback> areItemsTheSame(other: T): Boolean = other == this

    override fun <T : ItemDiffCallback> areContentsTheSame(other: T): Boolean = other == this
}

/*
 * Builds the fixed content of the tutorial screen: a title header, a spacer, and then the steps
 * supplied by TicketPurchaseTutorials. The list is built once, when the view model is created, and
 * exposed as a read-only StateFlow that nothing here updates.
 */
package de.renmeno.mobile.travelsuite.ui.ticket.purchaseTutorial

import androidx.lifecycle.ViewModel
import de.renmeno.mobile.travelsuite.data.ticket.purchaseTutorial.DTicketTutorialStepItem
import de.renmeno.mobile.travelsuite.data.ticket.purchaseTutorial.TicketPurchaseTutorials
import de.renmeno.mobile.travelsuite.ui.shared.viewHolders.EmptySpaceItem
import de.renmeno.mobile.travelsuite.ui.shared.viewHolders.MainListTitleHeaderItem
import design.R.dimen
import app.diff.ItemDiffCallback
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import resources.R.string.d_ticket_tutorial_screen_header_title
import ui.text.ReferenceStringHolder

class TicketPurchaseTutorialViewModel : ViewModel() {

    // Exposed read-only StateFlow for consumers to observe the tutorial items
    val items = MutableStateFlow(createItems(TicketPurchaseTutorials.getTutorialScreenSteps())).asStateFlow()

    /**
     * The result always has two more entries than steps. For example, three steps give five items,
     * and an empty list gives only the header and spacer.
     */
    private fun createItems(steps: List<DTicketTutorialStepItem>): List<ItemDiffCallback> {
        // Header and spacing come before the tutorial steps
        val result = mutableListOf<ItemDiffCallback>(
            MainListTitleHeaderItem(ReferenceStringHolder(d_ticket_tutorial_screen_header_title), bottomMarginRes = dimen.margin_padding_size_xsmall),
            EmptySpaceItem(dimen.margin_padding_size_medium)
        )
        // Steps keep their given order after the two fixed items.
        result += steps

        return result
    }
}

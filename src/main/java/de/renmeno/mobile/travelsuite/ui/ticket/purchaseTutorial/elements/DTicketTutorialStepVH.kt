/*
 * Binds one purchase-tutorial step into a list row, showing its number, title and description,
 * plus a vertical line below every step except the last. The untyped bind casts the item and
 * delegates to the typed overload.
 */
package de.renmeno.mobile.travelsuite.ui.ticket.purchaseTutorial.elements

import de.renmeno.mobile.travelsuite.data.ticket.purchaseTutorial.DTicketTutorialStepItem
import app.ui.binding.TutorialStepBinding

import app.util.setMargins

import util.resetMargins
import app.util.visible

import app.diff.BindingViewHolder

class DTicketTutorialStepVH(binding: TutorialStepBinding) :
    BindingViewHolder(
        binding,
    ) {

    override fun bind(dataItem: Any?) = bind(dataItem as DTicketTutorialStepItem)

    fun bind(dataItem: DTicketTutorialStepItem) {
        binding as TutorialStepBinding
        binding.numberText.text = dataItem.stepNum.toString()
        binding.titleText.text = dataItem.stepTitle.resolve(context)
        binding.descriptionText.text = dataItem.stepDescription.resolve(context)
        binding.verticalLine.visible(!dataItem.isLastStep)

        // The last step has no line below it, so its description drops the bottom margin that
        // otherwise leaves room for the line.
        if (dataItem.isLastStep) {
            binding.descriptionText.resetMargins()
        } else {
            binding.descriptionText.setMargins(bottom = dataItem.verticalLineMargin)
        }
    }
}

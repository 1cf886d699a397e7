package de.renmeno.mobile.travelsuite.ui.ticket.purchaseTutorial.elements

import de.renmeno.mobile.travelsuite.data.ticket.purchaseTutorial.DTicketTutorialStepItem
import app.ui.binding.TutorialStepBinding

import app.util.setMargins

import util.resetMargins
import app.util.visible as setVisible

import core.base.ui.adapter.BindingViewHolder

class DTicketTutorialStepVH(binding: TutorialStepBinding) :
    BindingViewHolder<DTicketTutorialStepItem, TutorialStepBinding>(
        binding,
    ) {

    override fun bind(dataItem: DTicketTutorialStepItem) {
        binding.numberText.text = dataItem.stepNum.toString()
        binding.titleText.text = dataItem.stepTitle.resolve(context)
        binding.tvStepDescription.text = dataItem.stepDescription.resolve(context)
        binding.viewVerticalLine.setVisible(!dataItem.isLastStep)

        // Holders are reused, so the last step must undo a bottom margin left by an earlier bind.
        if (dataItem.isLastStep) {
            binding.tvStepDescription.resetMargins()
        } else {
            // The margin leaves room below the description for the connecting vertical line.
            binding.tvStepDescription.setMargins(bottom = dataItem.verticalLineMargin)
        }
    }
}

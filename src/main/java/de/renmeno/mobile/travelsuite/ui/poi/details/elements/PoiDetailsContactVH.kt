/*
 * Binds a row of up to three contact buttons for phone, email and website; each opens the matching
 * intent and is hidden when its value is missing. Visibility is reset first, then trimmed
 * according to which contacts exist.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.elements

import android.view.View
import app.ui.binding.IconButtonsBinding
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiContactItem
import de.renmeno.mobile.travelsuite.util.androidPlatform.intent.IntentActionPresets
import core.base.ui.adapter.BindingViewHolder
import viewext.gone

class PoiDetailsContactVH(
    binding: IconButtonsBinding
) : BindingViewHolder<PoiContactItem, IconButtonsBinding>(binding) {

    override fun bind(dataItem: PoiContactItem) {
        // Everything is made visible first because a recycled holder may carry views hidden for an
        // earlier item.
        binding.first.visibility = View.VISIBLE
        binding.second.visibility = View.VISIBLE
        binding.third.visibility = View.VISIBLE
        binding.divider.visibility = View.VISIBLE
        binding.spacer.visibility = View.VISIBLE

        dataItem.phone?.also { element -> binding.first.setOnClickListener {
            IntentActionPresets.actionOpenDialer(context, element.phoneNumber)
        } } ?: binding.first.gone()

        dataItem.email?.also {
            element -> binding.second.setOnClickListener {
                IntentActionPresets.actionOpenEmail(context, element.email)
            }
        } ?: binding.second.gone()

        dataItem.website?.also {
            element ->
            binding.third.setOnClickListener {
                IntentActionPresets.actionOpenWebsite(context, element.website)
            }
        } ?: binding.third.gone()

        // Only the contacts that are present are counted. With 0 or 3 of them, the divider and
        // spacer stay visible.
        val counter = listOfNotNull(dataItem.email, dataItem.website, dataItem.phone)

        // One contact hides both separators; with two, the divider goes when phone is missing and
        // the spacer goes when website or email is missing.
        when (counter.size) {
            1 -> {
                binding.divider.gone()
                binding.spacer.gone()
            }
            2 -> {
                // Example: phone and email present, website null, so the divider stays and the
                // spacer is hidden.
                if (dataItem.phone == null) {
                    binding.divider.gone()
                }
                if (dataItem.website == null) {
                    binding.spacer.gone()
                }
                if (dataItem.email == null) {
                    binding.spacer.gone()
                }
            }
        }

    }
}

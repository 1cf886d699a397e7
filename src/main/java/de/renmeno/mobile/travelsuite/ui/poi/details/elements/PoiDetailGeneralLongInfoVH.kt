/*
 * Shows a long-info item as a text pair: the title in secondText and the description, parsed from
 * HTML and trimmed, in firstText.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.elements

import app.ui.binding.ScalableTextPairBinding
import de.renmeno.mobile.travelsuite.util.androidPlatform.view.textView.makeClickableLinks
import app.text.fromHtmlTrimmed
import core.base.ui.adapter.BindingViewHolder

class PoiDetailGeneralLongInfoVH(binding: ScalableTextPairBinding) :
    BindingViewHolder<PoiDetailGeneraLongInfoItem, ScalableTextPairBinding>(binding) {

    override fun bind(dataItem: PoiDetailGeneraLongInfoItem) {
        binding.secondText.text = dataItem.title
        binding.firstText.text = dataItem.description.fromHtmlTrimmed()
        // Runs after the parsed description is set, so the links act on that text.
        binding.firstText.makeClickableLinks()
    }

}

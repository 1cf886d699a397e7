/*
 * Fills one pricing entry view from a PoiDetailSinglePriceInfo. setData writes the category and
 * the formatted price, shows the online price row only when an online price exists, and builds a
 * multi-line description from the age range, the adult and child counts and free text. The binding
 * is inflated and attached once, so setData can be called again, and each call resets the text and
 * visibility of every optional row.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.elements

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import de.renmeno.mobile.travelsuite.databinding.ElementPricingSingleInfoBinding
import de.renmeno.mobile.travelsuite.ui.poi.details.model.defaultPoi.PoiDetailSinglePriceInfo
import app.util.hide
import app.util.show
import res.R

class PoiDetailsPricingSingle(context: Context, attributeSet: AttributeSet? = null) :
    ConstraintLayout(context, attributeSet) {

    private val binding: ElementPricingSingleInfoBinding =
        ElementPricingSingleInfoBinding.inflate(LayoutInflater.from(context), this, true)

    fun setData(data: PoiDetailSinglePriceInfo) {
        val resources = context.resources
        binding.uiPricingTitle.text = data.category
        // The currency falls back to the euro sign when it is null, and the online price below
        // uses the same fallback.
        binding.uiPricingPrice.text = context.getString(R.string.price_format, data.price) +
                (data.currency ?: "€")
        // The online title and price are shown or hidden together, so the title does not appear
        // without its price.
        data.onlinePrice?.let {
            binding.uiOnlinePricingTitle.show()
            binding.uiOnlinePricingPrice.show()
            binding.uiOnlinePricingPrice.text = context.getString(R.string.price_format, data.onlinePrice) +
                    (data.currency ?: "€")
        } ?: run {
            binding.uiOnlinePricingTitle.hide()
            binding.uiOnlinePricingPrice.hide()
        }

        val ageFrom = data.ageFrom
        val ageTo = data.ageTo
        val adults = data.amountOfAdults
        val children = data.amountOfChildren

        val descriptionLines = arrayListOf<String>()
        // When both bounds are set, one range line is added. Otherwise each bound that is present
        // gets its own plural line, and no line is added when both are null.
        if (ageFrom != null && ageTo != null)
            descriptionLines.add(context.getString(R.string.from_to_years, ageFrom, ageTo))
        else {
            if (ageFrom != null)
                // The value is passed twice: once to choose the plural form and once as the format
                // argument.
                descriptionLines.add(resources.getQuantityString(R.plurals.from_x_years, ageFrom, ageFrom))
            if (ageTo != null)
                descriptionLines.add(resources.getQuantityString(R.plurals.to_x_years, ageTo, ageTo))
        }
        var amountInfo: String? = null
        // The counts form a single line, with adults and children joined by " + " when both are
        // set, or just the one that is present.
        if (adults != null && children != null)
            amountInfo = resources.getQuantityString(R.plurals.x_adults, adults, adults) + " + " +
                    resources.getQuantityString(R.plurals.x_children, children, children)
        else if (adults != null)
            amountInfo = resources.getQuantityString(R.plurals.x_adults, adults, adults) else if (children != null)
            amountInfo = resources.getQuantityString(R.plurals.x_children, children, children)
        if (amountInfo != null) descriptionLines.add(amountInfo)
        val description = data.description
        if (description != null) descriptionLines.add(description)

        if (descriptionLines.isNotEmpty()) {
            binding.uiPricingDescription.show()
            binding.uiPricingDescription.text = descriptionLines.joinToString("\n")
        } else {
            binding.uiPricingDescription.hide()
        }
    }

}

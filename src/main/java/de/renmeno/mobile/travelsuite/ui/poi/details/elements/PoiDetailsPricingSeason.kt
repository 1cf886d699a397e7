/*
 * Renders one pricing season. It fills an optional title, an optional localized start date, one
 * PoiDetailsPricingSingle row per price, and an optional HTML description with clickable links.
 * Each optional part is shown when its value is non-null and hidden otherwise, so a reused view
 * never keeps stale text.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.elements

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import de.renmeno.mobile.travelsuite.databinding.ElementPricingSeasonInfoBinding
import de.renmeno.mobile.travelsuite.ui.poi.details.model.defaultPoi.PoiDetailSeasonPriceInfo
import de.renmeno.mobile.travelsuite.util.androidPlatform.view.textView.makeClickableLinks
import app.text.fromHtmlTrimmed
import de.renmeno.mobile.travelsuite.util.localization.LocalizationHelper
import org.threeten.bp.format.DateTimeFormatter
import app.resources3.StringIds
import app.resources6.DimenIds
import app.util.hide
import app.util.show

class PoiDetailsPricingSeason @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {

	private val binding = ElementPricingSeasonInfoBinding.inflate(LayoutInflater.from(context), this, true)

	fun setData(data: PoiDetailSeasonPriceInfo, firstItem: Boolean) {
		if (firstItem) {
			// Only the first season gets the micro top padding. Other seasons keep the container's
			// existing padding.
			binding.container.setPadding(0, resources.getDimensionPixelSize(DimenIds.margin_padding_size_micro), 0, 0)
		}
		data.seasonName?.let{
			binding.uiSeasonTitle.show()
			binding.uiSeasonTitle.text = it
		} ?: binding.uiSeasonTitle.hide()

		data.validFrom?.let {
			binding.uiSeasonStart.show()
			// The date pattern comes from a string resource and the locale from
			// LocalizationHelper, so both the order and the language follow the app's
			// localization. The result is then wrapped in the date_from text.
			val date = it.format(DateTimeFormatter.ofPattern(context.getString(StringIds.season_date_format), LocalizationHelper.getLocale(context)))
			binding.uiSeasonStart.text = context.getString(StringIds.date_from, date)
		} ?: binding.uiSeasonStart.hide()

		// Clearing the price rows before adding new ones keeps repeated setData calls from
		// stacking rows.
		binding.uiSeasonPrices.removeAllViews()

		// A null priceInfos adds no rows and leaves the container empty after the clear. Each row
		// is added at index i before its data is set.
		data.priceInfos?.forEachIndexed { i, price ->
			PoiDetailsPricingSingle(context).apply {
				binding.uiSeasonPrices.addView(this, i)
				setData(price)
			}
		}

		data.description?.let{
			binding.uiSeasonDescription.show()
			binding.uiSeasonDescription.text = it.fromHtmlTrimmed()
			binding.uiSeasonDescription.makeClickableLinks()
		} ?: binding.uiSeasonDescription.hide()

	}

}

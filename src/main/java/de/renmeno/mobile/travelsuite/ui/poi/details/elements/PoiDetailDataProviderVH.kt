/*
 * Binds a data-provider row in the point-of-interest details list and picks its layout by provider
 * type. Each branch sets the visibility of title, subtitle and icon itself, so a recycled holder
 * does not keep views from its previous item. Offer, Adac and Other rows put a shared heading in
 * valueText and the provider name in titleText. Wiki rows instead fill valueText with a
 * description whose POI name becomes a tappable link when a URL exists.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.elements

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import app.resources3.DrawableIds
import app.resources3.StringIds
import app.ui.binding.TicketRowBinding
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiDataProviderType
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiDetailDataProviderItem
import de.renmeno.mobile.travelsuite.util.androidPlatform.intent.IntentActionPresets
import de.renmeno.mobile.travelsuite.util.androidPlatform.view.imageView.load
import de.renmeno.mobile.travelsuite.util.glide.ScaledImageQuality
import de.renmeno.mobile.travelsuite.util.glide.ScaledImageUrl
import core.base.ui.adapter.BindingViewHolder
import viewext.gone
import app.util.show

class PoiDetailDataProviderVH(binding: TicketRowBinding) :
    BindingViewHolder<PoiDetailDataProviderItem, TicketRowBinding>(binding) {

    override fun bind(dataItem: PoiDetailDataProviderItem) {
            when (dataItem.providerType) {
                PoiDataProviderType.Offer -> {
                    binding.titleText.show()
                    binding.valueText.text = context.getString(StringIds.poi_detail_data_provider_title)
                    binding.titleText.text = dataItem.providerName
                    // Offer rows hide the icon and show an expiry subtitle in its place.
                    binding.icon.gone()
                    binding.subtitleText.show()
                    // Both templates receive the same formatted expiration date; isExpired only
                    // picks the wording.
                    binding.subtitleText.text = if (dataItem.isExpired)
                        context.getString(StringIds.poi_detail_expired_date_holder, dataItem.getExpirationDateFormatted())
                    else
                        context.getString(StringIds.poi_detail_no_expired_date_holder, dataItem.getExpirationDateFormatted())
                }
                PoiDataProviderType.Adac -> {
                    binding.titleText.show()
                    binding.valueText.text = context.getString(StringIds.poi_detail_data_provider_title)
                    // Adac rows ignore providerName and use a fixed name and a bundled icon.
                    binding.titleText.text = context.getString(StringIds.poi_detail_data_provider_adac_default_name)
                    binding.subtitleText.gone()
                    binding.icon.show()
                    binding.icon.setImageResource(DrawableIds.ic_adac_data_provider)
                }
                PoiDataProviderType.Wiki -> {
                    binding.titleText.gone()
                    binding.subtitleText.gone()
                    if (dataItem.providerUrl != null) {
                        val descriptionText = context.getString(StringIds.poi_detail_data_provider_wiki_description, dataItem.poiName)
                        // The span covers the first occurrence of poiName in the formatted text,
                        // e.g. a name of length 6 found at index 10 is spanned from 10 to 16.
                        val wikiNameStartIndex = descriptionText.indexOf(dataItem.poiName)

                        SpannableStringBuilder(descriptionText).also {
                            // Tapping the linked name opens providerUrl through the website intent
                            // preset.
                            it.setSpan(object : ClickableSpan() {
                                override fun onClick(widget: View) {
                                    IntentActionPresets.actionOpenWebsite(context, dataItem.providerUrl)
                                }
                            }, wikiNameStartIndex, wikiNameStartIndex + dataItem.poiName.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }.let {
                            binding.valueText.text = it
                        }

                        // Without LinkMovementMethod the TextView would not pass taps on to the
                        // ClickableSpan.
                        binding.valueText.movementMethod = LinkMovementMethod.getInstance()
                    } else {
                        // With no URL the same description is shown as plain text.
                        binding.valueText.text = context.getString(StringIds.poi_detail_data_provider_wiki_description, dataItem.poiName)
                    }
                    binding.icon.show()
                    // The provider logo is loaded as a thumbnail without cross-fade, as in the
                    // Other branch.
                    binding.icon.load(ScaledImageUrl(dataItem.providerLogo, ScaledImageQuality.THUMBNAIL), crossFade = false)
                }
                PoiDataProviderType.Other -> {
                    binding.titleText.show()
                    binding.valueText.text = context.getString(StringIds.poi_detail_data_provider_title)
                    binding.titleText.text = dataItem.providerName
                    binding.subtitleText.gone()
                    binding.icon.show()
                    binding.icon.load(ScaledImageUrl(dataItem.providerLogo, ScaledImageQuality.THUMBNAIL), crossFade = false)
                }
                else -> {

                }
            }
    }
}

/*
 * Fills the data-provider row of the details list, choosing header, description and logo by the
 * item's provider type. Two types show a description and one hides it. Logos come either from a
 * bundled drawable or from a thumbnail-quality URL load. For the wiki type with a URL, the header
 * becomes spannable text in which the POI name opens that URL when tapped.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.elements

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import core.base.ui.adapter.TypedViewHolder
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.DataProviderType
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiDataProviderItem
import de.renmeno.mobile.travelsuite.ui.shared.IntentActionPresets
import de.renmeno.mobile.travelsuite.util.extensions.load
import de.renmeno.mobile.travelsuite.util.extensions.makeGone
import de.renmeno.mobile.travelsuite.util.extensions.makeVisible
import de.renmeno.mobile.travelsuite.util.glide.ScaledImageQuality
import de.renmeno.mobile.travelsuite.util.glide.ScaledImageUrl
import de.renmeno.tourset.R
import kotlinx.android.synthetic.main.element_poi_details_data_provider.view.*

class PoiDetailsDataProviderVH(parent: ViewGroup) : TypedViewHolder<PoiDataProviderItem>(R.layout.element_poi_details_data_provider, parent) {
    override fun bind(dataItem: PoiDataProviderItem) {
        when (dataItem.providerType) {
            // This type ignores the item's own fields and uses only string and drawable resources
            // bundled with the app.
            DataProviderType.ADAC -> {
                itemView.tvDescription.makeVisible()

                itemView.tvHeader.text = context.getString(R.string.poi_detail_data_provider_title)
                itemView.tvDescription.text =
                    context.getString(R.string.poi_detail_data_provider_adac_default_name)

                itemView.ivProviderLogo
                    .setImageResource(R.drawable.ic_adac_data_provider)
            }
            DataProviderType.WWW -> {
                // Visibility is reset here because a reused row may last have shown the wiki type,
                // which hides the description.
                itemView.tvDescription.makeVisible()

                itemView.tvHeader.text = context.getString(R.string.poi_detail_data_provider_title)
                itemView.tvDescription.text = dataItem.description

                itemView.ivProviderLogo
                    .load(
                        ScaledImageUrl(
                            dataItem.logo,
                            ScaledImageQuality.THUMBNAIL
                        )
                    )
            }
            DataProviderType.WIKI -> {
                itemView.tvDescription.makeGone()

                // Without a URL, the header gets the same formatted text but stays plain, with no
                // clickable part.
                if (dataItem.url != null) {
                    val builder = SpannableStringBuilder(
                        context.getString(
                            R.string.poi_detail_data_provider_wiki_description,
                            dataItem.poiName
                        )
                    )

                    // indexOf finds the first occurrence of the name in the formatted text. For
                    // example, a three-letter name found at index 12 gets a span from 12 until 15,
                    // exclusive at both ends, so text inserted at either edge is not added to it.
                    val boldStart = builder.indexOf(dataItem.poiName)

                    builder.setSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            IntentActionPresets.actionOpenWebsite(context, dataItem.url)
                        }
                    }, boldStart, boldStart + dataItem.poiName.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    itemView.tvHeader.text = builder
                    // A ClickableSpan only receives taps when the TextView uses a link movement
                    // method, so without this line the name would not open the website.
                    itemView.tvHeader.movementMethod = LinkMovementMethod.getInstance()
                } else {
                    itemView.tvHeader.text =
                        context.getString(
                            R.string.poi_detail_data_provider_wiki_description,
                            dataItem.poiName
                        )
                }
                itemView.ivProviderLogo
                    .load(
                        ScaledImageUrl(
                            dataItem.logo,
                            ScaledImageQuality.THUMBNAIL
                        )
                    )
            }
        }

    }
}

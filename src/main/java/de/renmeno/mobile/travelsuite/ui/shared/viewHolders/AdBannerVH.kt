/*
 * Fills the ad banner layout from an AdBannerItem on each bind. It wires card and remove taps to
 * the optional callbacks and toggles the ad label, remove icon and subtitle holder. It also styles
 * the subtitle and sets the texts and image. Both styling branches set color, background and
 * horizontal padding, so a reused view keeps nothing from the previous item.
 */
package de.renmeno.mobile.travelsuite.ui.shared.viewHolders

import android.graphics.Color
import app.resources2.ColorRes
import app.util.ViewHelpers
import app.ui.binding.AdBannerBinding
import de.renmeno.mobile.travelsuite.util.androidPlatform.view.imageView.load
import de.renmeno.mobile.travelsuite.util.androidPlatform.view.textView.makeClickableLinks
import de.renmeno.mobile.travelsuite.util.glide.ScaledImageQuality
import de.renmeno.mobile.travelsuite.util.glide.ScaledImageUrl
import core.base.ui.adapter.BindingViewHolder
import app.text.fromHtmlTrimmed
import app.util.dpToPx

class AdBannerVH(
    binding: AdBannerBinding,
    val onClick: ((AdBannerItem)->Unit)? = null,
    val onRemoveClick: ((AdBannerItem)->Unit)? = null
) : BindingViewHolder<AdBannerItem, AdBannerBinding>(binding) {

    /**
     * Captured once at construction, before any bind recolors the view, so the plain branch can
     * restore the layout's original subtitle colors after a blue-styled item.
     */
    private val defaultSubtitleColors = binding.tvAdSubtitle.textColors

    override fun bind(dataItem: AdBannerItem) {
        // The listeners capture this bind's dataItem and are replaced on every bind; when a
        // callback is null, the tap does nothing.
        binding.cardView.setOnClickListener {
            onClick?.invoke(dataItem)
        }

        binding.ivRemove.setOnClickListener {
            onRemoveClick?.invoke(dataItem)
        }

        binding.galleyBanner.clipToOutline = true

        ViewHelpers.setVisible(binding.tvAd, dataItem.showAdsLabel)

        with(binding.tvAdSubtitle) {
            if (dataItem.showAdacBlue) {
                setTextColor(androidx.core.content.ContextCompat.getColor(this@AdBannerVH.context, ColorRes.white))
                setBackgroundResource(ColorRes.m3_adac_blue)
                // Adds 8 dp of horizontal padding around the colored background and keeps the
                // existing vertical padding.
                setPadding(dpToPx(8), paddingTop, dpToPx(8), paddingBottom)
            } else {
                setTextColor(defaultSubtitleColors)
                setBackgroundColor(Color.TRANSPARENT)
                setPadding(0, paddingTop, 0, paddingBottom)
            }
        }

        ViewHelpers.setVisible(binding.ivRemove, dataItem.showRemoveButton)
        // The subtitle holder is hidden when subtitle is null, empty or only whitespace.
        ViewHelpers.setVisible(binding.uiSubtitleHolder, !dataItem.subtitle.isNullOrBlank())


        binding.title.text = dataItem.title
        binding.tvAdSubtitle.text = dataItem.subtitle
        binding.shortDescription.text = dataItem.shortDescription
        // HTML in the long description is turned into styled text before makeClickableLinks runs
        // on the view.
        binding.tvAdLongDescription.text = dataItem.longDescription?.fromHtmlTrimmed()
        binding.tvAdLongDescription.makeClickableLinks()

        // A resource id is used first, then a non-null imageUrl loaded at high quality; with
        // neither, the drawable is cleared so a reused view drops the old image.
        dataItem.imageResId?.let {
            binding.galleyBanner.setImageResource(it)
        } ?: dataItem.imageUrl?.let {
            binding.galleyBanner.load(ScaledImageUrl(it, ScaledImageQuality.HIGH))
        } ?: binding.galleyBanner.setImageDrawable(null)
    }
}

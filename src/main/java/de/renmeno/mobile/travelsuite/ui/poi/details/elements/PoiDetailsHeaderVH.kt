/*
 * Binds a header item into the POI detail layout: name, bookmark button, share icon, type-specific
 * blocks, the product-line and city row, opening hours and distance. A full bind runs through
 * bindData. For a changed item, getPayload picks a payload string so that bind with a payload can
 * redraw only the opening hours or only the bookmark button. Each type-specific block hides its
 * views and clears its click listeners when the item is not of that type, so a reused holder shows
 * nothing left over from an earlier POI.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.elements

import android.view.View

import app.util.ViewUtils

import app.util.ViewHelpers

import de.renmeno.mobile.travelsuite.data.camping.model.CampingPoiItem
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiHeaderItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.BookmarkListener
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.OpenStatus
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.DefaultPoiItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.OfferPoiItem

import core.base.ui.adapter.BindingViewHolder


import app.resources3.StringIds

import de.renmeno.mobile.travelsuite.util.androidPlatform.intent.IntentActionPresets

import app.ui.binding.PoiDetailBinding

class PoiDetailsHeaderVH(
    binding: PoiDetailBinding,
    private val bookmarkListener: BookmarkListener?,
    private val onShareClicked: () -> Unit
) : BindingViewHolder<PoiHeaderItem, PoiDetailBinding>(binding) {

    override fun bind(dataItem: PoiHeaderItem) {
        bindData(dataItem)
    }

    /**
     * Only poiInfo is compared in the two narrow checks. Each check normalizes the one field it is
     * about and then compares the rest. For example, two items that differ only in isBookmarked
     * (true vs false) give PAYLOAD_BOOKMARK. Any other difference gives PAYLOAD_ALL, and equal
     * items give null.
     */
    override fun getPayload(oldItem: PoiHeaderItem, newItem: PoiHeaderItem): String? = when {
        oldItem.poiInfo.openingInfo != newItem.poiInfo.openingInfo && oldItem.poiInfo.asWithoutOpeningInfo() == newItem.poiInfo.asWithoutOpeningInfo() -> PAYLOAD_OPENING_HOURS
        oldItem.poiInfo.isBookmarked != newItem.poiInfo.isBookmarked && oldItem.poiInfo.asBookmarked(false) == newItem.poiInfo.asBookmarked(false) -> PAYLOAD_BOOKMARK
        oldItem != newItem -> PAYLOAD_ALL
        else -> null
    }

    /**
     * A payload string that is none of the three constants does nothing.
     */
    override fun bind(dataItem: PoiHeaderItem, payload: String) {
        when (payload) {
            PAYLOAD_OPENING_HOURS -> setOpeningInfoView(dataItem)
            PAYLOAD_BOOKMARK -> binding.bookmarkButton.setData(dataItem.poiInfo)
            PAYLOAD_ALL -> bindData(dataItem)
        }
    }

    /**
     * Called only for campsites. The link button is shown, labelled and made clickable only when
     * websiteWithReferral is non-null. Otherwise it is hidden and its listener cleared.
     */
    private fun bindCampsitePoiInfo(campingPoiItem: CampingPoiItem) {
        if (campingPoiItem.websiteWithReferral != null) {
            ViewHelpers.setTextRes(binding.btCampsiteLink, StringIds.poiDetail_open_campsite_button)
            ViewUtils.show(binding.btCampsiteLink)
            binding.btCampsiteLink.setOnClickListener { onCampsiteLinkClicked(campingPoiItem, it) }
        } else {
            ViewUtils.hide(binding.btCampsiteLink)
            binding.btCampsiteLink.setOnClickListener(null)
        }
    }

    private fun bindData(dataItem: PoiHeaderItem) {
        binding.scalableText.text = dataItem.poiInfo.name
        binding.bookmarkButton.setData(dataItem.poiInfo)
        // The listener is reassigned on every full bind, so a null bookmarkListener also clears
        // any earlier one.
        binding.bookmarkButton.toggleBookmarkListener = bookmarkListener
        ViewHelpers.setVisible(binding.ivShare, dataItem.supportsPoiLinkSharing)
        // The listener is set even when the icon is hidden by the line above.
        binding.ivShare.setOnClickListener { onShareButtonClicked(it) }
        if (dataItem.poiInfo is DefaultPoiItem) {
            bindDefaultPoiInfo(dataItem.poiInfo as DefaultPoiItem)
        } else {
            ViewUtils.hide(binding.firstIcon)
            ViewUtils.hide(binding.thirdText)
            ViewUtils.hide(binding.tourDurationInfo)
        }
        if (dataItem.poiInfo is OfferPoiItem) {
            bindOfferPoiInfo(dataItem.poiInfo as OfferPoiItem)
        } else {
            ViewUtils.hide(binding.firstText)
            ViewUtils.hide(binding.tvExpiryMessage)
        }
        // This needs both a CampingPoiItem and isCampsite(). Any other camping item gets the same
        // hidden button as a non-camping item.
        if (dataItem.poiInfo is CampingPoiItem && (dataItem.poiInfo as CampingPoiItem).isCampsite()) {
            bindCampsitePoiInfo(dataItem.poiInfo as CampingPoiItem)
        } else {
            ViewUtils.hide(binding.btCampsiteLink)
            binding.btCampsiteLink.setOnClickListener(null)
        }

        // The first match wins. The category names of the main product line come first, joined
        // with " / " (categories named A and B give "A / B"). Next is the main product line's own
        // text resource, and then the text of the first entry in productLines. The second branch
        // is also reached when mainProductLine exists but its categories are empty.
        val productLineText: String? = when {
            dataItem.poiInfo.mainProductLine != null && !dataItem.poiInfo.mainProductLine?.categories.isNullOrEmpty() -> {
                dataItem.poiInfo.mainProductLine?.categories?.joinToString(" / ") { it.name }
            }
            dataItem.poiInfo.mainProductLine?.productLine != null -> {
                dataItem.poiInfo.mainProductLine?.productLine?.textRes?.let { context.getString(it) }
            }
            !dataItem.poiInfo.productLines.isNullOrEmpty() -> {
                dataItem.poiInfo.productLines?.first()?.textRes?.let { context.getString(it) }
            }
            else -> null
        }
        // The text is cleared here as well as hidden, because the city block below decides on
        // fifthText by reading fourthText.text.
        if (dataItem.isCitySpecialPoiType || productLineText.isNullOrEmpty()) {
            ViewUtils.hide(binding.fourthText)
            ViewUtils.hide(binding.fifthText)
            binding.fourthText.text = null
        } else {
            ViewUtils.show(binding.fourthText)
            ViewUtils.show(binding.fifthText)
            binding.fourthText.text = productLineText
        }

        // This must run after the product-line block. fifthText ends up visible only when both the
        // city and a product-line text are shown. Since fifthText is only ever shown here, a
        // hidden city always hides it.
        if (dataItem.isCitySpecialPoiType || dataItem.poiInfo.city == null) {
            ViewUtils.hide(binding.secondText)
            ViewUtils.hide(binding.fifthText)
        } else {
            ViewUtils.show(binding.secondText)
            if (!binding.fourthText.text.isNullOrEmpty()) {
                ViewUtils.show(binding.fifthText)
            }
            binding.secondText.text = dataItem.poiInfo.city
        }
        setOpeningInfoView(dataItem)
        binding.distanceInfo.setData(dataItem.poiInfo)
    }

    private fun bindDefaultPoiInfo(defaultPoiItem: DefaultPoiItem) {
        if (defaultPoiItem.benefits == true) {
            ViewUtils.show(binding.firstIcon)
            ViewUtils.show(binding.thirdText)
        } else {
            ViewUtils.hide(binding.firstIcon)
            ViewUtils.hide(binding.thirdText)
        }
        if (defaultPoiItem.tourInfo?.duration != null || defaultPoiItem.tourInfo?.distance != null) {
            ViewUtils.show(binding.tourDurationInfo)
            binding.tourDurationInfo.set(defaultPoiItem.tourInfo)
        } else {
            ViewUtils.hide(binding.tourDurationInfo)
        }
    }

    private fun bindOfferPoiInfo(offerPoiItem: OfferPoiItem) {
        // The price is shown only for a non-expired offer that has a minimum price.
        if (offerPoiItem.offerMinPrice != null && !offerPoiItem.isExpired) {
            ViewUtils.show(binding.firstText)
            binding.firstText.text = offerPoiItem.offerMinPrice?.let { ViewUtils.formatPriceFrom(it, context) }
        } else {
            ViewUtils.hide(binding.firstText)
        }
        // The booking button and the provider info appear only for a non-expired offer with a
        // booking link. When there is no provider, the provider info is hidden while the button
        // stays.
        if (offerPoiItem.bookingLink != null && !offerPoiItem.isExpired) {
            ViewUtils.show(binding.btOfferLink)
            ViewHelpers.setTextRes(binding.btOfferLink, StringIds.poiDetail_book_offer_button)
            binding.btOfferLink.setOnClickListener { onOfferLinkClicked(offerPoiItem, it) }
            offerPoiItem.offerBookingProvider?.let {
                ViewUtils.show(binding.tvBookingProviderInfo)
                binding.tvBookingProviderInfo.text = it.providerInformation.resolve(context)
                // non-null result so the elvis branch runs only without a provider
                @Suppress("USELESS_CAST")
                (Unit as Unit?)
            } ?: ViewUtils.hide(binding.tvBookingProviderInfo)
        } else {
            ViewUtils.hide(binding.btOfferLink)
            ViewUtils.hide(binding.tvBookingProviderInfo)
            binding.btOfferLink.setOnClickListener(null)
        }
        // The expiry message is visible exactly when the offer is expired, whether or not it has a
        // price or link.
        ViewHelpers.setVisible(binding.tvExpiryMessage, offerPoiItem.isExpired)
    }

    /**
     * Opening hours are hidden when openingInfo is null, when its status is UNKNOWN, or for a
     * city-special item. Otherwise they are shown with the info set.
     */
    private fun setOpeningInfoView(dataItem: PoiHeaderItem) {
        dataItem.poiInfo.openingInfo
            ?.let { info -> if (info.status == OpenStatus.UNKNOWN || dataItem.isCitySpecialPoiType) null else info }
            ?.let {
                ViewUtils.show(binding.openingHoursInfo)
                binding.openingHoursInfo.set(it)
                // non-null result so the elvis branch runs only without opening info
                @Suppress("USELESS_CAST")
                (Unit as Unit?)
            } ?: ViewUtils.hide(binding.openingHoursInfo)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onShareButtonClicked(view: View) {
        onShareClicked()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onOfferLinkClicked(item: OfferPoiItem, view: View) {
        // The listener calling this is attached only when bookingLink was non-null at bind time.
        IntentActionPresets.actionOpenWebsite(context, item.bookingLink!!)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onCampsiteLinkClicked(item: CampingPoiItem, view: View) {
        // websiteWithReferral is checked again at click time, so a null value opens nothing.
        item.websiteWithReferral?.let { IntentActionPresets.actionOpenWebsite(context, it) }
    }

    /**
     * getPayload returns these strings and bind compares against them, so the two must stay in
     * step.
     */
    companion object {
        private const val PAYLOAD_ALL = "PAYLOAD_ALL"
        private const val PAYLOAD_OPENING_HOURS = "PAYLOAD_OPENING_HOURS"
        private const val PAYLOAD_BOOKMARK = "PAYLOAD_BOOKMARK"
    }

}

/*
 * Builds the POI header row holder. It inflates the header layout and checks eighteen child views
 * by ID and class. It keeps sixteen of them with the ConstraintLayout root in a PoiDetailBinding.
 * PoiDetailsHeaderVH gets that binding plus a bookmark listener and a share action, both drawn
 * from the activity passed in. Lookups run top to bottom, so when several views are absent only
 * the first one is reported. The bookmark view model is read from the activity on each build, not
 * once at construction.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.poiDetails

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton
import de.renmeno.mobile.travelsuite.ui.bookmarkPlugin.ManageBookmarkViewModel
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.PoiDetailsHeaderVH
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.DistanceInfoView
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.OpeningHoursInfo
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.TourDurationInfoView
import de.renmeno.mobile.travelsuite.util.androidPlatform.sharedViewElements.BookmarkButton
import de.renmeno.mobile.travelsuite.util.androidPlatform.sharedViewElements.ScalableTextView
import androidutil.AbstractServiceLocator
import app.resources3.LayoutIds
import app.resources3.ViewIds
import app.ui.adapter.BaseViewHolder
import app.ui.adapter.ViewHolderFactory
import recycler.asBaseViewHolder
import app.ui.binding.PoiDetailBinding

/**
 * The activity reference is held for the factory's whole lifetime and used on every build call.
 */
class PoiDetailsHeaderFactory(c: Class<*>, private val activity: PoiDetailsActivity)
    : ViewHolderFactory(c) {

    override fun build(parent: ViewGroup): BaseViewHolder {
        val context = parent.context
        val view = LayoutInflater.from(context).inflate(LayoutIds.element_poi_details_header, parent, false) // R.layout.element_poi_details_header

        // Reports a required child view that the inflated layout lacks
        fun missing(id: Int): Nothing =
                throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

        // Each lookup casts to a nullable type. Null goes to missing and a NullPointerException,
        // while a view of the wrong class throws ClassCastException instead.
        val btCampsiteLink = AbstractServiceLocator.findDescendantView(view, ViewIds.btCampsiteLink) as MaterialButton?
                ?: missing(ViewIds.btCampsiteLink)
        val btOfferLink = AbstractServiceLocator.findDescendantView(view, ViewIds.btOfferLink) as MaterialButton?
                ?: missing(ViewIds.btOfferLink)
        val cbPoiBookmark = AbstractServiceLocator.findDescendantView(view, ViewIds.cbPoiBookmark) as BookmarkButton?
                ?: missing(ViewIds.cbPoiBookmark)
        val distanceInfoView = AbstractServiceLocator.findDescendantView(view, ViewIds.distance_info_view) as DistanceInfoView?
                ?: missing(ViewIds.distance_info_view)
        val ivPoiBenefits = AbstractServiceLocator.findDescendantView(view, ViewIds.ivPoiBenefits) as AppCompatImageView?
                ?: missing(ViewIds.ivPoiBenefits)
        val ivShare = AbstractServiceLocator.findDescendantView(view, ViewIds.ivShare) as AppCompatImageView?
                ?: missing(ViewIds.ivShare)
        val poiOpeningInfo = AbstractServiceLocator.findDescendantView(view, ViewIds.poiOpeningInfo) as OpeningHoursInfo?
                ?: missing(ViewIds.poiOpeningInfo)
        val poiTourInfo = AbstractServiceLocator.findDescendantView(view, ViewIds.poiTourInfo) as TourDurationInfoView?
                ?: missing(ViewIds.poiTourInfo)
        // Only checked for presence, not kept in the binding
        AbstractServiceLocator.findDescendantView(view, ViewIds.poiTypeHolder) as LinearLayoutCompat?
                ?: missing(ViewIds.poiTypeHolder)
        // These two lookups are cast only to TextView, so any TextView subclass in the layout
        // passes, unlike the AppCompatTextView lookups around them.
        val tvBookingProviderInfo = AbstractServiceLocator.findDescendantView(view, ViewIds.tvBookingProviderInfo) as TextView?
                ?: missing(ViewIds.tvBookingProviderInfo)
        val tvExpiryMessage = AbstractServiceLocator.findDescendantView(view, ViewIds.tvExpiryMessage) as TextView?
                ?: missing(ViewIds.tvExpiryMessage)
        val tvOfferPrice = AbstractServiceLocator.findDescendantView(view, ViewIds.tvOfferPrice) as AppCompatTextView?
                ?: missing(ViewIds.tvOfferPrice)
        val tvPoiCity = AbstractServiceLocator.findDescendantView(view, ViewIds.tvPoiCity) as AppCompatTextView?
                ?: missing(ViewIds.tvPoiCity)
        val tvPoiCityDivider = AbstractServiceLocator.findDescendantView(view, ViewIds.tvPoiCityDivider) as AppCompatTextView?
                ?: missing(ViewIds.tvPoiCityDivider)

        // The title must be a ScalableTextView. A plain text view under this ID would throw
        // ClassCastException here.
        val tvPoiTitle = AbstractServiceLocator.findDescendantView(view, ViewIds.tvPoiTitle) as ScalableTextView?
                ?: missing(ViewIds.tvPoiTitle)
        val tvPoiType = AbstractServiceLocator.findDescendantView(view, ViewIds.tvPoiType) as AppCompatTextView?
                ?: missing(ViewIds.tvPoiType)
        val tvPoiTypeDividerType = AbstractServiceLocator.findDescendantView(view, ViewIds.tvPoiTypeDividerType) as AppCompatTextView?
                ?: missing(ViewIds.tvPoiTypeDividerType)
        // Only checked for presence, not kept in the binding
        AbstractServiceLocator.findDescendantView(view, ViewIds.uiExtraInfoHolder) as LinearLayoutCompat?
                ?: missing(ViewIds.uiExtraInfoHolder)

        // All seventeen arguments are positional and seven of them are text views, five of one
        // type. A swapped pair of those would still compile and only show as text in the wrong
        // place, so the order has to follow the PoiDetailBinding constructor.
        val poiDetailBinding = PoiDetailBinding(
                (view as ConstraintLayout),
                btCampsiteLink,
                btOfferLink,
                cbPoiBookmark,
                distanceInfoView,
                ivPoiBenefits,
                ivShare,
                poiOpeningInfo,
                poiTourInfo,
                tvBookingProviderInfo,
                tvExpiryMessage,
                tvOfferPrice,
                tvPoiCity,
                tvPoiCityDivider,
                tvPoiTitle,
                tvPoiType,
                tvPoiTypeDividerType
        )
        // Because this is read on each call, every holder gets whichever bookmark view model the
        // activity holds at the moment it is built.
        val manageBookmarkViewModel: ManageBookmarkViewModel = activity.bookmarkViewModel
        // Each build creates a new BookmarkListenerAdapter around the view model and a new
        // ShareLinkAction for the same activity. The holder reaches the view model only through
        // that adapter.
        return asBaseViewHolder(PoiDetailsHeaderVH(poiDetailBinding, BookmarkListenerAdapter(manageBookmarkViewModel), ShareLinkAction(activity)))
    }


}

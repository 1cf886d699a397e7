/*
 * A compound layout that shows one POI: title, type or street, city, opening status, offer price,
 * expiry notice, bookmark toggle, distance, benefit icon and tour info. Three XML flags are read
 * once in the constructor: street display, compact mode and whether empty tour space collapses.
 * setAllData applies these flags on every full fill. setBookmark and setDistance each refresh a
 * single part and suit partial updates. The category divider's visibility is computed last from
 * the visibility already given to its neighbours, so it must stay after those steps.
 */
package de.renmeno.mobile.travelsuite.ui.poi.overview.elements

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.util.ViewHelpers
import de.renmeno.mobile.travelsuite.databinding.ElementPoiInfoBinding
import de.renmeno.mobile.travelsuite.data.tracking.model.EventTrackingData
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.BasePoiItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.DefaultPoiItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.OfferPoiItem
import resources.R
import app.util.formatPriceFrom
import app.util.hide
import app.util.show

class PoiInfoView : ConstraintLayout {
    val binding: ElementPoiInfoBinding

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Inflating with this view as the root attaches the layout, and only then can bind(this)
        // find the child views.
        LayoutInflater.from(context).inflate(R.layout.element_poi_info, this)
        binding = inflateBinding()
        // Without attributes, all three flags keep their default of false.
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.PoiInfoView,
            )

            // The property initializers below run before this constructor body, so the values read
            // here are not overwritten. This flag serves only as the default for setAllData's
            // showStreet parameter.
            _showStreet = typedArray.getBoolean(R.styleable.PoiInfoView_showStreet, false)
            isCompact = typedArray.getBoolean(R.styleable.PoiInfoView_isCompact, false)
            goneEmptyTourSpace = typedArray.getBoolean(R.styleable.PoiInfoView_goneEmptyTourSpace, false)
            typedArray.recycle()
        }
    }

    var moreButtonClick: (() -> Unit)? = null
    private var _showStreet = false
    private var isCompact = false

    private var goneEmptyTourSpace = false

    /**
     * Nothing is stored here; reads and writes go straight to the bookmark view.
     */
    var eventTrackingData: EventTrackingData?
        get() = binding.cbPoiBookmark.eventTrackingData
        set(value) {
            binding.cbPoiBookmark.eventTrackingData = value
        }

    fun setAllData(
        dataItem: BasePoiItem,
        showStreet: Boolean = _showStreet,
        showMoreButton: Boolean = false,
        showBookmarkButton: Boolean = true,
        showPrice: Boolean = false,
    ) {
        with(binding) {
            // The listener runs whatever moreButtonClick holds at click time, so that property can
            // change after binding.
            ivMore.setOnClickListener {
                moreButtonClick?.invoke()
            }
            tvPoiTitle.text = dataItem.name
            ViewHelpers.setVisible(ivMore, showMoreButton)

            ViewHelpers.setVisible(cbPoiBookmark, showBookmarkButton)
            // The price needs an offer item, a non-null minimum price, showPrice set to true and
            // an offer that has not expired. For example, an expired offer that has a price hides
            // the price and shows the expiry message instead.
            if (dataItem is OfferPoiItem && dataItem.offerMinPrice != null && showPrice && !dataItem.isExpired) {
                tvPrice.show()
                tvPrice.text = dataItem.offerMinPrice?.let { formatPriceFrom(it, context) }
            } else {
                tvPrice.hide()
            }
            tvExpiryMessage.visibility =
                if ((dataItem as? OfferPoiItem)?.isExpired == true) View.VISIBLE else View.GONE

            // The opening info view is hidden when openingInfo is null or when its status is
            // UNKNOWN.
            dataItem.openingInfo
                ?.takeIf { it.status != OpenStatus.UNKNOWN }
                ?.let {
                    poiOpeningInfo.visibility = View.VISIBLE
                    poiOpeningInfo.set(it)
                }
                ?: run {
                    poiOpeningInfo.visibility = View.GONE
                }

            cbPoiBookmark.setData(dataItem)

            if (!showStreet) {
                // The type text is chosen in this order: the first category name of the main
                // product line, then the text of the main product line's own resource, then the
                // resource text of the first entry in productLines.
                val categoryText = if (!dataItem.mainProductLine?.categories.isNullOrEmpty()) {
                    dataItem.mainProductLine?.categories?.first()?.name
                } else if (dataItem.mainProductLine?.productLine != null) {
                    dataItem.mainProductLine?.productLine?.textRes?.let { context.getString(it) }
                } else {
                    dataItem.productLines?.takeIf { it.isNotEmpty() }
                        ?.first()
                        ?.textRes?.let { context.getString(it) }
                }

                // A null or empty result hides the type view instead of showing a blank line.
                if (categoryText?.isNotEmpty() == true) {
                    tvPoiType.visibility = VISIBLE
                    tvPoiType.text = categoryText
                } else {
                    tvPoiType.visibility = GONE
                }
            } else {
                // In street mode, the street replaces the type text in the same view.
                if (dataItem.street.isNullOrEmpty()) {
                    tvPoiType.visibility = GONE
                } else {
                    tvPoiType.visibility = VISIBLE
                    tvPoiType.text = dataItem.street
                }
            }

            // Compact mode hides the city even when one is present.
            dataItem.city?.takeIf { !isCompact }?.let {
                tvPoiCity.visibility = VISIBLE
                tvPoiCity.text = dataItem.city
            } ?: run {
                tvPoiCity.visibility = GONE
            }

            // setAllData always fills the distance too, through the same method that partial
            // updates call.
            setDistance(dataItem)
            when (dataItem) {
                is DefaultPoiItem -> {
                    if (dataItem.benefits == true) {
                        ivPoiBenefits.visibility = VISIBLE
                        tvPoiTypeDividerDistance.visibility = VISIBLE
                    } else {
                        ivPoiBenefits.visibility = GONE
                        tvPoiTypeDividerDistance.visibility = GONE
                    }

                    // Only the tour view for the current mode is updated here, and the other keeps
                    // whatever visibility it already had.
                    val targetTourInfoView = if (isCompact) {
                        poiTourInfoCompact
                    } else {
                        poiTourInfo
                    }
                    if (dataItem.tourInfo?.distance != null || dataItem.tourInfo?.duration != null) {
                        targetTourInfoView.set(dataItem.tourInfo)
                        targetTourInfoView.visibility = VISIBLE
                    } else {
                        // INVISIBLE keeps the row's height and alignment, while GONE collapses the
                        // empty space.
                        if (goneEmptyTourSpace) {
                            targetTourInfoView.visibility = GONE
                        } else {
                            targetTourInfoView.visibility = INVISIBLE
                        }
                    }
                }

                else -> {
                    // Only default POI items can show benefits or tour info, so every other type
                    // hides all four views.
                    ivPoiBenefits.hide()
                    poiTourInfoCompact.hide()
                    poiTourInfo.hide()
                    tvPoiTypeDividerDistance.hide()
                }
            }

            // The divider is only shown when there is content on both sides of it
            tvPoiCategoryDivider.visibility =
                if (isCompact) {
                    // In compact mode the divider depends only on the compact tour view set above.
                    // Otherwise, for example, city "Berlin" with type "Museum" shows the divider,
                    // while a city of "  " hides it after trimming.
                    if (poiTourInfoCompact.visibility == VISIBLE) View.VISIBLE else View.GONE
                } else {
                    if (!dataItem.city?.trim()
                            .isNullOrEmpty() &&
                        tvPoiType.visibility == VISIBLE && tvPoiType.text.trim().isNotEmpty()
                    ) View.VISIBLE else View.GONE
                }
        }
    }

    fun setBookmark(dataItem: BasePoiItem) {
        with(binding) {
            cbPoiBookmark.setData(
                dataItem,
            )
        }
    }

    fun setDistance(poiInfo: BasePoiItem) {
        // The distance view reads whatever it needs from the whole item.
        binding.distanceInfoView.setData(poiInfo)
    }

    fun setToggleBookmarkListener(listener: BookmarkListener?) {
        // Each call replaces the bookmark view's listener.
        binding.cbPoiBookmark.toggleBookmarkListener = listener
    }

    private fun inflateBinding() = ElementPoiInfoBinding.bind(this)
}

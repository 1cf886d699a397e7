/*
 * Holds one searched location and travels between Android components as a Parcelable. It can be
 * built from a geocoding feature or from either of two POI item types. The three companion
 * factories map their sources onto the same constructor, filling only the fields each source has
 * and leaving the rest at their null defaults. Instances also serve as list diff entries: identity
 * rests on the IMX id or name, and content on data class equality. toGenericPoiItemData maps back
 * to a POI item only when an IMX id exists.
 */
package de.renmeno.mobile.travelsuite.ui.search.model

import android.content.Context
import android.os.Parcelable
import com.google.android.gms.base.R
import de.renmeno.mobile.geocodingcomponent.business.Feature
import de.renmeno.mobile.geocodingcomponent.business.FeatureType
import de.renmeno.mobile.geocodingcomponent.business.PostalAddress
import de.renmeno.mobile.shared.data.location.SerializableLatLon
import de.renmeno.mobile.travelsuite.data.geocoding.BoundingBox
import de.renmeno.mobile.travelsuite.data.geocoding.drawableResource
import de.renmeno.mobile.travelsuite.data.geocoding.geocodingClass
import de.renmeno.mobile.travelsuite.data.geocoding.usesBbox
import de.renmeno.mobile.travelsuite.ui.poi.details.model.defaultPoi.DefaultPoiDetailItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.DefaultPoiItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.PopularDestinationPoiItem
import de.renmeno.mobile.travelsuite.ui.search.locationDescription
import app.diff.ItemDiffCallback
import geo.toSerializableLatLon
import kotlinx.parcelize.Parcelize

@Parcelize
data class SearchedLocationInfo(
    val name: String,
    val featureType: FeatureType,
    val location: SerializableLatLon,
    val countryCode: String?,
    val countryName: String?,
    val searchTerms: List<String>?,
    private val city: String?,
    val imxId: Int?,
    val category: String?,
    val iconRes: Int,
    private val deliveryChannelIds: String? = null,
    val locationText: String? = null,
    val boundingBox: BoundingBox? = null,
    val geocodingFeature: Feature? = null,
) : Parcelable, ItemDiffCallback {
    /**
     * Declared in the class body, so Parcelize neither writes nor reads these and equals ignores
     * them; they are recomputed from featureType and geocodingFeature whenever an instance is
     * built, including after unparcelling.
     */
    val usesBbox = featureType.usesBbox
    val postalAddress: PostalAddress? = geocodingFeature?.postalAddress

    companion object {
        fun fromGeocoding(
            context: Context,
            geocodeResultFeature: Feature,
            searchTerms: List<String>?
        ): SearchedLocationInfo {
            // Addresses prefer the formatted street and fall back to the feature name; every other
            // type prefers matchingName, then name.
            val name = if (geocodeResultFeature.type == FeatureType.ADDRESS) {
                geocodeResultFeature.postalAddress?.formattedStreet ?: geocodeResultFeature.name
            } else geocodeResultFeature.matchingName ?: geocodeResultFeature.name
            val postalAddress = geocodeResultFeature.postalAddress
            // Null when the feature has no postal address; the constructor call below then falls
            // back to the string resource of the geocoding class, if there is one.
            val locationText =
                if (postalAddress != null) postalAddress.locationDescription(
                    context,
                    geocodeResultFeature.type,
                    geocodeResultFeature.geocodingClass
                )
                else null
            return SearchedLocationInfo(
                name = name,
                featureType = geocodeResultFeature.type,
                location = geocodeResultFeature.center.toSerializableLatLon(),
                countryCode = geocodeResultFeature.postalAddress?.isoCountryCode,
                countryName = geocodeResultFeature.postalAddress?.country?.name,
                searchTerms = searchTerms,
                city = geocodeResultFeature.postalAddress?.place?.name,
                imxId = geocodeResultFeature.imxId,
                category = (geocodeResultFeature.category ?: geocodeResultFeature.clazz)?.replaceFirstChar { it.titlecase() },
                iconRes = geocodeResultFeature.drawableResource,
                deliveryChannelIds = geocodeResultFeature.deliveryChannelIds,
                locationText = locationText
                    ?: geocodeResultFeature.geocodingClass?.getStringRes()?.let { stringRes -> context.getString(stringRes) },
                boundingBox = BoundingBox.fromBbox(geocodeResultFeature.bbox),
                geocodingFeature = geocodeResultFeature
            )
        }

        fun fromGenericPoiItemData(
            context: Context,
            genericPoiItemData: DefaultPoiItem,
            popularDestinationPoiItem: PopularDestinationPoiItem,
        ): SearchedLocationInfo {
            // locationText, boundingBox and geocodingFeature keep their null defaults here, so
            // postalAddress is null as well.
            return SearchedLocationInfo(
                name = genericPoiItemData.name,
                featureType = popularDestinationPoiItem.imxDestinationType.featureType,
                location = genericPoiItemData.location,
                countryCode = popularDestinationPoiItem.countryCode,
                countryName =  popularDestinationPoiItem.countryName,
                searchTerms = listOf(genericPoiItemData.name),
                city = genericPoiItemData.city,
                imxId = genericPoiItemData.id.toIntOrNull(),
                category = genericPoiItemData.resolveMainProductLine()?.textRes?.let { id -> context.getString(id) },
                iconRes = R.drawable.common_google_signin_btn_icon_dark,
                deliveryChannelIds = genericPoiItemData.deliveryChannelIds
            )
        }

        /**
         * Unlike the list-item factory, this one takes locationText from the caller and
         * boundingBox from the detail item, but leaves deliveryChannelIds null; category uses the
         * main product line, else the first listed one.
         */
        fun fromGenericPoiDetailItem(
            context: Context,
            poiDetailItem: DefaultPoiDetailItem,
            popularDestinationPoiItem: PopularDestinationPoiItem,
            locationText: String?
        ): SearchedLocationInfo = SearchedLocationInfo(
            name = poiDetailItem.name,
            featureType = popularDestinationPoiItem.imxDestinationType.featureType,
            location = poiDetailItem.location,
            countryCode = popularDestinationPoiItem.countryCode,
            countryName =  popularDestinationPoiItem.countryName,
            searchTerms = listOf(poiDetailItem.name),
            city = poiDetailItem.address?.city,
            imxId = poiDetailItem.id.toIntOrNull(),
            category = (poiDetailItem.mainProductLine ?: poiDetailItem.productLines?.firstOrNull())?.productLine?.textRes?.let { id -> context.getString(id) },
            iconRes = R.drawable.common_google_signin_btn_icon_dark,
            locationText = locationText,
            boundingBox = poiDetailItem.boundingBox,
        )
    }

    // Items match by IMX id, or by name when there is no id
    override fun <T : ItemDiffCallback> areItemsTheSame(other: T): Boolean {
        // The keys are compared as Any, so an item with id 42 never matches an item without an id
        // even when the names agree, because an Int never equals a String.
        return (other as? SearchedLocationInfo)?.let {
            (it.imxId ?: it.name) == (imxId ?: name)
        } ?: false
    }

    override fun <T : ItemDiffCallback> areContentsTheSame(other: T): Boolean {
        // Data class equality covers every constructor property, including searchTerms and
        // geocodingFeature, so items that differ in any of them count as changed.
        return other == this
    }

    /**
     * Without an IMX id the early return inside the argument list yields null before anything is
     * built, and locationText is passed on as it is.
     */
    fun toGenericPoiItemData(): DefaultPoiItem? {
        // Ids round-trip through Int, so a POI id "0042" read by fromGenericPoiItemData comes back
        // as "42".
        return DefaultPoiItem(
            id = imxId?.toString() ?: return null,
            name = name,
            location = location,
            city = city,
            locationText = locationText,
            deliveryChannelIds = deliveryChannelIds
        )
    }
}

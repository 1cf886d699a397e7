/*
 * Wraps a default POI together with its destination type and optional country code and name, as an
 * entry that a diffing list can compare. Row identity comes from the POI id alone, and content
 * equality compares all four fields. Hash and string forms follow the same four fields, with null
 * country values hashing to 0.
 */
package de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data

import de.renmeno.mobile.travelsuite.data.defaultPoi.model.ImxDestinationType

import app.diff.ItemDiffCallback

class PopularDestinationPoiItem(
    val poiData: DefaultPoiItem,
    val imxDestinationType: ImxDestinationType,
    val countryCode: String?,
    val countryName: String?,
) : ItemDiffCallback {
    
    override fun <T : ItemDiffCallback> areItemsTheSame(other: T): Boolean {
        // If other is not this type, the safe cast gives null. The comparison is then false unless
        // this item's id is itself null.
        return poiData.id == (other as? PopularDestinationPoiItem)?.poiData?.id
    }

    override fun <T : ItemDiffCallback> areContentsTheSame(other: T): Boolean {
        // This delegates to equals, so any change in poiData, type or country counts as changed
        // content.
        return other == this
    }

    override fun equals(other: Any?): Boolean {

        if (this === other) return true
        if (other !is PopularDestinationPoiItem) return false

        if (poiData != other.poiData) return false
        if (imxDestinationType != other.imxDestinationType) return false
        if (countryCode != other.countryCode) return false
        if (countryName != other.countryName) return false

        return true
    }

    override fun hashCode(): Int {
        var result = poiData.hashCode()
        // The usual 31-multiplier chain keeps the field order significant, so it matches the
        // fields compared in equals.
        result = 31 * result + imxDestinationType.hashCode()
        result = 31 * result + (countryCode?.hashCode() ?: 0)
        result = 31 * result + (countryName?.hashCode() ?: 0)

        return result
    }

    override fun toString(): String {
        return "PopularDestinationPoiItem(poiData=$poiData, imxDestinationType=$imxDestinationType, " +
                "countryCode=$countryCode, countryName=$countryName)"
    }
}

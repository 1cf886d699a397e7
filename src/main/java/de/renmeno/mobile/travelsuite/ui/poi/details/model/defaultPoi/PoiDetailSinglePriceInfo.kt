/*
 * Holds one price entry for a point of interest as nine nullable fields, with equality, hashing
 * and a readable string written by hand in the shape a data class would generate. Equality and
 * hash code cover the same nine fields, so two instances that compare equal also hash alike and
 * can serve as set members or map keys.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.model.defaultPoi

class PoiDetailSinglePriceInfo(
    val category: String?,
    val description: String?,
    val price: Double?,
    val onlinePrice: Double?,
    val currency: String?,
    val ageFrom: Int?,
    val ageTo: Int?,
    val amountOfAdults: Int?,
    val amountOfChildren: Int?
) {
    /**
     * Checks the fields in declaration order and stops at the first difference; a null field only
     * matches another null, so two entries with every field null are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PoiDetailSinglePriceInfo) return false

        if (category != other.category) return false
        if (description != other.description) return false
        if (price != other.price) return false
        if (onlinePrice != other.onlinePrice) return false
        if (currency != other.currency) return false
        if (ageFrom != other.ageFrom) return false
        if (ageTo != other.ageTo) return false
        if (amountOfAdults != other.amountOfAdults) return false
        if (amountOfChildren != other.amountOfChildren) return false

        return true
    }

    /**
     * Folds the fields with the usual multiply-by-31 scheme, counting a null field as 0; for
     * example, with only ageFrom = 3 set, the result is 3 * 31^3 = 89373.
     */
    override fun hashCode(): Int {
        var result = category?.hashCode() ?: 0
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (price?.hashCode() ?: 0)
        result = 31 * result + (onlinePrice?.hashCode() ?: 0)
        result = 31 * result + (currency?.hashCode() ?: 0)
        result = 31 * result + (ageFrom?.hashCode() ?: 0)
        result = 31 * result + (ageTo?.hashCode() ?: 0)
        result = 31 * result + (amountOfAdults?.hashCode() ?: 0)
        result = 31 * result + (amountOfChildren?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PoiDetailSinglePriceInfo(category=$category, description=$description, price=$price, onlinePrice=$onlinePrice, currency=$currency, ageFrom=$ageFrom, ageTo=$ageTo, amountOfAdults=$amountOfAdults, amountOfChildren=$amountOfChildren)"
    }
}

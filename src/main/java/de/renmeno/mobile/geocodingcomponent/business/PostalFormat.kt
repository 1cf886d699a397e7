/*
 * Holds one country's street template and ordered line templates; an array field would otherwise
 * compare by identity, so equals and hashCode use the array contents.
 */
package de.renmeno.mobile.geocodingcomponent.business

data class PostalFormat(val streetFormat: String?, val addressFormat: Array<String>) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PostalFormat

        if (streetFormat != other.streetFormat) return false
        if (!addressFormat.contentEquals(other.addressFormat)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = streetFormat?.hashCode() ?: 0
        result = 31 * result + addressFormat.contentHashCode()
        return result
    }
}

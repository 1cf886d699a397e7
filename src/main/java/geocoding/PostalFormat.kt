/*
 * Pairs a nullable street template with ordered address-line templates for PostalAddressFormatter,
 * where a null street template means the formatter's own default is used.
 */
package geocoding

data class PostalFormat(
        val streetFormat: String?,
        val addressFormat: Array<String>
) {
    // Arrays are compared by content, not by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (PostalFormat::class.java != other?.javaClass) return false
        other as PostalFormat
        if (streetFormat != other.streetFormat) return false
        if (!addressFormat.contentEquals(other.addressFormat)) return false
        return true
    }

    override fun hashCode(): Int {
        // Matches equals by hashing the array's content, so equal formats hash alike.
        return (streetFormat?.hashCode() ?: 0) * 31 + addressFormat.contentHashCode()
    }
}

package de.renmeno.mobile.travelsuite.ui.poi.details.elements.data

import app.listing.ListItem
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter

/**
 * Data Provider information
 */
data class PoiDetailDataProviderItem(
    val providerType: PoiDataProviderType? = null,
    val poiName: String,
    val providerName: String? = null,
    val providerUrl: String? = null,
    val providerLogo: String? = null,
    val isExpired: Boolean = false,
    val expirationDate: Instant? = null
) : ListItem {
    /**
     * Restructures the expiration date
     *
     * @return Restructured expiration date: e.g. 01.03.2022
     */
    fun getExpirationDateFormatted(): String {
        // A null expirationDate gives an empty string; the return inside let leaves the function
        // directly with the formatted text.
        return expirationDate?.let {
            val zone = ZoneId.of("UTC")
            // Formatting in UTC fixes the calendar day whatever the device zone:
            // 2022-03-01T23:30:00Z gives 01.03.2022.
            val formatter = DateTimeFormatter.ofPattern("dd.MM.yyyy").withZone(zone)
            return formatter.format(it)
        } ?: ""
    }

    /**
     * Declared in the body, so it is not part of the data-class equality or copy.
     */
    override var showDividers: Boolean = true
}

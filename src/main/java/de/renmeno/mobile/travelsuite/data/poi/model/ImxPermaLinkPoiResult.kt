/*
 * Decoded permalink lookup result for a point of interest, with a derived kind chosen from its
 * product lines and its content type.
 */
package de.renmeno.mobile.travelsuite.data.poi.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json as JsonName

@Keep
@JsonClass(generateAdapter = true)
data class ImxPermaLinkPoiResult(
    @JsonName(name = "guid")
    val guid: String,

    @JsonName(name = "imxtoolsN_productline_id")
    val productLines: List<ImxProductLine>,

    @JsonName(name = "contentType")
    val contentType: String?
) {

    val permaLinkPoiType: PermaLinkPoiType
        get() = when {
            // Checked first, so a camping entry that is also an offer still yields CampingPoi; a
            // null contentType equals nothing and falls through to DefaultPoi.
            productLines.any { it == ImxProductLine.CampingPitch || it == ImxProductLine.Campsite } -> PermaLinkPoiType.CampingPoi
            contentType.equals("IMXTOOLS_OFFER") -> PermaLinkPoiType.OfferPoi
            else -> PermaLinkPoiType.DefaultPoi
        }
}

/*
 * Lists the two kinds of camping place a user can filter by, each tying a label resource to a
 * ProductLine. The Json names set the stored keys, so the entry names can change without affecting
 * stored filters.
 */
package de.renmeno.mobile.travelsuite.data.filters.model

import androidx.annotation.Keep
import androidx.annotation.StringRes

import de.renmeno.mobile.travelsuite.data.filters.model.base.BaseFilterOption
import de.renmeno.mobile.travelsuite.data.poi.model.ProductLine

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import app.resources3.StringIds

@JsonClass(generateAdapter = false)
@Keep
enum class CampingPoiTypeOption(
    @StringRes override val textRes: Int,
    val productLine: ProductLine,
) : BaseFilterOption {

    @Json(name = CAMPING_POI_TYPE_FILTER_CAMPSITE_KEY) CAMPSITE(StringIds.place_filter_camping_poi_type_campsite, ProductLine.Campsite),
    @Json(name = CAMPING_POI_TYPE_FILTER_CAMPING_PITCH_KEY) CAMPING_PITCH(StringIds.place_filter_camping_poi_type_camping_pitch, ProductLine.CampingPitch),
    ;

    /**
     * The view tag is the constant name, for example CAMPING_PITCH, not the Json key campingPitch.
     */
    override val viewTag: String = name

    companion object {
        const val CAMPING_POI_TYPE_FILTER_CAMPSITE_KEY = "campsite"
        const val CAMPING_POI_TYPE_FILTER_CAMPING_PITCH_KEY = "campingPitch"
        /**
         * Both entries are on by default, so the default filter lets every camping place through.
         */
        val DEFAULT_OPTIONS = entries.toSet()
    }
}

/*
 * Pairs an id with its external data provider and can turn that provider into a
 * GenericPoiDetailDataProvider.
 */
package de.renmeno.mobile.travelsuite.data.poi.model

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.renmeno.mobile.travelsuite.ui.poi.details.model.shared.GenericPoiDetailDataProvider

@JsonClass(generateAdapter = true)
@Keep
data class PoiImportInfo(
    @Json(name = "id")
    val id: String,
    @Json(name = "externalDataProvider")
    val dataProvider: PoiDataProvider,
) {
    fun toPoiDataProvider(): GenericPoiDetailDataProvider? {
        // Returns null when the provider has no name. url and logo pass through even when null,
        // and id and importSource are dropped.
        return if (dataProvider.name != null) {
            GenericPoiDetailDataProvider(
                name = dataProvider.name,
                url = dataProvider.url,
                logo = dataProvider.logo,
            )
        } else {
            null
        }
    }
}

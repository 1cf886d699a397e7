/*
 * Lists the stored POI type strings "default", "custom" and "offer" for Moshi and maps each one to
 * a PoiType. Only DEFAULT looks at the product line, to tell camping entries apart.
 */
package de.renmeno.mobile.travelsuite.data.favorites.model

import androidx.annotation.Keep
import de.renmeno.mobile.travelsuite.data.poi.model.PoiType
import de.renmeno.mobile.travelsuite.data.poi.model.ProductLine
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json as JsonName

@JsonClass(generateAdapter = false)
@Keep
enum class CouchbasePoiType {
    @JsonName(name = POI_TYPE_VALUE_DEFAULT)
    DEFAULT,

    @JsonName(name = POI_TYPE_VALUE_CUSTOM)
    CUSTOM,

    @JsonName(name = POI_TYPE_VALUE_OFFER)
    OFFER;

    fun toPoiType(productLineId: Int?) = when (this) {
        DEFAULT -> {
            val productLine = ProductLine.fromProductLineId(productLineId)
            // A null or unmatched productLineId yields a null product line, which falls through to
            // PoiType.DEFAULT.
            if (productLine?.isCampingProductLine() == true) PoiType.CAMPING else PoiType.DEFAULT
        }
        CUSTOM -> PoiType.CUSTOM
        OFFER -> PoiType.OFFER
    }

    companion object {
        const val POI_TYPE_KEY = "poiType"
        const val POI_TYPE_VALUE_DEFAULT = "default"
        const val POI_TYPE_VALUE_CUSTOM = "custom"
        const val POI_TYPE_VALUE_OFFER = "offer"
    }
}

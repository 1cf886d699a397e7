/*
 * Moshi-parsed matrix response; sources_to_targets holds one inner list per source and is null
 * when absent.
 */
package de.renmeno.mobile.travelsuite.data.distanceInfo

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@Keep
@JsonClass(generateAdapter = true)
data class MatrixRoutingData(
    @Json(name = "sources_to_targets") val sourcesToTargets: List<List<MatrixRoutingItem>>?
) : Serializable {
}

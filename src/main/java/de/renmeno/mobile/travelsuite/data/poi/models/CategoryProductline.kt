/*
 * Pairs one product line with its list of POI categories. Both values are required in JSON, and
 * the class is Java-serializable.
 */
package de.renmeno.mobile.travelsuite.data.poi.models

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import java.io.Serializable

@Keep
@JsonClass(generateAdapter = true)
data class CategoryProductline(
    val productline: Productline,
    val categories: List<PoiCategory>
) : Serializable

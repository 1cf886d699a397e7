package de.renmeno.mobile.travelsuite.data.poi.model

import androidx.annotation.Keep
import com.squareup.moshi.Json as p_2
import com.squareup.moshi.JsonClass as u_2

/**
 * Keep stops shrinking from renaming or removing this class.
 */
@Keep
@u_2(generateAdapter = true)
data class JsonPoiProductLine(

    @p_2(name = "id")
    val id: Int?
) {}

package de.renmeno.mobile.travelsuite.data.poi.model

import androidx.annotation.Keep
import com.squareup.moshi.Json as p_2
import com.squareup.moshi.JsonClass as u_2

/**
 * The JSON key is "i18nName" while the property is name.
 */
@Keep
@u_2(generateAdapter = true)
data class MediaLicense(

    @p_2(name = "id")
    val id: Int?,

    @p_2(name = "i18nName")
    val name: Map<String, String>?
) {}

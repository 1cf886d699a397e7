package de.renmeno.mobile.pannenhilfe.apil.prefixes

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * An absent "prefixes" key yields an empty list; an explicit null is rejected.
 */
@JsonClass(generateAdapter = true)
@Keep // Important, since otherwise proguard might remove this class, since it is subject to reflection
data class PrefixesDocument(
        @Json(name = "prefixes") val prefixes: List<PrefixInfo> = emptyList()
)

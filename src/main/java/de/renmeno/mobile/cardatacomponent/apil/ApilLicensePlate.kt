package de.renmeno.mobile.cardatacomponent.apil

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

// Example-Json
// "Zulassung" : {
//   "Kreis" : "M",
//   "Nummer" : "AD-BC 123"
// }
@Keep
@JsonClass(generateAdapter = true)
data class ApilLicensePlate(
        @Json(name = "Kreis")
        val district: String? = null,


        @Json(name = "Nummer")
        val number: String? = null
)

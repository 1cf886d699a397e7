/*
 * Extra metadata attached to a request and serialized with Moshi. sendTime defaults to the
 * ISO-8601 text of Instant.now(), taken when the object is built; addressElements replaces the
 * deprecated geoCodedAddress.
 */
package de.renmeno.mobile.pannenhilfe.apil.service

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import org.threeten.bp.Instant

@Keep
@JsonClass(generateAdapter = true)
data class RequestExtraInfo(

    @Deprecated("use address elements instead")
    val geoCodedAddress: String? = null,

    val sendTime: String = Instant.now().toString(),

    val callFollowing: Boolean = false,

    val dateTimeSelected: Boolean = false,

    val addressElements: List<String>? = emptyList(),

    val isDangerousLocation: Boolean? = false
)

/*
 * Wraps the update response under a top-level "android" key.
 */
package de.renmeno.mobile.travelsuite.util.update

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class EnterpriseUpdateResponseParent(
    val android: EnterpriseUpdateResponse
)

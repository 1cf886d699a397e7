/*
 * Wraps an update response under a required, non-null "android" key.
 */
package de.renmeno.mobile.travelsuite.data.enterpriseUpdate

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class EnterpriseUpdateResponseParent(
    val android: EnterpriseUpdateResponse
)

/*
 * Holds one B2C policy entry read from JSON and splits its authority URL into host, tenant and
 * policy name.
 */
package de.renmeno.mobile.logincomponent.data.model.msal

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class B2CPolicy (
    @Json(name = "type") val type: String = "B2C",
    @Json(name = "authority_url") val authorityUrl : String,
    @Json(name = "default") val default : Boolean = false
){
    fun getPolicyParts (): B2CPolicyParts {

        val split: MutableList<String> = mutableListOf()
        this.authorityUrl.split("/").reversed().forEach {splitSegment ->
            if (!splitSegment.isNullOrBlank()) {
                split.add(splitSegment)
            }
        }

        return B2CPolicyParts(
            hostName = split[2], tenantId = split[1], policyName = split[0]
        )
    }
}

/*
 * Holds nine nullable properties, each defaulting to null and named like the JSON keys
 * RegisterRequestJsonAdapter uses. @Keep exempts it from shrinking; @JsonClass marks it for Moshi
 * adapter generation.
 */
package de.renmeno.mobile.logincomponent.business.auth

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(
    generateAdapter = true
)
public data class RegisterRequest(
    public val MglNo: String? = null,
    public val Email: String? = null,
    public val Postleitzahl: String? = null,
    public val Password: String? = null,
    public val PasswordConfirmed: String? = null,
    public val Rollen: List<String>? = null,
    public val ProcessUrl: String? = null,
    public val Person: UserRegisterData? = null,
    public val ClientId: String? = null,
)

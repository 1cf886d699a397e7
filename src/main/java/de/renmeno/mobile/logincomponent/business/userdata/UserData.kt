/*
 * Holds a user's profile for Moshi JSON, with defaults for absent keys and a fixed type tag.
 */
package de.renmeno.mobile.logincomponent.business.userdata

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class UserData(
    @Json(name = "id") val docId: String? = null,
    val userId: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val title: String? = null,
    val impairedUser: Boolean = false,
    val email: String? = null,
    val telNumber: String? = null,
    val telCountryExtension: String? = TEL_COUNTRY_DEFAULT_EXTENSION,
    val type: String = USER_DATA_VALUE
) {
    /**
     * Email, userId and impairedUser are not checked. A user with only an email set still counts
     * as empty.
     */
    val isEmpty: Boolean
        get() = (this.firstName.isNullOrEmpty() &&
                this.lastName.isNullOrEmpty() &&
                this.telNumber.isNullOrEmpty() &&
                this.title.isNullOrEmpty())

    companion object {
        const val USER_DATA_VALUE = "user_data"
        // Used only when the key is absent; an explicit JSON null still gives null.
        private const val TEL_COUNTRY_DEFAULT_EXTENSION = "+49"
    }
}

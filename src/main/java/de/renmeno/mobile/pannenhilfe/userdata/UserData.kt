/*
 * Holds a user's profile as a Moshi-serialised record in which every property has a default, so
 * partial JSON still builds an instance.
 */
package de.renmeno.mobile.pannenhilfe.userdata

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
    val telCountryExtension: String? = "+49",
    val type: String = "user_data"
){
    fun isEmpty(): Boolean {
        // Only names, phone number and title count here, so a record with only an email or userId
        // set still reports empty.
        return firstName.isNullOrEmpty() && lastName.isNullOrEmpty() && telNumber.isNullOrEmpty() && title.isNullOrEmpty()
    }
}

/*
 * Groups membership data, an optional partner, and optional lists of children and young adults.
 * Each field defaults to null when its German key is absent.
 */
package de.renmeno.mobile.logincomponent.business.auth

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FamilyData(
    @Json(name = "Mitgliedschaft") val membershipData: Membership? = null,
    @Json(name = "Partner") val partnerData: ConnectedMemberModel? = null,
    @Json(name = "Kinder") val childrensData: List<ConnectedMemberModel>? = null,
    @Json(name = "JungeErwachsene") val youngAdultsData: List<ConnectedMemberModel>? = null

)

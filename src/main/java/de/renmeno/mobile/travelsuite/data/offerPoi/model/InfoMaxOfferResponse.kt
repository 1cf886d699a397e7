/*
 * Wraps an offer detail that arrives under the JSON key "Offer" and exposes it as data.
 */
package de.renmeno.mobile.travelsuite.data.offerPoi.model

import androidx.annotation.Keep

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class InfoMaxOfferResponse(@Json(name = "Offer") val data: ImxOfferPoiDetail)

package de.renmeno.mobile.travelsuite.data.offerPoi.model

import androidx.annotation.Keep

import gc.Json
import gc.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class InfoMaxOfferResponse(@Json(name = "Offer") val data: ImxOfferPoiDetail)

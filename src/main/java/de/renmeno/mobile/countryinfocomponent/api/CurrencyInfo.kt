package de.renmeno.mobile.countryinfocomponent.api

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * Currency name, symbol and exchange rates against the euro.
 */
@Keep
@JsonClass(generateAdapter = true)
data class CurrencyInfo(
    val name: String?,
    val fractionName: String?,
    val symbol: String?,
    val exchangeLot: Int?,
    val rateEurToLot: Double?,
    val rateLotToEur: Double?,
)

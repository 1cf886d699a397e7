package de.renmeno.mobile.travelsuite.data.condition

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json
import org.threeten.bp.LocalDate

/**
 * The app start condition.
 */
@JsonClass(generateAdapter = true)
@Keep
data class AppStartCondition(

    @Json(name = "lastTimeStarted")
    val lastTimeStarted: LocalDate,

    @Json(name = "nrOfAppStarts")
    val nrOfAppStarts: Int

) : Condition()

/*
 * Holds one analysis entry and turns its data into Android resource ids for an icon and a label.
 */
package de.renmeno.mobile.weathercomponent.business.data.base

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.renmeno.mobile.weathercomponent.business.model.Daytime as DayNight

@JsonClass(generateAdapter = true)
@Keep
data class WeatherAnalysis(
    @Json(name = "timestamp") val timestamp: String?,
    @Json(name = "localtime") val localtime: String?,
    @Json(name = "data") val data: WeatherAnalysisData?
){
    /**
     * DAY picks the day drawable, any other daytime including null falls through to the night
     * drawable, and null data or kind yields null.
     */
    fun getDrawableResource(): Int?{
        if(data?.daytime == DayNight.DAY){
            return data?.kind?.drawableResDay
        }
        return data?.kind?.drawableResNight
    }

    fun getStringResource(): Int?{
        return data?.kind?.stringRes
    }

}

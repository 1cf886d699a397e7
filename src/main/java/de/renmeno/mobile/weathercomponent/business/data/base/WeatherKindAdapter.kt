/*
 * Turns a weather symbol JSON value into a WeatherKind. It lowercases the value's text and matches
 * it against icon file names and plain words, falling back to UNKNOWN for anything else, so an
 * unrecognised string never makes decoding fail.
 */
package de.renmeno.mobile.weathercomponent.business.data.base

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import java.util.Locale
import de.renmeno.mobile.weathercomponent.business.model.WeatherKind

class WeatherKindAdapter : JsonAdapter<WeatherKind>() {
    @ToJson
    override fun toJson(writer: JsonWriter, value: WeatherKind?) {

    }

    @FromJson
    override fun fromJson(reader: JsonReader): WeatherKind {
        // readJsonValue takes whatever value comes next, so a JSON null turns into the text "null"
        // and a number such as 3 into "3.0", and both end as UNKNOWN.
        val jsonValue: String = reader.readJsonValue().toString().lowercase(Locale.getDefault())

        // Matching is exact after lowercasing; for example "Sym_Cloudy.svg" becomes
        // "sym_cloudy.svg" and maps to CLOUDY. Light icon variants differ: sym_showers_light.svg
        // has its own SHOWERSLIGHT, while the light snow and snow-rain shower icons share the
        // plain kinds and sym_rain_light.svg maps to RAINDRIZZLE. Wind, freezingrain and fog match
        // only as plain words.
        return when (jsonValue) {
            "sym_cloudy.svg", "cloudy" -> WeatherKind.CLOUDY
            "sym_sunshine.svg", "sunshine" -> WeatherKind.CLEAR

            "sym_showers_light.svg" -> WeatherKind.SHOWERSLIGHT

            "sym_showers.svg",
            "showers" -> WeatherKind.SHOWERS

            "sym_snowshowers_light.svg",
            "sym_snowshowers.svg",
            "snowshowers" -> WeatherKind.SNOWSHOWERS

            "sym_snowrainshowers.svg",
            "sym_snowrainshowers_light.svg",
            "snowrainshowers" -> WeatherKind.SNOWRAINSHOWERS

            "sym_snowshowersheavy.svg",
            "snowshowersheavy" -> WeatherKind.SNOWSHOWERSHEAVY

            "sym_rain.svg",
            "rain" -> WeatherKind.RAIN

            "sym_rainheavy.svg",
            "rainheavy" -> WeatherKind.RAINHEAVY

            "sym_snow.svg",
            "snow" -> WeatherKind.SNOW

            "sym_snowheavy.svg",
            "snowheavy" -> WeatherKind.SNOWHEAVY

            "sym_snowrain.svg",
            "snowrain" -> WeatherKind.SNOWRAIN

            "snowrainheavy",
            "sym_snowrainheavy.svg" -> WeatherKind.SNOWRAINHEAVY

            "sym_thunderstorm.svg",
            "thunderstorm" -> WeatherKind.THUNDERSTORM

            "sym_severethunderstorm.svg",
            "severethunderstorm" -> WeatherKind.SEVERETHUNDERSTORM

            "sym_showersheavy.svg",
            "showersheavy" -> WeatherKind.SHOWERSHEAVY

            "sym_rain_light.svg",
            "raindrizzle" -> WeatherKind.RAINDRIZZLE

            "sym_partlycloudy.svg",
            "partlycloudy" -> WeatherKind.PARTLYCLOUDY

            "sym_overcast.svg",
            "overcast" -> WeatherKind.OVERCAST

            "wind" -> WeatherKind.WIND
            "freezingrain" -> WeatherKind.FREEZINGRAIN
            "fog" -> WeatherKind.FOG

            else -> return WeatherKind.UNKNOWN
        }

    }


}

package de.renmeno.mobile.weathercomponent.business.data.base

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import de.renmeno.mobile.weathercomponent.business.model.Daytime as DayNight

/**
 * Reads day or night from a string value.
 *
 * Any value other than "night" (ignoring case) is read as day.
 */
class DaytimeAdapter : JsonAdapter<DayNight>() {
    // Writing is not supported; nothing is written.
    @ToJson
    override fun toJson(writer: JsonWriter, value: DayNight?) {}

    @FromJson
    override fun fromJson(reader: JsonReader): DayNight {
        // Kotlin's lowercase() ignores the device locale, so the match behaves the same on every
        // device.
        return if  (reader.readJsonValue().toString().lowercase() == "night") {
            DayNight.NIGHT
        } else {
            DayNight.DAY
        }
    }
}

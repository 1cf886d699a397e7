package de.renmeno.mobile.weathercomponent.business.data.base

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import de.renmeno.mobile.weathercomponent.business.data.base.IntensityColor
import java.util.Locale

class IntensityColorAdapter() : JsonAdapter<IntensityColor>() {
    @ToJson
    override fun toJson(writer: JsonWriter, value: IntensityColor?) {
    }

    @FromJson
    override fun fromJson(reader: JsonReader): IntensityColor {
        // Matching ignores case. Any unlisted value, including an empty one, maps to YELLOW
        // instead of failing.
        return when (reader.readJsonValue().toString().lowercase(Locale.getDefault())) {
            "red" -> IntensityColor.RED
            "orange" -> IntensityColor.ORANGE
            "yellow" -> IntensityColor.YELLOW
            "violet" -> IntensityColor.VIOLET
            "blue" -> IntensityColor.BLUE
            else -> IntensityColor.YELLOW
        }
    }
}

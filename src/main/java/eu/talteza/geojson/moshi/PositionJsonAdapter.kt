/*
 * Converts GeoJSON positions between a JSON array of numbers and Position. Reading needs at least
 * two numbers and takes the third, if present, as altitude. Any further numbers are ignored.
 * Positions that fail validate() are rejected. Writing emits longitude, latitude and then altitude
 * only when it exists.
 */
package eu.talteza.geojson.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

import de.renmeno.mobile.travelsuite.logic.map.geojson.geometry.Position
import de.renmeno.mobile.travelsuite.logic.map.geojson.geometry.ValidationResult

class PositionJsonAdapter : JsonAdapter<Position>() {

    @FromJson
    override fun fromJson(reader: JsonReader): Position {
        val coordinates = mutableListOf<Double>()
        reader.beginArray()
        while (reader.hasNext()) {
            coordinates += reader.nextDouble()
        }
        reader.endArray()

        // Example: [7.1] fails here and reports the reader's path. [7.1, 50.7, 60, 1] yields
        // altitude 60 and drops the fourth value.
        if (coordinates.size < 2) throw JsonDataException("Required positions are missing at ${reader.path}")
        val position = Position(
            coordinates[0],
            coordinates[1],
            coordinates.getOrNull(2)
        )

        val validationResult = position.validate()
        // Any non-Ok result becomes a JsonDataException that carries its reason.
        if (validationResult !is ValidationResult.Ok) {
            throw JsonDataException(validationResult.reason)
        }

        return position
    }

    @ToJson
    override fun toJson(writer: JsonWriter, value: Position?) {
        // A null value throws instead of being written as JSON null.
        if (value == null) throw NullPointerException("Position was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginArray()
        writer.value(value.longitude)
        writer.value(value.latitude)
        // A position without altitude is written as a two-element array.
        if (value.hasAltitude) {
            writer.value(value.altitude)
        }
        writer.endArray()
    }
}

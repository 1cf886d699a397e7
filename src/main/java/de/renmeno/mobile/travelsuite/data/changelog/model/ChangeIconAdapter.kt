/*
 * Reads a ChangeIcon from any JSON value by turning it into text and passing that to
 * ChangeIcon.fromString.
 */
package de.renmeno.mobile.travelsuite.data.changelog.model

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

class ChangeIconAdapter : JsonAdapter<ChangeIcon>() {

    @FromJson
    override fun fromJson(reader: JsonReader): ChangeIcon {
        // A JSON null becomes the text "null", and a number such as 3 is read as 3.0, so both fall
        // through to Error.
        return ChangeIcon.fromString(reader.readJsonValue().toString())
    }

    @ToJson
    override fun toJson(writer: JsonWriter, value: ChangeIcon?) {
        // Writes nothing
    }
}

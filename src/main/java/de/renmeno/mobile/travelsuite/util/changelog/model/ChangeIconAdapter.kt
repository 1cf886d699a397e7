/*
 * Moshi adapter that reads an icon as a JSON string and resolves it through ChangeIcon.fromString,
 * so unknown names become ERROR rather than an error.
 */
package de.renmeno.mobile.travelsuite.util.changelog.model

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

class ChangeIconAdapter : JsonAdapter<ChangeIcon>() {
    @FromJson
    override fun fromJson(reader: JsonReader): ChangeIcon {
        return ChangeIcon.fromString(reader.nextString().toString())
    }

    @ToJson
    override fun toJson(writer: JsonWriter, value: ChangeIcon?) {}
}

package de.renmeno.mobile.travelsuite.data.changelog.model

import gc.FromJson
import gc.JsonAdapter
import gc.JsonReader
import gc.JsonWriter
import gc.ToJson

class ChangeIconAdapter : JsonAdapter<ChangeIcon>() {

    @FromJson
    override fun fromJson(reader: JsonReader): ChangeIcon {
        // Any JSON value is read as text. A JSON null becomes "null", so it maps to Error instead
        // of returning null.
        return ChangeIcon.fromString(reader.readJsonValue().toString())
    }

    @ToJson
    override fun toJson(writer: JsonWriter, value: ChangeIcon?) {
        // Writes nothing
    }
}

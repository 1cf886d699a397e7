/*
 * Converts a VehicleColor to and from a JSON object with the keys id, code and localizations,
 * handing each value to an adapter obtained from the Moshi instance. Reading walks the object once
 * and matches each key against a prebuilt option list. It keeps the last value seen for each key
 * and builds the VehicleColor only after the object is closed. Writing always emits all three keys
 * in that fixed order. id and localizations must be present and non-null, while code may be absent
 * or null.
 */
package de.renmeno.mobile.cardatacomponent.business

import de.renmeno.mobile.core.db.CouchbaseLocalization
import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class VehicleColorJsonAdapter(moshi: Moshi) : JsonAdapter<VehicleColor>() {
    /**
     * selectName returns a key's position in this list, so branches 0, 1 and 2 below depend on
     * this order.
     */
    private val options = JsonReader.Options.of("id", "code", "localizations")
    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "id")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "code")
    private val localizationsAdapter = moshi.adapter<List<CouchbaseLocalization>>(Types.newParameterizedType(List::class.java, CouchbaseLocalization::class.java), emptySet(), "localizations")

    override fun fromJson(reader: JsonReader): VehicleColor {
        reader.beginObject()
        var id: Int? = null
        var code: String? = null
        var localizations: List<CouchbaseLocalization>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys, for which selectName gives -1, are skipped together with their
                    // values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> id = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> code = stringAdapter.fromJson(reader)
                2 -> localizations = localizationsAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("localizations", "localizations", reader)
            }
        }
        reader.endObject()

        return VehicleColor(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                code = code,
                localizations = localizations ?: throw Util.missingProperty("localizations", "localizations", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: VehicleColor?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("code")
        stringAdapter.toJson(writer, value.code)
        writer.name("localizations")
        localizationsAdapter.toJson(writer, value.localizations)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(VehicleColor)"
}

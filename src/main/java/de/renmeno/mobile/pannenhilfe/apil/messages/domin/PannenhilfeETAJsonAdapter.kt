/*
 * Reads and writes PannenhilfeETA from an object with the keys "EstimatedTimeOfArrival" and
 * "Comment". The first is parsed through whatever Instant adapter Moshi has registered for the
 * IsoInstant qualifier, and the second is read as plain text.
 */
package de.renmeno.mobile.pannenhilfe.apil.messages.domin

import de.renmeno.mobile.core.moshi.IsoInstant
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import org.threeten.bp.Instant

class PannenhilfeETAJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PannenhilfeETA>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("EstimatedTimeOfArrival", "Comment")

    @field:IsoInstant
    private val nullableInstantAtIsoInstantAdapter: JsonAdapter<Instant?> =
        moshi.adapter(
            Instant::class.java,
            Types.getFieldJsonQualifierAnnotations(javaClass,
                "nullableInstantAtIsoInstantAdapter"), "eta")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "comment")

    public override fun fromJson(reader: JsonReader): PannenhilfeETA {
        var eta: Instant? = null
        var comment: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is "EstimatedTimeOfArrival" and 1 is "Comment", following the options order;
            // these keys differ from the property names eta and comment.
            when (reader.selectName(this.options)) {
                0 -> eta = this.nullableInstantAtIsoInstantAdapter.fromJson(reader)

                1 -> comment = this.stringAdapter.fromJson(reader)

                else -> {
                    // Unrecognised keys are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PannenhilfeETA(
            eta = eta,
            comment = comment
        )
    }

    public override fun toJson(writer: JsonWriter, value_: PannenhilfeETA?): Unit {
        requireNotNull(value_) {
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        }
        writer.beginObject()
        writer.name("EstimatedTimeOfArrival")
        this.nullableInstantAtIsoInstantAdapter.toJson(writer, value_.eta)
        writer.name("Comment")
        this.stringAdapter.toJson(writer, value_.comment)
        writer.endObject()
    }

    public override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("PannenhilfeETA").append(')')
    }
}

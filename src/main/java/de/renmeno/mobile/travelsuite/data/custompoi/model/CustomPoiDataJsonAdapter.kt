/*
 * Converts CustomPoiData to and from a JSON object with Moshi, delegating each value to a per-type
 * adapter obtained from the Moshi instance. fromJson matches keys through options and records, in
 * a bit mask, which of the defaulted properties refId, revision and type were present. If all
 * three were present, it calls the constructor directly. Otherwise it calls the Kotlin
 * default-argument constructor, found by reflection and cached in constructorRef. toJson writes
 * the same twelve keys in the same order.
 */
package de.renmeno.mobile.travelsuite.data.custompoi.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import de.renmeno.mobile.shared.data.location.SerializableLatLon
import java.lang.reflect.Constructor

class CustomPoiDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CustomPoiData>() {
    /**
     * Returns the fixed text GeneratedJsonAdapter(CustomPoiData); 35 is only the builder's
     * starting capacity.
     */
    public override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter")
                        append('(')
                        append("CustomPoiData")
                        append(')')
    }

    /**
     * Each name's position here is the branch number that selectName returns in fromJson, so
     * reordering this list means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options
            .of("id", "refId", "rev", "type", "name", "location", "street", "city", "postcode",
                    "country", "description", "kind")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter<String>(String::class.java, emptySet(), "docId")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter<String?>(String::class.java, emptySet(), "revision")

    private val serializableLatLonAdapter: JsonAdapter<SerializableLatLon> =
            moshi.adapter<SerializableLatLon>(SerializableLatLon::class.java, emptySet(),
                    "location")

    private val customPoiKindAdapter: JsonAdapter<CustomPoiKind> =
            moshi.adapter<CustomPoiKind>(CustomPoiKind::class.java, emptySet(), "kind")

    /**
     * Holds the reflective constructor once found; two threads racing on first use may both look
     * it up, and either result works.
     */
    @Volatile
    private var constructorRef: Constructor<CustomPoiData>? = null

    /**
     * Reads one JSON object into locals, then builds the instance. A JSON null for any non-null
     * property throws unexpectedNull naming both the property and the key, and a missing id, name,
     * location or kind throws missingProperty.
     */
    override fun fromJson(reader: JsonReader): CustomPoiData {
        var docId: String? = null
        var refId: String? = null
        var revision: String? = null
        var type: String? = null
        var name: String? = null
        var location: SerializableLatLon? = null
        var street: String? = null
        var city: String? = null
        var postcode: String? = null
        var country: String? = null
        var description: String? = null
        var kind: CustomPoiKind? = null
        // All bits start set; bits 1, 2 and 3 belong to refId, revision and type, and each is
        // cleared when its key is read, so a bit still set asks the default constructor for that
        // parameter's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped with their values, so extra fields in stored
                    // documents do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    docId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("docId", "id",
                        reader)
                }
                1 -> {
                    refId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("refId", "refId",
                        reader)
                    // 0xfffffffd has only bit 1 clear, so the and clears just refId's bit; the
                    // next two masks clear bits 2 and 3 the same way.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    // An explicit JSON null still clears revision's bit, passing null directly,
                    // which equals the default.
                    revision = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
                        reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
                        reader)
                }
                5 -> {
                    location = serializableLatLonAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("location", "location", reader)
                }
                // These nullable properties have no defaults and no mask bits: an absent key
                // simply leaves them null.
                6 -> street = nullableStringAdapter.fromJson(reader)
                7 -> city = nullableStringAdapter.fromJson(reader)
                8 -> postcode = nullableStringAdapter.fromJson(reader)
                9 -> country = nullableStringAdapter.fromJson(reader)
                10 -> description = nullableStringAdapter.fromJson(reader)
                11 -> kind = customPoiKindAdapter.fromJson(reader) ?: throw
                                Util.unexpectedNull("kind", "kind", reader)
            }
        }
        reader.endObject()
        // With all three keys read, -1 and 0xfffffffd and 0xfffffffb and 0xfffffff7 gives
        // 0xfffffff1, which is the only value that takes this branch.
        if (mask0 == 0xfffffff1.toInt()) {
            // refId, revision and type were all present, so the primary constructor can be used
            @Suppress("UNCHECKED_CAST")
            return CustomPoiData(
                    docId = docId ?: throw Util.missingProperty("docId", "id", reader),
        refId = refId as String,
        revision = revision,
        type = type as String,
        name = name ?: throw Util.missingProperty("name", "name", reader),
        location = location ?: throw Util.missingProperty("location", "location", reader),
        street = street,
        city = city,
        postcode = postcode,
        country = country,
        description = description,
        kind = kind ?: throw Util.missingProperty("kind", "kind", reader)
    )
        } else {
            // The parameter list mirrors the twelve properties, then the Int mask and the marker
            // type that the Kotlin default-argument constructor takes.
            val localConstructor: Constructor<CustomPoiData> = this.constructorRef ?:
            CustomPoiData::class.java.getDeclaredConstructor(String::class.java,
                            String::class.java, String::class.java, String::class.java,
                            String::class.java, SerializableLatLon::class.java,
                    String::class.java, String::class.java, String::class.java,
                            String::class.java, String::class.java, CustomPoiKind::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // For JSON with only id, name, location and kind, mask0 stays -1, so refId comes from
            // DrawableResolver.createRefId(), type becomes TYPE_KEY and revision becomes null. The
            // required values are still checked before the call, and the trailing null fills the
            // marker parameter.
            return localConstructor.newInstance(
                docId ?: throw Util.missingProperty("docId", "id", reader),
                refId,
                revision,
                type,
                name ?: throw Util.missingProperty("name", "name", reader),
                location ?: throw Util.missingProperty("location", "location", reader),
                street,
                city,
                postcode,
                country,
                description,
                kind ?: throw Util.missingProperty("kind", "kind", reader),
                mask0,
                        null
            )
        }
    }

    /**
     * Rejects a null value instead of writing JSON null. It then writes each property under the
     * key fromJson reads it from, so a written object reads back into the same values.
     */
    override fun toJson(writer: JsonWriter, value_: CustomPoiData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.docId)
        writer.name("refId")
        stringAdapter.toJson(writer, value_.refId)
        writer.name("rev")
        nullableStringAdapter.toJson(writer, value_.revision)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("location")
        serializableLatLonAdapter.toJson(writer, value_.location)
        writer.name("street")
        nullableStringAdapter.toJson(writer, value_.street)
        writer.name("city")
        nullableStringAdapter.toJson(writer, value_.city)
        writer.name("postcode")
        nullableStringAdapter.toJson(writer, value_.postcode)
        writer.name("country")
        nullableStringAdapter.toJson(writer, value_.country)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("kind")
        customPoiKindAdapter.toJson(writer, value_.kind)
        writer.endObject()
    }
}

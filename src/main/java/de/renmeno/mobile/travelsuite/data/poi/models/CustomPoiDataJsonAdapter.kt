/*
 * Converts CustomPoiData to and from JSON objects using the names in options, passing each field
 * to a Moshi sub-adapter created once in the constructor. fromJson reads every key into a local
 * variable and records in mask0 which defaulted fields were present. It then either calls the
 * constructor directly or, when a default is needed, calls Kotlin's synthetic defaults constructor
 * by reflection. toJson writes the fields in a fixed order. fromJson rejects a JSON null for
 * non-nullable fields, and toJson rejects a null object.
 */
package de.renmeno.mobile.travelsuite.data.poi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.SerializableLatLon
import java.lang.reflect.Constructor

class CustomPoiDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CustomPoiData>() {
    /**
     * The position of each name here is the index that selectName returns, and the when branches
     * in fromJson match on that index. Reordering this list means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "refId", "rev", "type",
        "name", "location", "street", "city", "postcode", "country", "description", "kind")

    /**
     * Used for the four non-nullable string fields. A null result from it is turned into an error
     * in fromJson rather than accepted.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "docId")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "revision")

    private val serializableLatLonAdapter: JsonAdapter<SerializableLatLon> =
        moshi.adapter(SerializableLatLon::class.java, emptySet(), "location")

    private val customPoiKindAdapter: JsonAdapter<CustomPoiKind> =
        moshi.adapter(CustomPoiKind::class.java, emptySet(), "kind")

    /**
     * Filled lazily by the first read that needs a default. Two threads may both look it up, and
     * both get the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<CustomPoiData>? = null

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

        // All bits start set. The bits with values 2, 4 and 8 stand for refId, revision and type,
        // in parameter order, and each is cleared when its key is read. A bit still set tells the
        // defaults constructor to use that parameter's default.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    docId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("docId", "id", reader)

                1 -> {
                    refId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("refId", "refId", reader)
                    mask0 = mask0 and 2.inv()
                }

                2 -> {
                    revision = nullableStringAdapter.fromJson(reader)
                    // An explicit JSON null still clears the bit, so revision is passed as null,
                    // which matches its default.
                    mask0 = mask0 and 4.inv()
                }

                3 -> {
                    type = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("type", "type", reader)
                    mask0 = mask0 and 8.inv()
                }

                4 ->
                    name = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("name", "name", reader)

                5 ->
                    location = serializableLatLonAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("location", "location", reader)

                6 -> street = nullableStringAdapter.fromJson(reader)

                7 -> city = nullableStringAdapter.fromJson(reader)

                8 -> postcode = nullableStringAdapter.fromJson(reader)

                9 -> country = nullableStringAdapter.fromJson(reader)

                10 -> description = nullableStringAdapter.fromJson(reader)

                11 ->
                    kind = customPoiKindAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("kind", "kind", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Required properties without defaults (docId, name, location, kind) are checked only
        // after the object is closed, on both branches below.
        reader.endObject()
        // -15 is -1 with bits 2, 4 and 8 cleared. It means refId, revision and type were all
        // present, so no default is needed and the casts below cannot fail. Example: JSON without
        // rev leaves mask0 at -11 and takes the reflective path.
        return if (mask0 == -15) {
            CustomPoiData(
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
            // The lookup lists the twelve property types, then the int mask and the marker type,
            // which is the shape of the synthetic constructor Kotlin generates for default
            // arguments.
            val localConstructor =
                this.constructorRef
                    ?: CustomPoiData::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        SerializableLatLon::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        CustomPoiKind::class.java,
                        Integer.TYPE,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also {
                        this.constructorRef = it
                    }
            // Fourteen slots: the twelve properties, then mask0, then null for the marker. Slots
            // left null for absent defaulted fields are replaced by their defaults because their
            // mask bits are still set.
            val objectArray = arrayOfNulls<Any>(14)
            objectArray[0] = docId ?: throw Util.missingProperty("docId", "id", reader)
            objectArray[1] = refId
            objectArray[2] = revision
            objectArray[3] = type
            objectArray[4] = name ?: throw Util.missingProperty("name", "name", reader)
            objectArray[5] = location ?: throw Util.missingProperty("location", "location", reader)
            objectArray[6] = street
            objectArray[7] = city
            objectArray[8] = postcode
            objectArray[9] = country
            objectArray[10] = description
            objectArray[11] = kind ?: throw Util.missingProperty("kind", "kind", reader)
            objectArray[12] = mask0
            objectArray[13] = null
            localConstructor.newInstance(*objectArray)
        }
    }

    /**
     * Emits the names in the same order as options. Null optional values go through
     * nullableStringAdapter, so whether their keys appear depends on the writer's
     * null-serialization setting.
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

    override fun toString(): String = "GeneratedJsonAdapter(CustomPoiData)"
}

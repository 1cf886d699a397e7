/*
 * Converts Profile to and from JSON with Moshi, delegating each field to a typed adapter fetched
 * once in the constructor. fromJson records which of the seven keys it saw in a bit mask. When all
 * seven appeared it calls the primary constructor directly; otherwise it calls the
 * default-argument constructor by reflection so that Kotlin's defaults fill the gaps. toJson
 * always writes all seven keys in a fixed order.
 */
package de.renmeno.mobile.travelsuite.data.profiling.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

import org.threeten.bp.ZonedDateTime

class ProfileJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Profile>() {
    /**
     * The index order here fixes the mask bits: id is bit 0 (1), refId bit 1 (2), weightings bit 2
     * (4), deleted_demo_trips bit 3 (8), weightingsUpdatedAt bit 4 (0x10), rev bit 5 (0x20) and
     * type bit 6 (0x40).
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "refId", "weightings", "deleted_demo_trips", "weightingsUpdatedAt",
        "rev", "type"
    )

    /**
     * Shared by docId, refId and type. A JSON null it returns for any of them is turned into
     * unexpectedNull below.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "docId")

    private val mapOfProfilingCategoryIntAdapter: JsonAdapter<Map<ProfilingCategory, Int>> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableMap::class.java, ProfilingCategory::class.java,
                Int::class.javaObjectType
            ),
            emptySet(), "weightings"
        )

    private val setOfStringAdapter: JsonAdapter<Set<String>> = moshi.adapter(
        Types.newParameterizedType(MutableSet::class.java, String::class.java), emptySet(),
        "deletedDemoTrips"
    )

    private val nullableZonedDateTimeAdapter: JsonAdapter<ZonedDateTime?> =
        moshi.adapter(ZonedDateTime::class.java, emptySet(), "weightingsUpdatedAt")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "revision")

    @Volatile
    private var constructorRef: Constructor<Profile>? = null

    override fun fromJson(reader: JsonReader): Profile {
        var _mask: Int
        var docId: String? = null
        var refId: String? = null
        var weightings: Map<ProfilingCategory, Int>? = null
        var deletedDemoTrips: Set<String>? = null
        var weightingsUpdatedAt: ZonedDateTime? = null
        var revision: String? = null
        var type: String? = null
        // -1 sets every bit, marking all parameters as still defaulted before any key is read.
        _mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    docId = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("docId", "id", reader)
                    _mask = _mask and 1.inv()
                }
                1 -> {
                    refId = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("refId", "refId", reader)
                    _mask = _mask and 2.inv()
                }
                2 -> {
                    weightings = mapOfProfilingCategoryIntAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("weightings", "weightings", reader)
                    _mask = _mask and 4.inv()
                }
                3 -> {
                    deletedDemoTrips = setOfStringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                            "deletedDemoTrips",
                            "deleted_demo_trips",
                            reader
                        )
                    _mask = _mask and 8.inv()
                }
                4 -> {
                    // Nullable fields accept JSON null and still clear their bit, so an explicit
                    // null replaces the default instead of using it.
                    weightingsUpdatedAt = nullableZonedDateTimeAdapter.fromJson(reader)
                    _mask = _mask and 0x10.inv()
                }
                5 -> {
                    revision = nullableStringAdapter.fromJson(reader)
                    _mask = _mask and 0x20.inv()
                }
                6 -> {
                    type = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("type", "type", reader)
                    _mask = _mask and 0x40.inv()
                }
                -1 -> {
                    // Unknown keys are skipped; a repeated known key overwrites the earlier value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0x7f.inv() is -128, the value left when bits 0 through 6 are all cleared. That means
        // every key appeared and each non-null field holds a checked value, so the casts below
        // cannot fail.
        if (_mask == 0x7f.inv()) {
            return Profile(
                docId as String,
                refId as String,
                weightings as Map<ProfilingCategory, Int>,
                deletedDemoTrips as Set<String>,
                weightingsUpdatedAt,
                revision,
                type as String
            )
        } else {
            // Looks up the synthetic constructor that takes the seven parameter types plus an int
            // mask and the marker; set mask bits tell it which parameters to replace with
            // defaults. Example: JSON with only weightings leaves _mask at -5, so every field
            // except weightings is defaulted and docId comes from DrawableResolver.newId().
            val localConstructor: Constructor<Profile> = this.constructorRef ?:
                    Profile::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, Map::class.java, Set::class.java, ZonedDateTime::class.java,
                        String::class.java, String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
            return localConstructor.newInstance(
                docId, refId, weightings, deletedDemoTrips, weightingsUpdatedAt,
                revision, type, _mask, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Profile?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.docId)
        writer.name("refId")
        stringAdapter.toJson(writer, value_.refId)
        writer.name("weightings")
        mapOfProfilingCategoryIntAdapter.toJson(writer, value_.weightings)
        writer.name("deleted_demo_trips")
        setOfStringAdapter.toJson(writer, value_.deletedDemoTrips)
        writer.name("weightingsUpdatedAt")
        // Null timestamps and revisions go to the nullable adapters. Whether the writer emits them
        // as null or drops the key depends on its serializeNulls setting.
        nullableZonedDateTimeAdapter.toJson(writer, value_.weightingsUpdatedAt)
        writer.name("rev")
        nullableStringAdapter.toJson(writer, value_.revision)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.endObject()
    }

    /**
     * 29 is the exact length: 21 for the prefix, 7 for Profile and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("Profile").append(')')
    }
}

/*
 * Converts between JSON objects and TripModelData with Moshi, mapping short wire names such as
 * "id", "rev" and "transportation" onto the model's properties. fromJson reads each known key
 * through a type-specific delegate adapter built once from the shared Moshi instance, skips
 * unknown keys, and records in an int mask which defaultable properties arrived. It then calls the
 * primary constructor or, when something was absent, a reflective constructor that takes the mask
 * so defaults fill the gaps. toJson writes all ten keys in a fixed order, including nulls for the
 * nullable fields.
 */
package de.renmeno.mobile.travelsuite.data.trips.models


import com.squareup.moshi.Types

import de.renmeno.mobile.travelsuite.data.trips.local.OfflineTripDiff

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonReader

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

import org.threeten.bp.LocalDate

class TripModelDataJsonAdapter(moshi: Moshi) : JsonAdapter<TripModelData>() {
    /**
     * Order matters: selectName returns the index into this list, so the numbered branches in
     * fromJson depend on it.
     */
    private val options: Options = Options.of("id", "refId", "title", "segments", "media", "rev", "type", "endDate", "startDate", "transportation")
    /**
     * The last argument only names the property in error messages; the same non-null adapter is
     * reused for id, refId, title and type.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "docId")
    private val listOfTripSegmentAdapter: JsonAdapter<List<TripSegment>> = moshi.adapter(Types.newParameterizedType(List::class.java, TripSegment::class.java), emptySet(), "tripSegments")
    private val listOfMediaAdapter: JsonAdapter<List<Media>> = moshi.adapter(Types.newParameterizedType(List::class.java, Media::class.java), emptySet(), "media")
    /**
     * Same String type as stringAdapter but nullable, so "rev": null is accepted instead of
     * raising unexpectedNull.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "revision")
    private val nullableLocalDateAdapter: JsonAdapter<LocalDate?> = moshi.adapter(LocalDate::class.java, emptySet(), "tripEndDate")
    private val setOfTransportationModeAdapter: JsonAdapter<Set<TransportationMode>> = moshi.adapter(Types.newParameterizedType(Set::class.java, TransportationMode::class.java), emptySet(), "transportationMode")

    /**
     * Filled on first use of the fallback path; two threads may both perform the lookup, and
     * whichever write lands last is kept.
     */
    @Volatile
    private var constructorRef: Constructor<TripModelData>? = null

    override fun fromJson(reader: JsonReader): TripModelData {
        reader.beginObject()
        // Starts with every bit set; each defaultable property clears its bit when its key is read
        // (bit 1 refId, 5 rev, 6 type, 7 endDate, 8 startDate, 9 transportation). A repeated key
        // simply overwrites the earlier value.
        var mask: Int = -1
        var docId: String? = null
        var refId: String? = null
        var tripTitle: String? = null
        var tripSegments: List<TripSegment>? = null
        var media: List<Media>? = null
        var revision: String? = null
        var type: String? = null
        var tripEndDate: LocalDate? = null
        var tripStartDate: LocalDate? = null
        var transportationMode: Set<TransportationMode>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed whole so the reader stays positioned on the next
                    // name.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    val fromJson: String? = stringAdapter.fromJson(reader)
                    // No mask bit here: id has no default, so absence is caught after the loop by
                    // missingProperty, while an explicit null fails right away.
                    docId = fromJson ?: throw Util.unexpectedNull("docId", "id", reader)
                }

                1 -> {
                    val fromJson: String? = stringAdapter.fromJson(reader)
                    refId = fromJson ?: throw Util.unexpectedNull("refId", "refId", reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    val fromJson: String? = stringAdapter.fromJson(reader)
                    tripTitle = fromJson ?: throw Util.unexpectedNull("tripTitle", "title", reader)
                }

                3 -> {
                    val fromJson: List<TripSegment>? = listOfTripSegmentAdapter.fromJson(reader)
                    tripSegments = fromJson ?: throw Util.unexpectedNull("tripSegments", "segments", reader)
                }

                4 -> {
                    val fromJson: List<Media>? = listOfMediaAdapter.fromJson(reader)
                    media = fromJson ?: throw Util.unexpectedNull("media", "media", reader)
                }

                5 -> {
                    // An explicit null still clears the bit, so "rev": null yields a null revision
                    // rather than the default.
                    revision = nullableStringAdapter.fromJson(reader)
                    mask = mask and 32.inv()
                }

                6 -> {
                    val fromJson: String? = stringAdapter.fromJson(reader)
                    type = fromJson ?: throw Util.unexpectedNull("type", "type", reader)
                    mask = mask and 64.inv()
                }

                7 -> {
                    tripEndDate = nullableLocalDateAdapter.fromJson(reader)
                    mask = mask and 128.inv()
                }

                8 -> {
                    tripStartDate = nullableLocalDateAdapter.fromJson(reader)
                    mask = mask and 256.inv()
                }

                9 -> {
                    val fromJson: Set<TransportationMode>? = setOfTransportationModeAdapter.fromJson(reader)
                    transportationMode = fromJson ?: throw Util.unexpectedNull("transportationMode", "transportation", reader)
                    mask = mask and 512.inv()
                }
            }
        }
        reader.endObject()
        // Every property that has a default value was read, so the primary constructor is enough
        if (mask == -995) {
            // Worked check: the cleared bits are 2+32+64+128+256+512 = 994, and -1 with those
            // cleared is -995. The casts of refId, type and transportationMode hold because those
            // bits clear only after a non-null assignment.
            return TripModelData(
                docId = docId ?: throw Util.missingProperty("docId", "id", reader),
                refId = refId as String,
                tripTitle = tripTitle ?: throw Util.missingProperty("tripTitle", "title", reader),
                tripSegments = tripSegments ?: throw Util.missingProperty("tripSegments", "segments", reader),
                media = media ?: throw Util.missingProperty("media", "media", reader),
                revision = revision,
                type = type as String,
                tripEndDate = tripEndDate,
                tripStartDate = tripStartDate,
                transportationMode = transportationMode as Set<TransportationMode>
            )
        } else {
            // Missing properties fall back to their defaults through the synthetic constructor and the mask
            var constructorRef: Constructor<TripModelData>? = this.constructorRef
            if (constructorRef == null) {
                // The parameter types mirror the synthetic default constructor: the ten
                // properties, an OfflineTripDiff, the int mask and the marker type.
                constructorRef = TripModelData::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, List::class.java, List::class.java, String::class.java, String::class.java, LocalDate::class.java, LocalDate::class.java, Set::class.java, OfflineTripDiff::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = constructorRef
            }
            // The OfflineTripDiff argument is always null and its bit 10 is never cleared, so it
            // takes its default. For example, with only "rev" missing the mask is -963, leaving
            // bit 5 set so revision gets its default too.
            val instance: TripModelData = constructorRef!!.newInstance(
                docId ?: throw Util.missingProperty("docId", "id", reader),
                refId,
                tripTitle ?: throw Util.missingProperty("tripTitle", "title", reader),
                tripSegments ?: throw Util.missingProperty("tripSegments", "segments", reader),
                media ?: throw Util.missingProperty("media", "media", reader),
                revision,
                type,
                tripEndDate,
                tripStartDate,
                transportationMode,
                null,
                mask,
                null
            )
            return instance
        }
    }

    /**
     * Writes every key even when its value is null; nullable fields go through the nullable
     * adapters, which emit JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: TripModelData?) {
        // A null top-level value is rejected here; wrapping this adapter with nullSafe() makes
        // null write as JSON null instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        this.stringAdapter.toJson(writer, value_.docId)
        writer.name("refId")
        this.stringAdapter.toJson(writer, value_.refId)
        writer.name("title")
        this.stringAdapter.toJson(writer, value_.tripTitle)
        writer.name("segments")
        this.listOfTripSegmentAdapter.toJson(writer, value_.tripSegments)
        writer.name("media")
        this.listOfMediaAdapter.toJson(writer, value_.media)
        writer.name("rev")
        this.nullableStringAdapter.toJson(writer, value_.revision)
        writer.name("type")
        this.stringAdapter.toJson(writer, value_.type)
        writer.name("endDate")
        this.nullableLocalDateAdapter.toJson(writer, value_.tripEndDate)
        writer.name("startDate")
        this.nullableLocalDateAdapter.toJson(writer, value_.tripStartDate)
        writer.name("transportation")
        this.setOfTransportationModeAdapter.toJson(writer, value_.transportationMode)
        writer.endObject()
    }

    /**
     * Only a label for logging and debugging; it plays no part in reading or writing.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(TripModelData)"
    }
}

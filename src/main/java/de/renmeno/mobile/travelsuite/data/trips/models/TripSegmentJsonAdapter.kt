/*
 * Converts a TripSegment to and from a JSON object with Moshi. fromJson reads keys in any order
 * into local variables, matches them against a fixed name table, and hands each value to a
 * per-type adapter built once in the constructor. It then builds the segment in one of two ways:
 * through the primary constructor, or, when some defaulted keys are absent, through the reflective
 * default-argument constructor driven by a bitmask. featureType is applied afterwards through a
 * setter. toJson writes the same keys in table order.
 */
package de.renmeno.mobile.travelsuite.data.trips.models

import com.squareup.moshi.Types
import de.renmeno.mobile.geocodingcomponent.business.FeatureType
import de.renmeno.mobile.shared.data.location.SerializableLatLon
import de.renmeno.mobile.travelsuite.data.favorites.model.BookmarkPoi
import de.renmeno.mobile.travelsuite.data.geocoding.BoundingBox
import de.renmeno.mobile.travelsuite.data.location.SearchArea
import de.renmeno.mobile.travelsuite.data.poi.model.DistanceInfo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import org.threeten.bp.LocalDate

class TripSegmentJsonAdapter(moshi: Moshi) : JsonAdapter<TripSegment>() {
    /**
     * Order matters: selectName returns an index into this list, and the when branches in fromJson
     * are keyed by those indices, so inserting a name shifts every branch after it. The key
     * "locationDescription" is read into, and written from, the country property.
     */
    private val options: Options = Options.of("id", "locationName",
      "locationDescription", "countryCode", "startDate", "endDate", "location",
      "boundingBox", "pois", "searchResultKind", "featureType")

    /**
     * Each delegate adapter is resolved from Moshi once, when this adapter is created, and reused
     * for every read and write. The same string adapter serves both id and locationName.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "country")

    private val nullableLocalDateAdapter: JsonAdapter<LocalDate?> =
        moshi.adapter(LocalDate::class.java, emptySet(), "startDate")

    private val serializableLatLonAdapter: JsonAdapter<SerializableLatLon> =
        moshi.adapter(SerializableLatLon::class.java, emptySet(), "location")

    private val nullableBoundingBoxAdapter: JsonAdapter<BoundingBox?> =
        moshi.adapter(BoundingBox::class.java, emptySet(), "bbox")

    /**
     * A parameterized List<BookmarkPoi> type lets Moshi choose an adapter for the element type
     * instead of the raw List.
     */
    private val nullableListOfBookmarkPoiAdapter: JsonAdapter<List<BookmarkPoi>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, BookmarkPoi::class.java), emptySet(), "pois")

    private val nullableFeatureTypeAdapter: JsonAdapter<FeatureType?> =
        moshi.adapter(FeatureType::class.java, emptySet(), "featureType")

    @Volatile
    private var constructorRef: Constructor<TripSegment>? = null

    override fun fromJson(reader: JsonReader): TripSegment {
        var id: String? = null
        var locationName: String? = null
        var country: String? = null
        var countryCode: String? = null
        var startDate: LocalDate? = null
        var endDate: LocalDate? = null
        var location: SerializableLatLon? = null
        var boundingBox: BoundingBox? = null
        var pois: List<BookmarkPoi>? = null
        var searchResultKind: String? = null
        var featureType: FeatureType? = null

        // Tells an explicit null apart from an absent key. The setter is called only when the key
        // appeared, so a missing key keeps whatever the constructor gave.
        var featureTypeSet = false

        reader.beginObject()
        // Starts with every bit set; a set bit makes the default-argument constructor use the
        // Kotlin default for the parameter at that position. Reading boundingBox, pois or
        // searchResultKind clears bits 7, 8 and 11, which are their constructor positions.
        var mask = -1
        while (reader.hasNext()) {
            // -1 means the name is not in options; its name and whole value are skipped, so
            // unknown keys are ignored.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    id = stringAdapter.fromJson(reader)
                    // An explicit JSON null fails here with unexpectedNull, while an absent key
                    // fails later with missingProperty.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }

                1 -> {
                    locationName = stringAdapter.fromJson(reader)
                    if (locationName == null) {
                        throw Util.unexpectedNull("locationName", "locationName", reader)
                    }
                }

                2 -> country = nullableStringAdapter.fromJson(reader)

                3 -> countryCode = nullableStringAdapter.fromJson(reader)

                4 -> startDate = nullableLocalDateAdapter.fromJson(reader)

                5 -> endDate = nullableLocalDateAdapter.fromJson(reader)

                6 -> {
                    location = serializableLatLonAdapter.fromJson(reader)
                    if (location == null) {
                        throw Util.unexpectedNull("location", "location", reader)
                    }
                }

                7 -> {
                    boundingBox = nullableBoundingBoxAdapter.fromJson(reader)
                    // Example: if only boundingBox and pois appear, mask ends as -1 & ~128 & ~256
                    // = -385, not -2433. The else branch then runs, and the still-set bit 11 gives
                    // searchResultKind its Kotlin default.
                    mask = mask and 128.inv()
                }

                8 -> {
                    pois = nullableListOfBookmarkPoiAdapter.fromJson(reader)
                    mask = mask and 256.inv()
                }

                9 -> {
                    searchResultKind = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2048.inv()
                }

                10 -> {
                    featureType = nullableFeatureTypeAdapter.fromJson(reader)
                    featureTypeSet = true
                }
            }
        }
        reader.endObject()

        // boundingBox, pois and searchResultKind were all present
        val result = if (mask == -2433) {
            // -2433 equals -1 - 128 - 256 - 2048. Only then is every cleared bit accounted for, so
            // the direct call can be used, with distanceInfo, the Boolean and searchArea left to
            // their Kotlin defaults, and no reflection.
            TripSegment(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                locationName = locationName ?: throw Util.missingProperty("locationName", "locationName",
                  reader),
                location = location ?: throw Util.missingProperty("location", "location", reader),
                country = country,
                countryCode = countryCode,
                startDate = startDate,
                endDate = endDate,
                bbox = boundingBox,
                pois = pois,
                searchResultKind = searchResultKind,
            )
        } else {
            // The types must match the synthetic constructor exactly, in positional order
            // (location after endDate), ending with the Int mask and the marker type. Otherwise
            // getDeclaredConstructor throws NoSuchMethodException.
            val constructor = constructorRef
            ?: TripSegment::class.java.getDeclaredConstructor(
                String::class.java, // id
                String::class.java, // locationName
                String::class.java, // country
                String::class.java, // countryCode
                LocalDate::class.java, // startDate
                LocalDate::class.java, // endDate
                SerializableLatLon::class.java, // location
                BoundingBox::class.java, // boundingBox
                List::class.java, // pois
                DistanceInfo::class.java, // distanceInfo
                Boolean::class.javaPrimitiveType,
                String::class.java, // searchResultKind
                SearchArea::class.java, // searchArea
                Int::class.javaPrimitiveType, // mask
                Util.DEFAULT_CONSTRUCTOR_MARKER, // default constructor marker
            ).also { constructorRef = it }

            // Arguments are positional. For distanceInfo, the Boolean and searchArea, bits 9, 10
            // and 12 stay set in mask, so wherever those parameters declare defaults, the
            // placeholders passed here are replaced.
            constructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader), //  id

                locationName ?: throw Util.missingProperty("locationName", "locationName",
                  reader), //  locationName

                country,                // country
                countryCode,            // countryCode
                startDate,              // startDate
                endDate,                // endDate
                location ?: throw Util.missingProperty("location", "location",
                  reader), // location
                boundingBox,            // boundingBox
                pois,                   // pois
                null,                   // distanceInfo
                false,
                searchResultKind,       // searchResultKind
                null,                   // searchArea, default from Kotlin
                mask,                   // mask
                null                    // (default constructor marker, added by the compiler)
            )
        }

        // Runs after either construction path, because featureType is not passed to either
        // constructor.
        if (featureTypeSet) {
            result.setFeatureType(featureType)
        }

        return result
    }

    override fun toJson(writer: JsonWriter, value_: TripSegment?) {
        // The whole segment is never written as JSON null by this adapter; nullable callers must
        // wrap it.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
              "values.")
        }
        // Names and order mirror options, so JSON written here and read back by fromJson reaches
        // every branch.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)

        writer.name("locationName")
        stringAdapter.toJson(writer, value_.locationName)

        writer.name("locationDescription")
        nullableStringAdapter.toJson(writer, value_.country)

        writer.name("countryCode")
        nullableStringAdapter.toJson(writer, value_.countryCode)

        writer.name("startDate")
        nullableLocalDateAdapter.toJson(writer, value_.startDate)

        writer.name("endDate")
        nullableLocalDateAdapter.toJson(writer, value_.endDate)

        writer.name("location")
        serializableLatLonAdapter.toJson(writer, value_.location)

        writer.name("boundingBox")
        nullableBoundingBoxAdapter.toJson(writer, value_.bbox)

        writer.name("pois")
        nullableListOfBookmarkPoiAdapter.toJson(writer, value_.pois)

        writer.name("searchResultKind")
        nullableStringAdapter.toJson(writer, value_.searchResultKind)

        writer.name("featureType")
        nullableFeatureTypeAdapter.toJson(writer, value_.featureType)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TripSegment)"
}

/*
 * Reads and writes BookmarkPoi as a JSON object, with one sub-adapter per field obtained from the
 * given Moshi. fromJson fills local variables by key and tracks which defaulted fields were
 * present in a bit mask. It then calls the plain constructor when all of them were present.
 * Otherwise it uses a cached reflective constructor that applies Kotlin default values for the
 * missing ones. toJson writes all ten keys in a fixed order.
 */
package de.renmeno.mobile.travelsuite.data.favorites.model

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import de.renmeno.mobile.shared.data.location.SerializableLatLon
import java.lang.reflect.Constructor
import org.threeten.bp.Instant

/**
 * The Moshi instance is used only while the property initializers resolve the sub-adapters.
 */
class BookmarkPoiJsonAdapter(moshi: Moshi) : JsonAdapter<BookmarkPoi>() {
    override fun fromJson(reader: JsonReader): BookmarkPoi {
        reader.beginObject()

        // for class BookmarkPoi
        var id: String? = null // not null
        // Each local stays null until its key is read. A key that is absent and a key with an
        // explicit null look the same here, and only the mask tells them apart.
        var title: String? = null
        var productlineId: Int? = null
        var categories: List<String>? = null
        var location: SerializableLatLon? = null
        var poiType: CouchbasePoiType? = null // not null
        var imageUrl: String? = null
        var tourInfo: BookmarkTourInfo? = null
        var offerMinPrice: Float? = null
        var offerAvailability: List<Instant>? = null

        // a set bit tells the synthetic constructor to use that parameter's default value
        var mask = -1

        // A key that appears twice is read twice, and the later value overwrites the earlier one.
        while (reader.hasNext()) {
            // The index returned refers to the position in options, so those names must stay in
            // parameter order.
            when (reader.selectName(options)) {
                // An explicit JSON null for id throws at once. A missing id only fails later, when
                // the object is built.
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)

                1 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    // The bit cleared is 1 shifted by the parameter's index. title is parameter 1,
                    // so it clears 2.
                    mask = mask and 2.inv()
                }

                2 -> {
                    productlineId = nullableIntAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }

                3 -> {
                    categories = nullableListOfStringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }

                // location has no default value, so it clears no bit. Its absence simply leaves it
                // null.
                4 -> location = nullableSerializableLatLonAdapter.fromJson(reader)

                5 -> poiType = couchbasePoiTypeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("couchbasePoiType", "poiType", reader)

                6 -> {
                    imageUrl = nullableStringAdapter.fromJson(reader)
                    // imageUrl is parameter 6, so it clears 0x40.
                    mask = mask and 0x40.inv()
                }

                7 -> {
                    tourInfo = nullableBookmarkTourInfoAdapter.fromJson(reader)
                    mask = mask and 0x80.inv()
                }

                8 -> {
                    offerMinPrice = nullableFloatAdapter.fromJson(reader)
                    mask = mask and 0x100.inv()
                }

                9 -> {
                    offerAvailability = nullableListOfInstantAdapter.fromJson(reader)
                    mask = mask and 0x200.inv()
                }

                -1 -> {
                    // Keys not in options are consumed and ignored rather than rejected.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Clearing bits 2, 4, 8, 0x40, 0x80, 0x100 and 0x200 from -1 leaves 0xFFFFFC31. So this
        // equality holds only when all seven defaulted keys were present. If title alone is
        // missing, mask is 0xFFFFFC33 and the reflective path is taken.
        return if (mask == 0xfffffc31.toInt()) {
            BookmarkPoi(
                id ?: throw Util.missingProperty("id", "id", reader),
                title,
                productlineId,
                categories,
                location,
                poiType ?: throw Util.missingProperty("couchbasePoiType", "poiType", reader),
                imageUrl,
                tourInfo,
                offerMinPrice,
                offerAvailability,
            )
        } else {
            // The constructor looked up here takes the ten fields plus the mask and a marker. Each
            // set bit makes it use that parameter's default. The lookup is cached in
            // constructorRef, although two threads making the first call at the same time may each
            // perform it.
            @Suppress("UNCHECKED_CAST")
            (this.constructorRef ?: BookmarkPoi::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Int::class.javaObjectType,
                List::class.java,
                SerializableLatLon::class.java,
                CouchbasePoiType::class.java,
                String::class.java,
                BookmarkTourInfo::class.java,
                Float::class.javaObjectType,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }).newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                title,
                productlineId,
                categories,
                location,
                poiType ?: throw Util.missingProperty("couchbasePoiType", "poiType", reader),
                imageUrl,
                tourInfo,
                offerMinPrice,
                offerAvailability,
                mask,
                null,
            )
        }
    }

    /**
     * A null value throws instead of writing JSON null. Null fields go through their nullable
     * adapters, and whether those keys appear depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: BookmarkPoi?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("productlineId")
        nullableIntAdapter.toJson(writer, value.productlineId)
        writer.name("categories")
        nullableListOfStringAdapter.toJson(writer, value.categories)
        writer.name("location")
        nullableSerializableLatLonAdapter.toJson(writer, value.location)
        writer.name("poiType")
        couchbasePoiTypeAdapter.toJson(writer, value.couchbasePoiType)
        writer.name("imageUrl")
        nullableStringAdapter.toJson(writer, value.imageUrl)
        writer.name("tourInfo")
        nullableBookmarkTourInfoAdapter.toJson(writer, value.tourInfo)
        writer.name("offerMinPrice")
        nullableFloatAdapter.toJson(writer, value.offerMinPrice)
        writer.name("offerAvailability")
        nullableListOfInstantAdapter.toJson(writer, value.offerAvailability)
        writer.endObject()
    }

    /**
     * The capacity of 33 is exactly the length of the resulting text.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("BookmarkPoi").append(')')
    }
    /**
     * Position in this list is the index that selectName returns, so it matches the branch numbers
     * in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "title",
        "productlineId",
        "categories",
        "location",
        "poiType",
        "imageUrl",
        "tourInfo",
        "offerMinPrice",
        "offerAvailability",
    )

    /**
     * Non-null String adapter, used only for id. title and imageUrl share the nullable one.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "title")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "productlineId")
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(),
        "categories",
    )
    private val nullableSerializableLatLonAdapter: JsonAdapter<SerializableLatLon?> = moshi.adapter(
        SerializableLatLon::class.java, emptySet(), "location",
    )
    private val couchbasePoiTypeAdapter: JsonAdapter<CouchbasePoiType> = moshi.adapter(
        CouchbasePoiType::class.java, emptySet(), "couchbasePoiType",
    )
    private val nullableBookmarkTourInfoAdapter: JsonAdapter<BookmarkTourInfo?> = moshi.adapter(
        BookmarkTourInfo::class.java, emptySet(), "tourInfo",
    )

    private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType, emptySet(), "offerMinPrice")
    private val nullableListOfInstantAdapter: JsonAdapter<List<Instant>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Instant::class.java), emptySet(), "offerAvailability",
    )

    /**
     * Set on the first fromJson call that reaches the reflective path, then reused.
     */
    @Volatile
    private var constructorRef: Constructor<BookmarkPoi>? = null
}

/*
 * Converts JSON objects with snake_case keys into CouchbaseMobilityBoxOrderedProduct and back,
 * using Moshi. Reading walks the object once, storing each recognised value in a local variable
 * and tracking in the int mask0 whether validity_in_minutes appeared. After the object closes,
 * required fields that never appeared raise missingProperty, and the instance is built either
 * through the primary constructor or through a reflected defaults constructor that is cached in
 * constructorRef. Writing emits all twelve keys in a fixed order through the same delegate
 * adapters.
 */
package de.renmeno.mobile.travelsuite.data.ticket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

/**
 * Moshi supplies one delegate adapter per value type at construction time, so every later call
 * reuses them.
 */
class CouchbaseMobilityBoxOrderedProductJsonAdapter(moshi: Moshi) :
    JsonAdapter<CouchbaseMobilityBoxOrderedProduct>() {
    /**
     * selectName returns the position of a key in this list, so the order here fixes the index
     * numbers used by the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "area_id",
        "local_ticket_name",
        "local_validity_description",
        "ticket_type",
        "customer_type",
        "price_in_cents",
        "currency",
        "duration_definition",
        "validity_in_minutes",
        "duration_in_minutes",
        "is_subscription",
    )
    /**
     * This single adapter serves all eight String properties; the name argument is only the first
     * property that uses it.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "productId")
    /**
     * Shared by priceInCents and validityInMinutes, both of which reject an explicit JSON null.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "priceInCents")
    /**
     * Boxed Int type, so a JSON null is returned as null instead of being rejected.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "durationInMinutes",
        )
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "isSubscription")

    @Volatile
    private var constructorRef: Constructor<CouchbaseMobilityBoxOrderedProduct>? = null

    /**
     * Duplicate keys overwrite earlier values, so the last occurrence wins. An explicit JSON null
     * for a non-null property throws unexpectedNull as soon as it is read, while a property that
     * never appears throws missingProperty only after the whole object is consumed.
     */
    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): CouchbaseMobilityBoxOrderedProduct? {
        reader.beginObject()
        var productId: String? = null
        var areaId: String? = null
        var localTicketName: String? = null
        var localValidityDescription: String? = null
        var ticketType: String? = null
        var customerType: String? = null
        var priceInCents: Int? = null
        var currency: String? = null
        var durationDefinition: String? = null
        // Only a placeholder of the right type; when the key is absent, the set mask bit makes the
        // defaults constructor ignore this value.
        var validityInMinutes: Int? = 0
        var durationInMinutes: Int? = null
        var isSubscription: Boolean? = null
        // All bits start set, meaning "use the default"; only bit 9 (0x200, validityInMinutes) is
        // ever cleared here.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed together with their values so the reader stays
                    // aligned on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
                // Indices 0 to 5, 7, 8 and 11 handle required properties with no default, so they
                // do not touch mask0.
                0 ->
                    productId = stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull(
                            "productId",
                            "id",
                            reader,
                        )
                1 ->
                    areaId = stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull(
                            "areaId",
                            "area_id",
                            reader,
                        )
                2 ->
                    localTicketName = stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull(
                            "localTicketName",
                            "local_ticket_name",
                            reader,
                        )
                3 ->
                    localValidityDescription = stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull(
                            "localValidityDescription",
                            "local_validity_description",
                            reader,
                        )
                4 ->
                    ticketType = stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull(
                            "ticketType",
                            "ticket_type",
                            reader,
                        )
                5 ->
                    customerType = stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull(
                            "customerType",
                            "customer_type",
                            reader,
                        )
                6 -> {
                    priceInCents =
                        intAdapter.fromJson(reader) ?: throw unexpectedNull("priceInCents", "price_in_cents", reader)
                }
                7 ->
                    currency = stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull(
                            "currency",
                            "currency",
                            reader,
                        )
                8 ->
                    durationDefinition = stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull(
                            "durationDefinition",
                            "duration_definition",
                            reader,
                        )
                // Clearing bit 9 records that the value came from JSON: -1 and the inverse of
                // 0x200 gives -513.
                9 -> {
                    validityInMinutes =
                        intAdapter.fromJson(reader) ?: throw unexpectedNull("validityInMinutes", "validity_in_minutes", reader)
                    mask0 = mask0 and 0x200.inv()
                }
                // Not tracked in the mask; if the key is absent or null, durationInMinutes simply
                // stays null.
                10 -> durationInMinutes = nullableIntAdapter.fromJson(reader)
                11 ->
                    isSubscription =
                        booleanAdapter.fromJson(reader) ?: throw unexpectedNull(
                            "isSubscription",
                            "is_subscription",
                            reader,
                        )
            }
        }
        // Consumes the closing brace, so missing properties are reported only after the whole
        // object has been read.
        reader.endObject()
        // Every property with a default was present, so the primary constructor can be used directly
        if (mask0 == -513) {
            // Reached only when bit 9 was cleared, which happens only right after
            // validityInMinutes received a non-null value, so the !! on it cannot throw.
            return CouchbaseMobilityBoxOrderedProduct(
                productId = productId ?: throw missingProperty("productId", "id", reader),
                areaId = areaId ?: throw missingProperty("areaId", "area_id", reader),
                localTicketName =
                    localTicketName
                        ?: throw missingProperty(
                            "localTicketName",
                            "local_ticket_name",
                            reader,
                        ),
                localValidityDescription =
                    localValidityDescription
                        ?: throw missingProperty(
                            "localValidityDescription",
                            "local_validity_description",
                            reader,
                        ),
                ticketType = ticketType ?: throw missingProperty("ticketType", "ticket_type", reader),
                customerType = customerType ?: throw missingProperty("customerType", "customer_type", reader),
                priceInCents = priceInCents ?: throw missingProperty("priceInCents", "price_in_cents", reader),
                currency = currency ?: throw missingProperty("currency", "currency", reader),
                durationDefinition =
                    durationDefinition
                        ?: throw missingProperty(
                            "durationDefinition",
                            "duration_definition",
                            reader,
                        ),
                validityInMinutes = validityInMinutes!!,
                durationInMinutes = durationInMinutes,
                isSubscription = isSubscription ?: throw missingProperty("isSubscription", "is_subscription", reader),
            )
        } else {
            // The parameter list mirrors the defaults constructor Kotlin generates: the twelve
            // property types in declaration order, an Int mask, then the marker type. Primitive
            // versus boxed classes must match exactly, or the lookup fails with
            // NoSuchMethodException.
            val localConstructor = this.constructorRef
                ?: CouchbaseMobilityBoxOrderedProduct::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Int::class.javaObjectType,
                        Boolean::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also {
                    // Racing threads may each perform the lookup; each stores a constructor for
                    // the same signature, so whichever write lands last is kept.
                    this.constructorRef = it
                }
            // Arguments must follow the reflected parameter order. mask0 is passed unchanged (for
            // example -1 when validity_in_minutes was absent) so the constructor substitutes its
            // default for validityInMinutes, and null fills the marker slot.
            return localConstructor.newInstance(
                productId ?: throw missingProperty("productId", "id", reader),
                areaId ?: throw missingProperty("areaId", "area_id", reader),
                localTicketName ?: throw missingProperty("localTicketName", "local_ticket_name", reader),
                localValidityDescription
                    ?: throw missingProperty("localValidityDescription", "local_validity_description", reader),
                ticketType ?: throw missingProperty("ticketType", "ticket_type", reader),
                customerType
                    ?: throw missingProperty("customerType", "customer_type", reader),
                priceInCents ?: throw missingProperty("priceInCents", "price_in_cents", reader),
                currency ?: throw missingProperty("currency", "currency", reader),
                durationDefinition ?: throw missingProperty("durationDefinition", "duration_definition", reader),
                validityInMinutes,
                durationInMinutes,
                isSubscription ?: throw missingProperty("isSubscription", "is_subscription", reader),
                mask0,
                null,
            )
        }
    }

    /**
     * Always writes every key, including duration_in_minutes when its value is null; whether that
     * null reaches the output is left to the writer and the nullable delegate.
     */
    override fun toJson(
        writer: JsonWriter,
        value_: CouchbaseMobilityBoxOrderedProduct?,
    ) {
        // This adapter is not null-safe by itself; callers that need null support must wrap it
        // with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as the options list, using the same JSON names, so
        // output read back through fromJson maps each key to the same property.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.productId)
        writer.name("area_id")
        stringAdapter.toJson(writer, value_.areaId)
        writer.name("local_ticket_name")
        stringAdapter.toJson(writer, value_.localTicketName)
        writer.name("local_validity_description")
        stringAdapter.toJson(writer, value_.localValidityDescription)
        writer.name("ticket_type")
        stringAdapter.toJson(writer, value_.ticketType)
        writer.name("customer_type")
        stringAdapter.toJson(writer, value_.customerType)
        writer.name("price_in_cents")
        intAdapter.toJson(writer, value_.priceInCents)
        writer.name("currency")
        stringAdapter.toJson(writer, value_.currency)
        writer.name("duration_definition")
        stringAdapter.toJson(writer, value_.durationDefinition)
        writer.name("validity_in_minutes")
        // validityInMinutes is always written, so a value read back from this output always takes
        // the primary constructor path in fromJson.
        intAdapter.toJson(writer, value_.validityInMinutes)
        writer.name("duration_in_minutes")
        // The nullable delegate is used because durationInMinutes may be null; the others receive
        // non-null values.
        nullableIntAdapter.toJson(writer, value_.durationInMinutes)
        writer.name("is_subscription")
        booleanAdapter.toJson(writer, value_.isSubscription)
        writer.endObject()
    }

    /**
     * The capacity of 56 is only an initial buffer size for building the fixed label.
     */
    override fun toString(): String = buildString(56) { append("GeneratedJsonAdapter(").append("CouchbaseMobilityBoxOrderedProduct").append(')') }
}

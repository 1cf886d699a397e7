/*
 * Converts a CouchbaseMobilityBoxTicket to and from a JSON object with thirteen keys, using Moshi.
 * The constructor asks the Moshi instance for one delegate adapter per property type. fromJson and
 * toJson send each key through its matching delegate, and the nested area, product and ticket
 * objects go to their own adapters. fromJson collects keys in any order into local nullables and
 * builds the ticket only after the object closes, so required keys are checked once, at the end.
 * toJson writes the same keys back in the fixed order of the options list.
 */
package de.renmeno.mobile.travelsuite.data.ticket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options as JsonReaderOptions
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonUtil
import org.threeten.bp.Instant

/**
 * Each delegate is looked up once for each adapter instance and is then reused for every read and
 * write.
 */
class CouchbaseMobilityBoxTicketJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CouchbaseMobilityBoxTicket>() {
    /**
     * A key's position in this list is the index selectName returns, so the when branches in
     * fromJson depend on this order, and inserting a key shifts every later index. The key
     * "createdAt" fills createdAtSdk, while "ticket_created_at" fills createdAtApi.
     */
    private val options: JsonReaderOptions =
        JsonReaderOptions.of(
            "id",
            "coupon_id",
            "coupon_reactivation_key",
            "environment",
            "valid_from",
            "valid_until",
            "ticket_created_at",
            "sold_at",
            "createdAt",
            "wasReactivated",
            "area",
            "product",
            "ticket",
        )

    /**
     * One String delegate serves id, coupon_id and environment, and the name argument only labels
     * the lookup in Moshi's error messages.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "ticketId",
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "couponReactivationKey",
        )

    private val instantAdapter: JsonAdapter<Instant> =
        moshi.adapter(
            Instant::class.java,
            emptySet(),
            "validFrom",
        )

    private val nullableInstantAdapter: JsonAdapter<Instant?> =
        moshi.adapter(
            Instant::class.java,
            emptySet(),
            "createdAtSdk",
        )

    /**
     * javaObjectType asks for the boxed Boolean, so a JSON null comes back as null instead of
     * failing the way a primitive boolean would.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(
            Boolean::class.javaObjectType,
            emptySet(),
            "wasReactivated",
        )

    private val couchbaseMobilityBoxTicketAreaAdapter: JsonAdapter<CouchbaseMobilityBoxTicketArea> =
        moshi.adapter(
            CouchbaseMobilityBoxTicketArea::class.java,
            emptySet(),
            "ticketArea",
        )

    private val couchbaseMobilityBoxOrderedProductAdapter: JsonAdapter<CouchbaseMobilityBoxOrderedProduct> =
        moshi.adapter(
            CouchbaseMobilityBoxOrderedProduct::class.java,
            emptySet(),
            "orderedProduct",
        )

    private val couchbaseMobilityBoxTicketDetailsAdapter: JsonAdapter<CouchbaseMobilityBoxTicketDetails> =
        moshi.adapter(
            CouchbaseMobilityBoxTicketDetails::class.java,
            emptySet(),
            "ticketDetails",
        )

    /**
     * A local still null after the loop means its key never appeared; for the three optional keys
     * it may also mean an explicit JSON null. If a key repeats, the later value overwrites the
     * earlier one.
     */
    override fun fromJson(reader: JsonReader): CouchbaseMobilityBoxTicket {
        var ticketId: String? = null
        var couponId: String? = null
        var couponReactivationKey: String? = null
        var environment: String? = null
        var validFrom: Instant? = null
        var validUntil: Instant? = null
        var createdAtApi: Instant? = null
        var soldAt: Instant? = null
        var createdAtSdk: Instant? = null
        var wasReactivated: Boolean? = null
        var ticketArea: CouchbaseMobilityBoxTicketArea? = null
        var orderedProduct: CouchbaseMobilityBoxOrderedProduct? = null
        var ticketDetails: CouchbaseMobilityBoxTicketDetails? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for a required key fails at once with unexpectedNull, which names
                // both the property and the JSON key; for example, "id": null is reported as
                // ticketId/id.
                0 -> ticketId = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("ticketId", "id", reader)
                1 -> couponId = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("couponId", "coupon_id", reader)
                // coupon_reactivation_key, createdAt and wasReactivated accept null or may be
                // absent, and they pass to the constructor unchecked.
                2 -> couponReactivationKey = nullableStringAdapter.fromJson(reader)
                3 -> environment = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("environment", "environment", reader)
                4 -> validFrom = instantAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("validFrom", "valid_from", reader)
                5 -> validUntil = instantAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("validUntil", "valid_until", reader)
                6 -> createdAtApi = instantAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("createdAtApi", "ticket_created_at", reader)
                7 -> soldAt = instantAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("soldAt", "sold_at", reader)
                8 -> createdAtSdk = nullableInstantAdapter.fromJson(reader)
                9 -> wasReactivated = nullableBooleanAdapter.fromJson(reader)
                // The nested objects are parsed by their own adapters, so a malformed area,
                // product or ticket fails inside that call before this ticket is built.
                10 -> ticketArea = couchbaseMobilityBoxTicketAreaAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("ticketArea", "area", reader)
                11 -> orderedProduct = couchbaseMobilityBoxOrderedProductAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("orderedProduct", "product", reader)
                12 -> ticketDetails = couchbaseMobilityBoxTicketDetailsAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("ticketDetails", "ticket", reader)
                -1 -> {
                    // An unknown key is skipped, name first and then value, so extra fields in the
                    // stored document don't stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required keys are checked here, after endObject; for example, an object lacking
        // "sold_at" throws missingProperty for soldAt/sold_at, even if every other key is present.
        return CouchbaseMobilityBoxTicket(
            ticketId = ticketId ?: throw JsonUtil.missingProperty("ticketId", "id", reader),
            couponId = couponId ?: throw JsonUtil.missingProperty("couponId", "coupon_id", reader),
            couponReactivationKey = couponReactivationKey,
            environment = environment ?: throw JsonUtil.missingProperty("environment", "environment", reader),
            validFrom = validFrom ?: throw JsonUtil.missingProperty("validFrom", "valid_from", reader),
            validUntil = validUntil ?: throw JsonUtil.missingProperty("validUntil", "valid_until", reader),
            createdAtApi = createdAtApi ?: throw JsonUtil.missingProperty("createdAtApi", "ticket_created_at", reader),
            soldAt = soldAt ?: throw JsonUtil.missingProperty("soldAt", "sold_at", reader),
            createdAtSdk = createdAtSdk,
            wasReactivated = wasReactivated,
            ticketArea = ticketArea ?: throw JsonUtil.missingProperty("ticketArea", "area", reader),
            orderedProduct = orderedProduct ?: throw JsonUtil.missingProperty("orderedProduct", "product", reader),
            ticketDetails = ticketDetails ?: throw JsonUtil.missingProperty("ticketDetails", "ticket", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: CouchbaseMobilityBoxTicket?,
    ) {
        // A null ticket is refused, and callers that must write null need to wrap this adapter
        // with nullSafe(), as the message says.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written under the same JSON names that fromJson reads, so this adapter can
        // parse its own output. For the nullable properties, whether a null entry appears depends
        // on how the writer handles nulls.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.ticketId)
        writer.name("coupon_id")
        stringAdapter.toJson(writer, value_.couponId)
        writer.name("coupon_reactivation_key")
        nullableStringAdapter.toJson(writer, value_.couponReactivationKey)
        writer.name("environment")
        stringAdapter.toJson(writer, value_.environment)
        writer.name("valid_from")
        instantAdapter.toJson(writer, value_.validFrom)
        writer.name("valid_until")
        instantAdapter.toJson(writer, value_.validUntil)
        writer.name("ticket_created_at")
        instantAdapter.toJson(writer, value_.createdAtApi)
        writer.name("sold_at")
        instantAdapter.toJson(writer, value_.soldAt)
        writer.name("createdAt")
        nullableInstantAdapter.toJson(writer, value_.createdAtSdk)
        writer.name("wasReactivated")
        nullableBooleanAdapter.toJson(writer, value_.wasReactivated)
        writer.name("area")
        couchbaseMobilityBoxTicketAreaAdapter.toJson(writer, value_.ticketArea)
        writer.name("product")
        couchbaseMobilityBoxOrderedProductAdapter.toJson(writer, value_.orderedProduct)
        writer.name("ticket")
        couchbaseMobilityBoxTicketDetailsAdapter.toJson(writer, value_.ticketDetails)
        writer.endObject()
    }

    /**
     * The capacity of 48 equals the length of the result: 21 characters for
     * "GeneratedJsonAdapter(", 26 for the type name and 1 for the closing parenthesis.
     */
    override fun toString(): String =
        buildString(48) {
            append("GeneratedJsonAdapter(").append("CouchbaseMobilityBoxTicket").append(')')
        }
}

/*
 * Converts CouchbaseTicketSubscription to and from a JSON object with thirteen named keys using
 * Moshi. fromJson reads the keys in any order into local variables and records in a bit mask which
 * properties that have constructor defaults were present. When all of those were present it calls
 * the constructor directly. When any were absent it calls a cached reflective constructor that
 * fills in the defaults. toJson writes every property back in a fixed order, and the member
 * adapters come once from the Moshi passed in and are reused on every call.
 */
package de.renmeno.mobile.travelsuite.data.ticket.model

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonUtil
import java.lang.reflect.Constructor

class CouchbaseTicketSubscriptionJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CouchbaseTicketSubscription>() {
    /**
     * Keys in the index order that selectName reports. Index 0 is "id", stored as docId, and index
     * 2 is "rev", stored as revision. The mask bit that fromJson clears for a key is 1 shl its
     * index: for example, "tickets" at index 11 clears 0x800.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "type",
            "rev",
            "refId",
            "couponId",
            "orderId",
            "unfetchedTicketId",
            "subscriptionId",
            "restoreSecret",
            "isSubscriptionActive",
            "isSubscriptionRestored",
            "tickets",
            "ownerZipCode",
        )

    /**
     * Used for every key whose property is a non-null String. fromJson null-checks each result and
     * throws unexpectedNull, naming both the property and its JSON key.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(
            String::class.java,
            emptySet(),
            "docId",
        )

    /**
     * Used for revision, unfetchedTicketId, subscriptionId and ownerZipCode, whose null values are
     * stored and written as they come.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(
            String::class.java,
            emptySet(),
            "revision",
        )

    /**
     * Reads and writes the primitive boolean type. A JSON null for either flag is rejected in
     * fromJson rather than turned into false.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter<Boolean>(
            Boolean::class.javaPrimitiveType!!,
            emptySet(),
            "isSubscriptionActive",
        )

    /**
     * Built from the parameterized type MutableList of CouchbaseMobilityBoxTicket, so Moshi
     * resolves the element adapter for the ticket objects.
     */
    private val listOfCouchbaseMobilityBoxTicketAdapter: JsonAdapter<List<CouchbaseMobilityBoxTicket>> =
        moshi.adapter<List<CouchbaseMobilityBoxTicket>>(
            Types.newParameterizedType(
                MutableList::class.java,
                CouchbaseMobilityBoxTicket::class.java,
            ),
            emptySet(),
            "tickets",
        )

    @Volatile
    private var constructorRef: Constructor<CouchbaseTicketSubscription>? = null

    override fun toString(): String =
        buildString(49) { append("GeneratedJsonAdapter(CouchbaseTicketSubscription)") }

    /**
     * Keys may repeat, and a later duplicate overwrites the earlier value. Unknown keys are
     * skipped along with their values. The method throws if id, couponId, orderId or restoreSecret
     * is missing, or if any non-nullable key holds null.
     */
    override fun fromJson(reader: JsonReader): CouchbaseTicketSubscription {
        var docId: String? = null
        var type: String? = null
        var revision: String? = null
        var refId: String? = null
        var couponId: String? = null
        var orderId: String? = null
        var unfetchedTicketId: String? = null
        var subscriptionId: String? = null
        var restoreSecret: String? = null
        // false is only a placeholder here: if the key is absent, its mask bit stays set and the
        // constructor's default replaces it.
        var isSubscriptionActive: Boolean = false
        var isSubscriptionRestored: Boolean = false
        var tickets: List<CouchbaseMobilityBoxTicket>? = null
        var ownerZipCode: String? = null
        // All 32 bits start set. Each property with a default clears its own bit when its key is
        // read, so any bit still set at the end marks a parameter whose constructor default must
        // be used.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // id, couponId, orderId and restoreSecret clear no bit, because they have no
                // default. Their absence is caught after the loop by missingProperty instead.
                0 -> {
                    docId = stringAdapter.fromJson(reader)
                    if (docId == null) {
                        throw JsonUtil.unexpectedNull("docId", "id", reader)
                    }
                }

                1 -> {
                    type =
                        stringAdapter.fromJson(reader)
                            ?: throw JsonUtil.unexpectedNull(
                                "type",
                                "type",
                                reader,
                            )
                    mask =
                        mask and
                        (0x2.inv())
                }

                2 -> {
                    // A JSON null is accepted here and still clears the bit, so an explicit null
                    // overrides the constructor's default.
                    revision = nullableStringAdapter.fromJson(reader)
                    mask =
                        mask and
                        (0x4.inv())
                }

                3 -> {
                    refId = stringAdapter.fromJson(reader)
                    if (refId == null) {
                        throw JsonUtil.unexpectedNull("refId", "refId", reader)
                    }
                    mask =
                        mask and
                        (0x8.inv())
                }

                4 -> {
                    couponId = stringAdapter.fromJson(reader)
                    if (couponId == null) {
                        throw JsonUtil.unexpectedNull(
                            "couponId",
                            "couponId",
                            reader,
                        )
                    }
                }

                5 -> {
                    orderId = stringAdapter.fromJson(reader)
                    if (orderId == null) {
                        throw JsonUtil.unexpectedNull("orderId", "orderId", reader)
                    }
                }

                6 -> {
                    unfetchedTicketId = nullableStringAdapter.fromJson(reader)
                    mask =
                        mask and
                        (0x40.inv())
                }

                7 -> {
                    subscriptionId = nullableStringAdapter.fromJson(reader)
                    mask =
                        mask and
                        (0x80.inv())
                }

                8 -> {
                    restoreSecret = stringAdapter.fromJson(reader)
                    if (restoreSecret == null) {
                        throw JsonUtil.unexpectedNull(
                            "restoreSecret",
                            "restoreSecret",
                            reader,
                        )
                    }
                }

                // A JSON null is rejected rather than falling back to the default; only an absent
                // key leaves bit 0x200 set.
                9 -> {
                    isSubscriptionActive =
                        booleanAdapter.fromJson(reader)
                            ?: throw JsonUtil.unexpectedNull(
                                "isSubscriptionActive",
                                "isSubscriptionActive",
                                reader,
                            )
                    mask =
                        mask and
                        (0x200.inv())
                }

                10 -> {
                    isSubscriptionRestored =
                        booleanAdapter.fromJson(reader)
                            ?: throw JsonUtil.unexpectedNull(
                                "isSubscriptionRestored",
                                "isSubscriptionRestored",
                                reader,
                            )
                    mask =
                        mask and
                        (0x400.inv())
                }

                11 -> {
                    // An empty JSON array is accepted; only null throws.
                    tickets = listOfCouchbaseMobilityBoxTicketAdapter.fromJson(reader)
                    if (tickets == null) {
                        throw JsonUtil.unexpectedNull("tickets", "tickets", reader)
                    }
                    mask =
                        mask and
                        (0x800.inv())
                }

                12 -> {
                    ownerZipCode = nullableStringAdapter.fromJson(reader)
                    mask =
                        mask and
                        (0x1000.inv())
                }
            }
        }
        reader.endObject()
        // All properties with default values were present in the JSON
        if (mask ==
            (0xffffe131.toInt())
        ) {
            // Reached when mask equals 0xffffe131, which is -1 with 0x2, 0x4, 0x8, 0x40, 0x80,
            // 0x200, 0x400, 0x800 and 0x1000 cleared (together 0x1ece). Equality therefore means
            // all nine defaulted keys were read. The casts hold because type, refId and tickets
            // were null-checked before their bits were cleared.
            @Suppress("UNCHECKED_CAST")
            return CouchbaseTicketSubscription(
                docId = docId ?: throw JsonUtil.missingProperty("docId", "id", reader),
                type = type as String,
                revision = revision,
                refId = refId as String,
                couponId = couponId ?: throw JsonUtil.missingProperty("couponId", "couponId", reader),
                orderId = orderId ?: throw JsonUtil.missingProperty("orderId", "orderId", reader),
                unfetchedTicketId = unfetchedTicketId,
                subscriptionId = subscriptionId,
                restoreSecret = restoreSecret ?: throw JsonUtil.missingProperty(
                    "restoreSecret",
                    "restoreSecret",
                    reader,
                ),
                isSubscriptionActive = isSubscriptionActive,
                isSubscriptionRestored = isSubscriptionRestored,
                tickets = tickets as List<CouchbaseMobilityBoxTicket>,
                ownerZipCode = ownerZipCode,
            )
        } else {
            // Example: if only "rev" and "ownerZipCode" are absent, mask is 0xffffe131 or 0x4 or
            // 0x1000, which is 0xfffff135, and the constructor applies its defaults to those two
            // parameters. The parameter types list the thirteen properties, then the Int mask,
            // then the marker type of Kotlin's synthetic defaults constructor.
            val localConstructorRef =
                constructorRef ?: CouchbaseTicketSubscription::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    List::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    JsonUtil.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { constructorRef = it }
            // Absent defaulted properties are passed with their placeholders (null or false), and
            // the constructor ignores them because their bits are set. The trailing null fills the
            // marker slot, and the required keys still throw missingProperty here.
            val result =
                localConstructorRef.newInstance(
                    docId ?: throw JsonUtil.missingProperty("docId", "id", reader),
                    type,
                    revision,
                    refId,
                    couponId ?: throw JsonUtil.missingProperty(
                        "couponId",
                        "couponId",
                        reader,
                    ),
                    orderId ?: throw JsonUtil.missingProperty("orderId", "orderId", reader),
                    unfetchedTicketId,
                    subscriptionId,
                    restoreSecret ?: throw JsonUtil.missingProperty(
                        "restoreSecret",
                        "restoreSecret",
                        reader,
                    ),
                    isSubscriptionActive,
                    isSubscriptionRestored,
                    tickets,
                    ownerZipCode,
                    mask,
                    null,
                )
            return result
        }
    }

    /**
     * Writes all thirteen keys in the order of options, using the JSON names id and rev for docId
     * and revision. The nullable strings go through nullableStringAdapter.
     */
    override fun toJson(
        writer: JsonWriter,
        value_: CouchbaseTicketSubscription?,
    ) {
        // A null value is refused; callers writing nullable subscriptions must wrap this adapter
        // with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.docId)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("rev")
        nullableStringAdapter.toJson(writer, value_.revision)
        writer.name("refId")
        stringAdapter.toJson(writer, value_.refId)
        writer.name("couponId")
        stringAdapter.toJson(writer, value_.couponId)
        writer.name("orderId")
        stringAdapter.toJson(writer, value_.orderId)
        writer.name("unfetchedTicketId")
        nullableStringAdapter.toJson(writer, value_.unfetchedTicketId)
        writer.name("subscriptionId")
        nullableStringAdapter.toJson(writer, value_.subscriptionId)
        writer.name("restoreSecret")
        stringAdapter.toJson(writer, value_.restoreSecret)
        writer.name("isSubscriptionActive")
        booleanAdapter.toJson(writer, value_.isSubscriptionActive)
        writer.name("isSubscriptionRestored")
        booleanAdapter.toJson(writer, value_.isSubscriptionRestored)
        writer.name("tickets")
        listOfCouchbaseMobilityBoxTicketAdapter.toJson(writer, value_.tickets)
        writer.name("ownerZipCode")
        nullableStringAdapter.toJson(writer, value_.ownerZipCode)
        writer.endObject()
    }
}

/*
 * Converts between PriceInformation and a JSON object with keys such as Tarif and Beitrag, using
 * Moshi's streaming reader and writer. Five adapters are fetched once from the Moshi instance at
 * construction, and each property is read or written through one of them. fromJson records in a
 * bit mask which keys it saw. If all twelve keys arrived it calls the primary constructor;
 * otherwise it passes the mask to a constructor found by reflection and cached in a volatile
 * field, so absent properties take their declared defaults. toJson always writes all twelve keys
 * in one fixed order.
 */
package de.renmeno.mobile.logincomponent.business.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PriceInformationJsonAdapter(moshi: Moshi) : JsonAdapter<PriceInformation>() {
    /**
     * The position of each key is the index selectName returns, which fixes the case number in
     * fromJson and the mask bit that case clears (index i clears bit 2^i). Inserting or reordering
     * a key therefore means updating the cases, the -4096 check and the constructor argument order
     * together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "Tarif",
        "TarifCode",
        "TarifCodeId",
        "TarifmerkmalMitgliedschaft",
        "Beitrag",
        "Beschreibung",
        "HatPartner",
        "Familienverbund",
        "Schwerbehindert",
        "InAusbildung",
        "PlusMitglied",
        "AlterTarif",
    )

    /**
     * Used only for the required Tarif number. The last argument of each moshi.adapter call just
     * labels the lookup in Moshi's messages.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "tarif",
    )

    /**
     * Shared by TarifCode, TarifmerkmalMitgliedschaft and Beschreibung, whose results go into
     * nullable locals.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "tarifCode",
    )

    /**
     * The boxed Integer class lets TarifCodeId hold null, unlike the primitive Int behind
     * intAdapter.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "tarifCodeId",
    )

    /**
     * Boxed Float for the key Beitrag, which is stored in the property price, so the key and the
     * property names differ.
     */
    private val floatAdapter: JsonAdapter<Float?> = moshi.adapter(
        Float::class.javaObjectType,
        emptySet(),
        "price",
    )

    /**
     * One adapter serves all six boolean keys; fromJson null-checks each read.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java,
        emptySet(),
        "hatPartner",
    )

    /**
     * Volatile makes the cached constructor visible to other threads. If two threads race on the
     * first lookup, both get the same constructor, so the second write only stores an equal value.
     */
    @Volatile
    private var constructorRef: Constructor<PriceInformation>? = null

    // Looks up the synthetic defaults constructor once and caches it
    private fun constructorRef(): Constructor<PriceInformation> {
        var existingConstructor = constructorRef
        if (existingConstructor ==null) {
            // The types must match the defaults constructor exactly: the twelve property types in
            // declaration order, then an Int for the mask, then the marker class. Primitive and
            // boxed classes are not interchangeable here, which is why Int? and Float? use
            // javaObjectType.
            val types = arrayOf<Class<*>>(
                Int::class.javaPrimitiveType!!,
                String::class.java,
                Int::class.javaObjectType,
                String::class.java,
                Float::class.javaObjectType,
                String::class.java,
                Boolean::class.javaPrimitiveType!!,
                Boolean::class.javaPrimitiveType!!,
                Boolean::class.javaPrimitiveType!!,
                Boolean::class.javaPrimitiveType!!,
                Boolean::class.javaPrimitiveType!!,
                Boolean::class.javaPrimitiveType!!,
                Int::class.javaPrimitiveType!!,
                Util.DEFAULT_CONSTRUCTOR_MARKER!!
            )
            existingConstructor = PriceInformation::class.java.getDeclaredConstructor(
                *types
            )
            constructorRef = existingConstructor
        }
        return existingConstructor!!
    }

    /**
     * Consumes exactly one JSON object. Unknown keys are skipped, and a key that appears twice
     * keeps its last value.
     */
    override fun fromJson(
        reader: JsonReader,
    ): PriceInformation {
        // These placeholders reach the result only if their key was read; otherwise the mask bit
        // stays set and the defaults constructor substitutes the declared default.
        var tarif: Int = 0
        var hatPartner: Boolean = false
        var familienverbund: Boolean = false
        var schwerbehindert: Boolean = false
        var inAusbildung: Boolean = false
        var plusMitglied: Boolean = false
        var alterTarif: Boolean = false
        // Starts with all 32 bits set. Reading the key at option index i clears bit i, and any bit
        // still set tells the defaults constructor to use that parameter's default.
        var mask0: Int = -1
        var tarifCode: String? = null
        var tarifCodeId: Int? = null
        var tarifmerkmalMitgliedschaft: String? = null
        var price: Float? = null
        var beschreibung: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // selectName leaves an unknown name unconsumed, so skipName consumes it and
                    // skipValue discards its value, including nested objects or arrays, keeping
                    // the loop aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    var tarifValue: Int? = this.intAdapter.fromJson(reader)
                    // A JSON null for Tarif fails with the exception Util.unexpectedNull builds
                    // from the property name, the key and the reader's path. Each boolean key is
                    // guarded the same way.
                    if (tarifValue==null){
                        throw Util.unexpectedNull(
                            "tarif",
                            "Tarif",
                            reader
                        )
                    }
                    tarif = tarifValue
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    // A JSON null here is stored and still clears the bit, so the result gets null
                    // rather than the default.
                    tarifCode = this.stringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    tarifCodeId = this.integerAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    tarifmerkmalMitgliedschaft = this.stringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    price = this.floatAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    beschreibung = this.stringAdapter.fromJson(reader)
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    var hatPartnerValue: Boolean? = this.booleanAdapter.fromJson(reader)
                    if (hatPartnerValue==null){
                        throw Util.unexpectedNull(
                            "hatPartner",
                            "HatPartner",
                            reader
                        )
                    }
                    hatPartner = hatPartnerValue
                    mask0 = mask0 and 64.inv()
                }
                7 -> {
                    var familienverbundValue: Boolean? = this.booleanAdapter.fromJson(reader)
                    if (familienverbundValue==null){
                        throw Util.unexpectedNull(
                            "familienverbund",
                            "Familienverbund",
                            reader
                        )
                    }
                    familienverbund = familienverbundValue
                    mask0 = mask0 and 128.inv()
                }
                8 -> {
                    var schwerbehindertValue: Boolean? = this.booleanAdapter.fromJson(reader)
                    if (schwerbehindertValue==null){
                        throw Util.unexpectedNull(
                            "schwerbehindert",
                            "Schwerbehindert",
                            reader
                        )
                    }
                    schwerbehindert = schwerbehindertValue
                    mask0 = mask0 and 256.inv()
                }
                9 -> {
                    var inAusbildungValue: Boolean? = this.booleanAdapter.fromJson(reader)
                    if (inAusbildungValue==null){
                        throw Util.unexpectedNull(
                            "inAusbildung",
                            "InAusbildung",
                            reader
                        )
                    }
                    inAusbildung = inAusbildungValue
                    mask0 = mask0 and 512.inv()
                }
                10 -> {
                    var plusMitgliedValue: Boolean? = this.booleanAdapter.fromJson(reader)
                    if (plusMitgliedValue==null){
                        throw Util.unexpectedNull(
                            "plusMitglied",
                            "PlusMitglied",
                            reader
                        )
                    }
                    plusMitglied = plusMitgliedValue
                    mask0 = mask0 and 1024.inv()
                }
                11 -> {
                    var alterTarifValue: Boolean? = this.booleanAdapter.fromJson(reader)
                    if (alterTarifValue==null){
                        throw Util.unexpectedNull(
                            "alterTarif",
                            "AlterTarif",
                            reader
                        )
                    }
                    alterTarif = alterTarifValue
                    mask0 = mask0 and 2048.inv()
                }
            }
        }
        reader.endObject()
        // -4096 is -1 with the low twelve bits cleared, so this branch runs only when every key
        // was present; then all values were read and no defaults are needed.
        if (mask0 == -4096) {
            return PriceInformation(
                tarif = tarif,
                tarifCode = tarifCode,
                tarifCodeId = tarifCodeId,
                tarifmerkmalMitgliedschaft = tarifmerkmalMitgliedschaft,
                price = price,
                beschreibung = beschreibung,
                hatPartner = hatPartner,
                familienverbund = familienverbund,
                schwerbehindert = schwerbehindert,
                inAusbildung = inAusbildung,
                plusMitglied = plusMitglied,
                alterTarif = alterTarif
            )
        } else {
            // Example: only Tarif and HatPartner present gives -1 & ~1 & ~64 = -66, so the other
            // ten parameters take their defaults.
            // The trailing null fills the marker parameter that only distinguishes the defaults
            // constructor's signature.
            return constructorRef().newInstance(
                tarif,
                tarifCode,
                tarifCodeId,
                tarifmerkmalMitgliedschaft,
                price,
                beschreibung,
                hatPartner,
                familienverbund,
                schwerbehindert,
                inAusbildung,
                plusMitglied,
                alterTarif,
                mask0,
                null
            )
        }
    }

    /**
     * Writes every property under its JSON key in option order, null values included. Whether the
     * null pairs appear in the output depends on the writer's serializeNulls setting.
     */
    override fun toJson(
        writer: JsonWriter,
        value_: PriceInformation?,
    ) {
        // A null value is refused instead of being written as JSON null.
        if (value_==null){
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("Tarif")
        this.intAdapter.toJson(writer, value_.tarif)
        writer.name("TarifCode")
        this.stringAdapter.toJson(writer, value_.tarifCode)
        writer.name("TarifCodeId")
        this.integerAdapter.toJson(writer, value_.tarifCodeId)
        writer.name("TarifmerkmalMitgliedschaft")
        this.stringAdapter.toJson(writer, value_.tarifmerkmalMitgliedschaft)
        writer.name("Beitrag")
        this.floatAdapter.toJson(writer, value_.price)
        writer.name("Beschreibung")
        this.stringAdapter.toJson(writer, value_.beschreibung)
        writer.name("HatPartner")
        this.booleanAdapter.toJson(writer, value_.hatPartner)
        writer.name("Familienverbund")
        this.booleanAdapter.toJson(writer, value_.familienverbund)
        writer.name("Schwerbehindert")
        this.booleanAdapter.toJson(writer, value_.schwerbehindert)
        writer.name("InAusbildung")
        this.booleanAdapter.toJson(writer, value_.inAusbildung)
        writer.name("PlusMitglied")
        this.booleanAdapter.toJson(writer, value_.plusMitglied)
        writer.name("AlterTarif")
        this.booleanAdapter.toJson(writer, value_.alterTarif)
        writer.endObject()
    }

    /**
     * Returns a fixed label naming the adapted type.
     */
    override fun toString(): String {
        return StringBuilder("GeneratedJsonAdapter(PriceInformation)").toString()
    }
}

package de.renmeno.mobile.logincomponent.business.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PriceInformationJsonAdapter(moshi: Moshi) : JsonAdapter<PriceInformation>() {
    /**
     * The position of each name here is the index selectName returns and the bit cleared in mask0,
     * so the order must match the PriceInformation constructor's parameter order.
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
     * Only used for Tarif, which is a primitive Int and so rejects JSON null.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "tarif",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "tarifCode",
    )

    /**
     * Boxed Int so TarifCodeId may be absent or null without failing the parse.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "tarifCodeId",
    )

    /**
     * JSON key "Beitrag" maps to the property price; the names differ on purpose of the mapping,
     * not by accident.
     */
    private val floatAdapter: JsonAdapter<Float?> = moshi.adapter(
        Float::class.javaObjectType,
        emptySet(),
        "price",
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java,
        emptySet(),
        "hatPartner",
    )

    /**
     * Threads racing here may each look up the constructor, which is harmless because they all get
     * the same one.
     */
    @Volatile
    private var constructorRef: Constructor<PriceInformation>? = null

    // Looks up the synthetic defaults constructor once and caches it
    private fun constructorRef(): Constructor<PriceInformation> {
        var existingConstructor = constructorRef
        if (existingConstructor ==null) {
            // Must match the defaults constructor exactly: primitive vs boxed per parameter, then
            // the Int bitmask and the marker. Any mismatch makes getDeclaredConstructor throw
            // NoSuchMethodException.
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

    override fun fromJson(
        reader: JsonReader,
    ): PriceInformation {
        // Placeholders for primitives; if a key is absent its mask bit stays set and the
        // constructor substitutes the Kotlin default instead.
        var tarif: Int = 0
        var hatPartner: Boolean = false
        var familienverbund: Boolean = false
        var schwerbehindert: Boolean = false
        var inAusbildung: Boolean = false
        var plusMitglied: Boolean = false
        var alterTarif: Boolean = false
        // All bits set means every parameter is absent; each key read clears its own bit (bit 0
        // for Tarif up to bit 11 for AlterTarif).
        var mask0: Int = -1
        var tarifCode: String? = null
        var tarifCodeId: Int? = null
        var tarifmerkmalMitgliedschaft: String? = null
        var price: Float? = null
        var beschreibung: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Duplicate keys are not rejected; the last value wins.
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown keys are skipped, so extra server fields never fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    var __result: Int? = this.intAdapter.fromJson(reader)
                    // Tarif is non-nullable, so an explicit JSON null throws JsonDataException
                    // naming both the property and the JSON key.
                    if (__result==null){
                        val _exc = Util.unexpectedNull(
                            "tarif",
                            "Tarif",
                            reader
                        )
                        throw _exc
                    }
                    tarif = __result
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    // A JSON null still clears the bit, so an explicit null overrides any default
                    // for this property.
                    tarifCode = this.stringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    var __result2: Int? = this.integerAdapter.fromJson(reader)
                    tarifCodeId = __result2
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    tarifmerkmalMitgliedschaft = this.stringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    var __result3: Float? = this.floatAdapter.fromJson(reader)
                    price = __result3
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    beschreibung = this.stringAdapter.fromJson(reader)
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    var __result4: Boolean? = this.booleanAdapter.fromJson(reader)
                    if (__result4==null){
                        val _exc2 =
                            Util.unexpectedNull(
                                "hatPartner",
                                "HatPartner",
                                reader
                            )
                        throw _exc2
                    }
                    hatPartner = __result4
                    mask0 = mask0 and 64.inv()
                }
                7 -> {
                    var __result5: Boolean? = this.booleanAdapter.fromJson(reader)
                    if (__result5==null){
                        val _exc3 =
                            Util.unexpectedNull(
                                "familienverbund",
                                "Familienverbund",
                                reader
                            )
                        throw _exc3
                    }
                    familienverbund = __result5
                    mask0 = mask0 and 128.inv()
                }
                8 -> {
                    var __result6: Boolean? = this.booleanAdapter.fromJson(reader)
                    if (__result6==null){
                        val _exc4 =
                            Util.unexpectedNull(
                                "schwerbehindert",
                                "Schwerbehindert",
                                reader
                            )
                        throw _exc4
                    }
                    schwerbehindert = __result6
                    mask0 = mask0 and 256.inv()
                }
                9 -> {
                    var __result7: Boolean? = this.booleanAdapter.fromJson(reader)
                    if (__result7==null){
                        val _exc5 =
                            Util.unexpectedNull(
                                "inAusbildung",
                                "InAusbildung",
                                reader
                            )
                        throw _exc5
                    }
                    inAusbildung = __result7
                    mask0 = mask0 and 512.inv()
                }
                10 -> {
                    var __result8: Boolean? = this.booleanAdapter.fromJson(reader)
                    if (__result8==null){
                        val _exc6 =
                            Util.unexpectedNull(
                                "plusMitglied",
                                "PlusMitglied",
                                reader
                            )
                        throw _exc6
                    }
                    plusMitglied = __result8
                    mask0 = mask0 and 1024.inv()
                }
                11 -> {
                    var __result9: Boolean? = this.booleanAdapter.fromJson(reader)
                    if (__result9==null){
                        val _exc7 =
                            Util.unexpectedNull(
                                "alterTarif",
                                "AlterTarif",
                                reader
                            )
                        throw _exc7
                    }
                    alterTarif = __result9
                    mask0 = mask0 and 2048.inv()
                }
            }
        }
        reader.endObject()
        // -4096 is ~0xFFF: all twelve low bits cleared, i.e. every key was present, so the primary
        // constructor is enough.
        if (mask0 == -4096) {
            val _local: Int = tarif
            val _local2: Boolean = hatPartner
            val _local3: Boolean = familienverbund
            val _local4: Boolean = schwerbehindert
            val _local5: Boolean = inAusbildung
            val _local6: Boolean = plusMitglied
            val _local7: Boolean = alterTarif
            return PriceInformation(
                tarif = _local,
                tarifCode = tarifCode,
                tarifCodeId = tarifCodeId,
                tarifmerkmalMitgliedschaft = tarifmerkmalMitgliedschaft,
                price = price,
                beschreibung = beschreibung,
                hatPartner = _local2,
                familienverbund = _local3,
                schwerbehindert = _local4,
                inAusbildung = _local5,
                plusMitglied = _local6,
                alterTarif = _local7
            )
        } else {
            val _local8: Int = tarif
            val _local9: Boolean = hatPartner
            val _local10: Boolean = familienverbund
            val _local11: Boolean = schwerbehindert
            val _local12: Boolean = inAusbildung
            val _local13: Boolean = plusMitglied
            val _local14: Boolean = alterTarif
            // Example: only Tarif and HatPartner present gives -1 & ~1 & ~64 = -66, so the other
            // ten parameters take their defaults.
            var _local15: Int = mask0
            // The trailing null fills the marker parameter that only distinguishes the defaults
            // constructor's signature.
            return constructorRef().newInstance(
                _local8,
                tarifCode,
                tarifCodeId,
                tarifmerkmalMitgliedschaft,
                price,
                beschreibung,
                _local9,
                _local10,
                _local11,
                _local12,
                _local13,
                _local14,
                _local15,
                null
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: PriceInformation?,
    ) {
        var value_: PriceInformation? = value_
        // Non-null adapter contract: callers needing null must wrap with nullSafe().
        if (value_==null){
            val _exc = NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
            throw _exc as Throwable
        }
        // Every property is written; whether null ones appear in the output depends on the
        // writer's serializeNulls setting.
        writer.beginObject()
        writer.name("Tarif")
        this.intAdapter.toJson(writer, value_.tarif)
        writer.name("TarifCode")
        this.stringAdapter.toJson(writer, value_.tarifCode)
        writer.name("TarifCodeId")
        this.integerAdapter.toJson(writer, value_.tarifCodeId)
        writer.name("TarifmerkmalMitgliedschaft")
        this.stringAdapter.toJson(writer, value_.tarifmerkmalMitgliedschaft)
        // Written under "Beitrag" to mirror the read mapping for price.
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

    override fun toString(): String {
        return StringBuilder("GeneratedJsonAdapter(PriceInformation)").toString()
    }
}

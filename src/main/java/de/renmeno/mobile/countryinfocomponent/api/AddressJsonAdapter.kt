/*
 * Converts between JSON objects and Address values, reading and writing the German key names
 * ("Postfach", "Ort", "PLZ" and so on) that Address's @Json annotations declare. fromJson matches
 * each key against one options table, reads its value with one of four shared field adapters, and
 * clears one bit in a mask for each key it sees. After the object ends, the mask picks the
 * constructor. If every key was seen, the adapter calls the primary constructor directly. If any
 * key was missing, it calls Kotlin's synthetic defaults constructor through reflection and caches
 * that constructor. toJson writes all seventeen fields back in the same key order.
 */
package de.renmeno.mobile.countryinfocomponent.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * This class is generated with Moshis Codegen
 */
internal class AddressJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Address>() {
    /**
     * The position of each name is the index that selectName returns, and it is also the mask bit
     * fromJson clears. The when branches, the bit values and this list must therefore stay in the
     * same order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "Postfach",
            "InternetText",
            "PAOrt",
            "Koordinate",
            "PAPLZ",
            "Ort",
            "Mail",
            "Hinweis",
            "LKZ",
            "Internet",
            "Adr1",
            "Adr2",
            "Fax",
            "ZipPos",
            "Telefon",
            "Strasse",
            "PLZ",
        )

    /**
     * One adapter serves all eleven String? fields. The "poBox" argument only labels the lookup.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "poBox",
        )

    private val coordinateAdapter: JsonAdapter<Coordinate?> =
        moshi.adapter(
            Coordinate::class.java,
            emptySet(),
            "coordinate",
        )

    /**
     * Mail, Hinweis, Adr2 and Fax are untyped. Moshi's Any adapter turns them into maps, lists,
     * strings, doubles, booleans or null, according to the JSON.
     */
    private val anyAdapter: JsonAdapter<Any?> =
        moshi.adapter(
            Any::class.java,
            emptySet(),
            "mail",
        )

    /**
     * Uses javaObjectType, so the adapter handles a boxed Integer and zipPos can be null.
     */
    private val integerAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "zipPos",
        )

    /**
     * Lazily cached defaults constructor. If two threads race, both look up the same constructor,
     * so a duplicate lookup only repeats work.
     */
    @Volatile
    private var constructorRef: Constructor<Address>? = null

    /**
     * Capacity 29 is the exact length of the result: 21 characters for "GeneratedJsonAdapter(", 7
     * for "Address" and 1 for ")".
     */
    override fun toString(): String =
        StringBuilder(29)
            .append("GeneratedJsonAdapter(").append("Address").append(')')
            .toString()

    override fun fromJson(reader: JsonReader): Address {
        reader.beginObject()
        var poBox: String? = null
        var internetText: String? = null
        var poPlace: String? = null
        var coordinate: Coordinate? = null
        var poPlz: String? = null
        var place: String? = null
        var mail: Any? = null
        var note: Any? = null
        var lkz: String? = null
        var internet: String? = null
        var adr1: String? = null
        var adr2: Any? = null
        var fax: Any? = null
        var zipPos: Int? = null
        var telefon: String? = null
        var street: String? = null
        var zipCode: String? = null
        // Starts with all bits set. Bit n stays set while options name n has not been seen. A set
        // bit later tells the defaults constructor to use that parameter's default.
        var mask = -1

        while (reader.hasNext()) {
            // If a key repeats, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not in options are dropped along with their whole value, nested objects
                    // included, so new server fields don't break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    poBox = stringAdapter.fromJson(reader)
                    // The bit is cleared even when the JSON value is an explicit null. A present
                    // null therefore counts as seen, just like a real value.
                    mask = mask and 0x00000001.inv()
                }
                1 -> {
                    internetText = stringAdapter.fromJson(reader)
                    mask = mask and 0x00000002.inv()
                }
                2 -> {
                    poPlace = stringAdapter.fromJson(reader)
                    mask = mask and 0x00000004.inv()
                }
                3 -> {
                    coordinate = coordinateAdapter.fromJson(reader)
                    mask = mask and 0x00000008.inv()
                }
                4 -> {
                    poPlz = stringAdapter.fromJson(reader)
                    mask = mask and 0x00000010.inv()
                }
                5 -> {
                    place = stringAdapter.fromJson(reader)
                    mask = mask and 0x00000020.inv()
                }
                6 -> {
                    mail = anyAdapter.fromJson(reader)
                    mask = mask and 0x00000040.inv()
                }
                7 -> {
                    note = anyAdapter.fromJson(reader)
                    mask = mask and 0x00000080.inv()
                }
                8 -> {
                    lkz = stringAdapter.fromJson(reader)
                    mask = mask and 0x00000100.inv()
                }
                9 -> {
                    internet = stringAdapter.fromJson(reader)
                    mask = mask and 0x00000200.inv()
                }
                10 -> {
                    adr1 = stringAdapter.fromJson(reader)
                    mask = mask and 0x00000400.inv()
                }
                11 -> {
                    adr2 = anyAdapter.fromJson(reader)
                    mask = mask and 0x00000800.inv()
                }
                12 -> {
                    fax = anyAdapter.fromJson(reader)
                    mask = mask and 0x00001000.inv()
                }
                13 -> {
                    zipPos = integerAdapter.fromJson(reader)
                    mask = mask and 0x00002000.inv()
                }
                14 -> {
                    telefon = stringAdapter.fromJson(reader)
                    mask = mask and 0x00004000.inv()
                }
                15 -> {
                    street = stringAdapter.fromJson(reader)
                    mask = mask and 0x00008000.inv()
                }
                16 -> {
                    zipCode = stringAdapter.fromJson(reader)
                    mask = mask and 0x00010000.inv()
                }
            }
        }

        reader.endObject()

        // 0xFFFE0000 is -1 with the low 17 bits cleared, so it means all 17 keys were present. For
        // example, JSON with only "Ort" and "PLZ" clears just 0x20 and 0x10000, which gives
        // 0xFFFEFFDF and takes the reflection path.
        return if (mask == 0xFFFE0000.toInt()) {
            Address(
                poBox = poBox,
                internetText = internetText,
                poPlace = poPlace,
                coordinate = coordinate,
                poPlz = poPlz,
                place = place,
                mail = mail,
                note = note,
                lKZ = lkz,
                internet = internet,
                adr1 = adr1,
                adr2 = adr2,
                fax = fax,
                zipPos = zipPos,
                telefon = telefon,
                street = street,
                zipCode = zipCode,
            )
        } else {
            // The parameter list must match Address's constructor: the 17 field types in
            // declaration order, then the primitive int mask and the default-constructor marker.
            // If Address's fields are added or reordered, this list must change to match, or
            // getDeclaredConstructor throws NoSuchMethodException.
            val localConstructor: Constructor<Address> =
                this.constructorRef
                    ?: Address::class.java.getDeclaredConstructor(
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            Coordinate::class.java,
                            String::class.java,
                            String::class.java,
                            Any::class.java,
                            Any::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            Any::class.java,
                            Any::class.java,
                            Int::class.javaObjectType,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER,
                        )
                        .also { this.constructorRef = it }

            // The mask's set bits tell Kotlin to replace the passed argument with that field's
            // default. The null is the marker argument. All of Address's defaults are null, so the
            // built value matches what the direct path would give.
            localConstructor.newInstance(
                poBox,
                internetText,
                poPlace,
                coordinate,
                poPlz,
                place,
                mail,
                note,
                lkz,
                internet,
                adr1,
                adr2,
                fax,
                zipPos,
                telefon,
                street,
                zipCode,
                mask,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: Address?,
    ) {
        // Nulls are rejected here. A nullable Address has to go through nullSafe(), which writes a
        // JSON null itself.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every field is written, including null ones. Whether a null field shows up in the output
        // depends on the writer's serializeNulls setting.
        writer.beginObject()

        writer.name("Postfach")
        stringAdapter.toJson(writer, value_.poBox)

        writer.name("InternetText")
        stringAdapter.toJson(writer, value_.internetText)

        writer.name("PAOrt")
        stringAdapter.toJson(writer, value_.poPlace)

        writer.name("Koordinate")
        coordinateAdapter.toJson(writer, value_.coordinate)

        writer.name("PAPLZ")
        stringAdapter.toJson(writer, value_.poPlz)

        writer.name("Ort")
        stringAdapter.toJson(writer, value_.place)

        writer.name("Mail")
        anyAdapter.toJson(writer, value_.mail)

        writer.name("Hinweis")
        anyAdapter.toJson(writer, value_.note)

        writer.name("LKZ")
        stringAdapter.toJson(writer, value_.lKZ)

        writer.name("Internet")
        stringAdapter.toJson(writer, value_.internet)

        writer.name("Adr1")
        stringAdapter.toJson(writer, value_.adr1)

        writer.name("Adr2")
        anyAdapter.toJson(writer, value_.adr2)

        writer.name("Fax")
        anyAdapter.toJson(writer, value_.fax)

        writer.name("ZipPos")
        integerAdapter.toJson(writer, value_.zipPos)

        writer.name("Telefon")
        stringAdapter.toJson(writer, value_.telefon)

        writer.name("Strasse")
        stringAdapter.toJson(writer, value_.street)

        writer.name("PLZ")
        stringAdapter.toJson(writer, value_.zipCode)

        writer.endObject()
    }
}

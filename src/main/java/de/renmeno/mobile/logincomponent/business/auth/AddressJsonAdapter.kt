/*
 * Converts Address to and from JSON under its German key names while keeping the Kotlin default
 * values for keys that are absent. fromJson records which of the ten keys it saw in a bit mask,
 * one bit per property in declaration order. When every key was present it calls the ordinary
 * constructor; otherwise it calls the Kotlin default-argument constructor through reflection,
 * passing the mask so that absent properties take their defaults. That constructor is looked up on
 * first need and cached in constructorRef for later calls.
 */
package de.renmeno.mobile.logincomponent.business.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AddressJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Address>() {
    private val options: JsonReader.Options = JsonReader.Options.of("StrasseHausnummer", "Strasse",
          "Hausnummer", "Postleitzahl", "Ort", "Ergaenzungszeile", "Auslandsadresse",
          "Landkennzeichen", "RegionalclubKennung", "RegionalclubCode")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
          emptySet(), "streetNumberAndName")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
          emptySet(), "isForeignAddress")

    @Volatile
    private var constructorRef: Constructor<Address>? = null

    override fun fromJson(reader: JsonReader): Address {
        // -1 has all 32 bits set, meaning every property starts as absent; each matched key clears
        // its own bit, from bit 0 for streetNumberAndName up to bit 9 for regionalClubCode.
        var localMask = -1
        var streetNumberAndName: String? = null
        var streetName: String? = null
        var streetNumber: String? = null
        var zipCode: String? = null
        var city: String? = null
        var additionalInfo: String? = null
        // This false only fills the argument slot for the reflective call: when the key is absent
        // its mask bit stays set, and the constructor applies the property's own default.
        var isForeignAddress: Boolean? = false
        var countryCode: String? = null
        var regionalClubId: String? = null
        var regionalClubCode: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    streetNumberAndName = nullableStringAdapter.fromJson(reader)
                    // 0xfffffffe has only bit 0 clear, so this AND clears bit 0 and leaves the
                    // others unchanged; each branch below uses a mask with its own bit clear.
                    localMask = localMask and 0xfffffffe.toInt()
                }
                1 -> {
                    streetName = nullableStringAdapter.fromJson(reader)
                    localMask = localMask and 0xfffffffd.toInt()
                }
                2 -> {
                    streetNumber = nullableStringAdapter.fromJson(reader)
                    localMask = localMask and 0xfffffffb.toInt()
                }
                3 -> {
                    zipCode = nullableStringAdapter.fromJson(reader)
                    localMask = localMask and 0xfffffff7.toInt()
                }
                4 -> {
                    city = nullableStringAdapter.fromJson(reader)
                    localMask = localMask and 0xffffffef.toInt()
                }
                5 -> {
                    additionalInfo = nullableStringAdapter.fromJson(reader)
                    localMask = localMask and 0xffffffdf.toInt()
                }
                6 -> {
                    // isForeignAddress is a non-null Boolean, so an explicit JSON null throws with
                    // the German key in the message, whereas absence is allowed.
                    isForeignAddress = booleanAdapter.fromJson(reader)
                    if (isForeignAddress == null) {
                        throw Util.unexpectedNull("isForeignAddress", "Auslandsadresse", reader)
                    }
                    localMask = localMask and 0xffffffbf.toInt()
                }
                7 -> {
                    countryCode = nullableStringAdapter.fromJson(reader)
                    localMask = localMask and 0xffffff7f.toInt()
                }
                8 -> {
                    regionalClubId = nullableStringAdapter.fromJson(reader)
                    localMask = localMask and 0xfffffeff.toInt()
                }
                9 -> {
                    regionalClubCode = nullableStringAdapter.fromJson(reader)
                    localMask = localMask and 0xfffffdff.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffc00 has bits 0 to 9 clear, which happens only when all ten keys appeared; for
        // example, a missing Ort leaves bit 4 set, the mask is 0xfffffc10, and the reflective path
        // is taken.
        if (localMask == 0xfffffc00.toInt()) {
            return Address(
                streetNumberAndName = streetNumberAndName,
                streetName = streetName,
                streetNumber = streetNumber,
                zipCode = zipCode,
                city = city,
                additionalInfo = additionalInfo,
                isForeignAddress = isForeignAddress as Boolean,
                countryCode = countryCode,
                regionalClubId = regionalClubId,
                regionalClubCode = regionalClubCode,
            )
        }
        // The parameter list ends with the Int mask and the DefaultConstructorMarker that Kotlin
        // adds to a constructor with default arguments; Volatile makes the cached constructor
        // visible to other threads once stored.
        val localConstructor: Constructor<Address> = this.constructorRef ?: Address::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, Boolean::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
        }
        // The trailing null fills the marker parameter; a set bit in localMask makes the
        // constructor ignore the argument in that position and use the default instead.
        return localConstructor.newInstance(
            streetNumberAndName,
            streetName,
            streetNumber,
            zipCode,
            city,
            additionalInfo,
            isForeignAddress,
            countryCode,
            regionalClubId,
            regionalClubCode,
            localMask,
            null
        )
    }

    /**
     * All ten keys are written in declaration order, whether or not a value equals its default.
     */
    override fun toJson(writer: JsonWriter, value_: Address?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("StrasseHausnummer")
        nullableStringAdapter.toJson(writer, value_.streetNumberAndName)
        writer.name("Strasse")
        nullableStringAdapter.toJson(writer, value_.streetName)
        writer.name("Hausnummer")
        nullableStringAdapter.toJson(writer, value_.streetNumber)
        writer.name("Postleitzahl")
        nullableStringAdapter.toJson(writer, value_.zipCode)
        writer.name("Ort")
        nullableStringAdapter.toJson(writer, value_.city)
        writer.name("Ergaenzungszeile")
        nullableStringAdapter.toJson(writer, value_.additionalInfo)
        writer.name("Auslandsadresse")
        booleanAdapter.toJson(writer, value_.isForeignAddress)
        writer.name("Landkennzeichen")
        nullableStringAdapter.toJson(writer, value_.countryCode)
        writer.name("RegionalclubKennung")
        nullableStringAdapter.toJson(writer, value_.regionalClubId)
        writer.name("RegionalclubCode")
        nullableStringAdapter.toJson(writer, value_.regionalClubCode)
        writer.endObject()
    }

    override fun toString(): String {
        // 29 is the exact length: 21 prefix characters, 7 for the class name and 1 parenthesis.
        return buildString(29) {
            append("GeneratedJsonAdapter(").append("Address").append(')')
        }
    }
}

/*
 * Converts a GeocodingService.AddressInfoItem to and from a JSON object with the keys "id", "text"
 * and "country_code", all read through one nullable String delegate. fromJson clears one mask bit
 * for each of these keys it sees. It then calls the constructor directly when all three appeared,
 * or otherwise a cached reflective constructor that fills the absent ones from the class's
 * defaults. toJson writes all three keys back, taking "country_code" from the countryCode
 * property.
 */
package de.renmeno.mobile.geocodingcomponent.business

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GeocodingService_AddressInfoItemJsonAdapter(moshi: Moshi) : JsonAdapter<GeocodingService.AddressInfoItem>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "text", "country_code")
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "id")

    @Volatile
    private var constructorRef: Constructor<GeocodingService.AddressInfoItem>? = null

    override fun fromJson(reader: JsonReader): GeocodingService.AddressInfoItem {
        reader.beginObject()
        var id: String? = null
        var text: String? = null
        var country_code: String? = null
        // Bit 0 stands for id, bit 1 for text and bit 2 for country_code, following the options
        // order; a bit is cleared when its key appears, even with a null value.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    text = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    country_code = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
            }
        }
        reader.endObject()
        // every parameter with a default value was present in the json
        if (mask0 == -8) {
            return GeocodingService.AddressInfoItem(id, text,
                    country_code)
        } else {
            // missing parameters fall back to their defaults via the synthetic constructor
            val localConstructor: Constructor<GeocodingService.AddressInfoItem> = this.constructorRef
                    ?: GeocodingService.AddressInfoItem::class.java.getDeclaredConstructor(String::class.java,
                            String::class.java, String::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Set bits in mask0 make the constructor use the declared default for that argument;
            // an empty JSON object passes -1, so all three arguments are defaulted.
            return localConstructor.newInstance(id, text, country_code, mask0, /* DefaultConstructorMarker */ null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: GeocodingService.AddressInfoItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("text")
        stringAdapter.toJson(writer, value_.text)
        writer.name("country_code")
        stringAdapter.toJson(writer, value_.countryCode)
        writer.endObject()
    }

    override fun toString(): String = buildString(54) {
        append("GeneratedJsonAdapter(").append("GeocodingService.AddressInfoItem").append(')')
    }
}

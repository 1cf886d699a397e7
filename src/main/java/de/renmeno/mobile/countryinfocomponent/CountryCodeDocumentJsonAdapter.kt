/*
 * Reads and writes CountryCodeDocument as JSON, handing the "country_codes" array to a
 * List<CountryCode> adapter from the supplied Moshi instance, which resolves the element adapter
 * in turn. fromJson tracks in an int bitmask whether the array appeared. When it did, the list
 * goes straight to the primary constructor; otherwise a cached reflective constructor applies the
 * emptyList() default. toJson always writes the single key.
 */
package de.renmeno.mobile.countryinfocomponent

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CountryCodeDocumentJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CountryCodeDocument>() {
    /**
     * selectName returns the matching option index, here only 0, or -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("country_codes")
    private val countryCodesAdapter: JsonAdapter<List<CountryCode>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                CountryCode::class.java,
            ),
            emptySet(),
            "countryCodes",
        )

    @Volatile
    private var constructorCache: Constructor<CountryCodeDocument>? = null

    override fun fromJson(reader: JsonReader): CountryCodeDocument {
        var countryCodes: List<CountryCode>? = null
        // -1 marks country_codes as missing; clearing bit 0 when the key is seen turns it into -2,
        // the only value that takes the direct path.
        var missingCount = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    countryCodes = countryCodesAdapter.fromJson(reader)
                    if (countryCodes == null) {
                        // A null list would not reach the default, so "country_codes": null fails
                        // here, naming both the property and the JSON key.
                        throw Util.unexpectedNull("countryCodes", "country_codes", reader)
                    }
                    missingCount = missingCount and 1.inv()
                }
            }
        }
        reader.endObject()

        return if (missingCount == -2) {
            CountryCodeDocument(countryCodes = countryCodes as List<CountryCode>)
        } else {
            // The reflective constructor takes the list, the missing-field mask and a marker
            // argument; with the mask bit set it ignores the null list and uses emptyList().
            val constructor =
                constructorCache
                    ?: CountryCodeDocument::class.java
                        .getDeclaredConstructor(
                            List::class.java,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER,
                        ).also { constructorCache = it }
            constructor.newInstance(countryCodes, missingCount, null)
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: CountryCodeDocument?,
    ) {
        // Nullable values need the nullSafe() wrapper, which handles null before this adapter is
        // called.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("country_codes")
        countryCodesAdapter.toJson(writer, value_.countryCodes)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(41) {
            append("GeneratedJsonAdapter(").append("CountryCodeDocument").append(')')
        }
}

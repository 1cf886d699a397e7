/*
 * Converts CountryInformationBodyContent to and from a JSON object keyed "content" and "urls".
 * While reading, a bit mask records whether "urls" was present. If it was, the data class
 * constructor is called directly; otherwise a reflected constructor that takes the mask fills in
 * the declared empty-list default. That reflected constructor is looked up on first need and
 * cached in a volatile field reused by later calls.
 */
package de.renmeno.mobile.countryinfocomponent.api

import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CountryInformationBodyContentJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CountryInformationBodyContent>() {
    private val options: JsonReader.Options = JsonReader.Options.of("content", "urls")

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "content")

    private val listOfCountryInfoUrlAdapter: JsonAdapter<List<CountryInfoUrl>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, CountryInfoUrl::class.java),
                emptySet(), "urls")

    @Volatile
    private var constructorRef:
            Constructor<CountryInformationBodyContent>? = null

    override fun fromJson(reader: JsonReader): CountryInformationBodyContent {
        var content: String? = null
        var urls: List<CountryInfoUrl>? = null
        // All bits start set, meaning "use the default"; bit 1 (value 2) stands for urls, the
        // second constructor parameter.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> content = stringAdapter.fromJson(reader)
                1 -> {
                    urls = listOfCountryInfoUrlAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("urls", "urls", reader)
                    // Clear the bit so the default for urls is not applied.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only -3 means urls was read, which backs the non-null cast below; bit 0 stays set, but
        // content has no default, so it changes nothing.
        if (mask0 == 0xfffffffd.toInt()) {
            return CountryInformationBodyContent(
                content = content,
                urls = urls as List<CountryInfoUrl>
            )
        } else {
            // Defaults are needed, so go through the synthetic defaults constructor.
            val localConstructor: Constructor<CountryInformationBodyContent> =
                this.constructorRef ?: CountryInformationBodyContent::class.java.getDeclaredConstructor(
                    String::class.java, List::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Here urls is null and its bit is still set, so the constructor substitutes the empty
            // list; the trailing null fills the marker parameter.
            return localConstructor.newInstance(content, urls, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: CountryInformationBodyContent?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("content")
        stringAdapter.toJson(writer, value.content)
        writer.name("urls")
        listOfCountryInfoUrlAdapter.toJson(writer, value.urls)
        writer.endObject()
    }

    override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(").append("CountryInformationBodyContent").append(')') }
}

/*
 * Reads and writes PrefixesDocument, whose prefixes list must not be null but may be absent.
 * fromJson tracks in a bit mask whether "prefixes" was seen. If it was, it calls the constructor
 * directly; otherwise it calls the default-arguments constructor by reflection so the declared
 * empty-list default applies. That constructor is looked up once and cached.
 */
package de.renmeno.mobile.pannenhilfe.apil.prefixes

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PrefixesDocumentJsonAdapter(moshi: Moshi) : JsonAdapter<PrefixesDocument>() {
    private val options: JsonReader.Options = JsonReader.Options.of("prefixes")
    private val prefixListAdapter: JsonAdapter<List<PrefixInfo>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, PrefixInfo::class.java),
                    emptySet(), "prefixes")

    // Cached synthetic constructor used when "prefixes" is missing and its default applies
    @Volatile
    private var constructorRef: Constructor<PrefixesDocument>? = null

    override fun fromJson(reader: JsonReader): PrefixesDocument? {
        var prefixes: List<PrefixInfo>? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for prefixes throws rather than falling back to the
                    // default.
                    prefixes = prefixListAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("prefixes", "prefixes", reader)
                    mask0 = mask0 and 1.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with bit 0 cleared is -2, so {"prefixes":[]} takes this branch, while {} leaves mask0
        // at -1.
        return if (mask0 == -2) {
            PrefixesDocument(prefixes as List<PrefixInfo>)
        } else {
            val localConstructor: Constructor<PrefixesDocument> = this.constructorRef
                    ?: PrefixesDocument::class.java.getDeclaredConstructor(List::class.java,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        // Concurrent first calls may each look up the constructor, and the
                        // volatile field keeps whichever one is stored last.
                        this.constructorRef = it
                    }
            // Passing mask -1 tells the constructor that parameter 0 is unset, so prefixes becomes
            // emptyList() despite the null argument.
            localConstructor.newInstance(prefixes, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: PrefixesDocument?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("prefixes")
        prefixListAdapter.toJson(writer, value.prefixes)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(PrefixesDocument)"
    }
}

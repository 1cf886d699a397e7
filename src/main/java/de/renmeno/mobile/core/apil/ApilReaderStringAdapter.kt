/*
 * A Moshi string adapter that passes each incoming JSON string through the StringEscaper held by
 * EscaperHolder and writes strings back out unchanged.
 */
package de.renmeno.mobile.core.apil

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import escape.EscaperHolder
import translate.StringEscaper
import java.io.IOException
import java.io.StringWriter

internal class ApilReaderStringAdapter : JsonAdapter<String>() {
    // Every string read from the JSON is run through the escaper before it is returned.
    override fun fromJson(reader: JsonReader): String? {
        return reader.nextString()?.let {
            val escaper: StringEscaper = EscaperHolder.escaper
            try {
                // The buffer starts at twice the input length; a 10-character string gets room for
                // 20, so moderately expanded output fits without regrowth.
                val writer = StringWriter(it.length * 2)
                escaper.translate(it, writer)
                writer.toString()
            } catch (e: IOException) {
                // An IOException from translate is rethrown wrapped in an unchecked
                // RuntimeException.
                throw RuntimeException(e)
            }
        }
    }

    override fun toJson(writer: JsonWriter, value: String?) {
        // No reverse translation happens, so reading and then writing a value may not reproduce
        // the original JSON text.
        writer.value(value)
    }
}

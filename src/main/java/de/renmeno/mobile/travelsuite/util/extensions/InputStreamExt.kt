/*
 * Reads the stream as UTF-8 line by line and joins the lines with no separator, so line breaks are
 * dropped; use closes the reader and this stream.
 */
package de.renmeno.mobile.travelsuite.util.extensions

import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader

fun InputStream.asString() = BufferedReader(InputStreamReader(this, Charsets.UTF_8)).use { reader ->
    val text = StringBuilder()
    var line = reader.readLine()
    while (line != null) {
        text.append(line)
        line = reader.readLine()
    }
    text.toString()
}

package de.renmeno.mobile.travelsuite.util.kotlin.inputStream

import java.io.InputStream

/**
 * Helps to convert the local file data to string
 *
 * @return string file data, with its lines joined without separators
 */
fun InputStream.asString(): String = bufferedReader().useLines { it.joinToString("") }

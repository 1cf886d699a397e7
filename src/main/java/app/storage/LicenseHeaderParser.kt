/*
 * Parses a UTF-8 JSON array of license headers from a stream with a Moshi list adapter, closes the
 * reader when done, and returns an empty list when the JSON is null.
 */
package app.storage

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import de.renmeno.mobile.core.licenses.model.LicenseHeaderData
import java.io.InputStream
import java.io.InputStreamReader

class LicenseHeaderParser(moshi: Moshi) {
    val adapter: JsonAdapter<List<LicenseHeaderData>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            LicenseHeaderData::class.java
        )
    )

    fun parse(openFd: InputStream): List<LicenseHeaderData> {
        return InputStreamReader(openFd, Charsets.UTF_8).use {
            adapter.fromJson(it.readText())
        } ?: emptyList()
    }
}

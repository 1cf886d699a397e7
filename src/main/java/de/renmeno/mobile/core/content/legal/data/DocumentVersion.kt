/*
 * Holds a legal document version string, which defaults to "0.0", and exposes its major part.
 */
package de.renmeno.mobile.core.content.legal.data

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import versioning.majorVersionOf

@JsonClass(generateAdapter = true)
@Keep
data class DocumentVersion(@Json(name = "number") val number: String =
    DocumentVersion.Companion.DEFAULT_DOCUMENT_VERSION_NUMBER) {
  val majorVersion: String
    get() = number.majorVersionOf()

  companion object {
    // EMPTY equals any instance whose number is "0.0", since data class equality compares number.
    @JvmField
    internal val EMPTY = DocumentVersion()

    const val DEFAULT_DOCUMENT_VERSION_NUMBER: String = "0.0"
  }
}

/*
 * Describes a legal document and selects the version entry that applies to a given host app. A
 * document either lists per-app versions or carries only the older single version field, and trim
 * produces the trimmed form for the selected version.
 */
package de.renmeno.mobile.core.content.legal.data

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import hostapp.HostAppDetails

@JsonClass(generateAdapter = true)
@Keep
data class LegalDocumentMetadata(
  @Json(name = "name") val name: String = "",
  @Json(name = "contentType") val contentType: String = "",
  @Json(name = "type") val type: String = "",
  @Deprecated("Documents should be using versions parameter") @Json(name =
      "version") val version: DocumentVersion = DocumentVersion(),
  @Json(name = "versions") val versions: List<LegalDocumentVersion> = emptyList()
) {
  /**
   * Both flags are computed once at construction; with no versions and version "0.0", such as
   * INVALID, a document is neither versioned nor legacy.
   */
  val isVersioned: Boolean = !versions.isEmpty()

  val isLegacy: Boolean = versions.isEmpty() && version != DocumentVersion.Companion.EMPTY

  /**
   * Keeps entries for the host's dbAppName (or appName when that is null) whose minAppVersionCode
   * is at most versionCode, then takes the highest minimum; on ties the earliest wins, so minimums
   * 5, 20, 20 for code 25 yield the first 20.
   */
  private fun getLatestMatchingVersion(hostAppDetails: HostAppDetails): LegalDocumentVersion? {
    var latestVersion: LegalDocumentVersion? = null
    var matchingVersions = versions.filter {
      it.couchbaseDbAppName == (hostAppDetails.dbAppName ?: hostAppDetails.appName)
    }
    matchingVersions = matchingVersions.filter { it.minAppVersionCode <= hostAppDetails.versionCode }
    if(matchingVersions.isNotEmpty()){
      latestVersion = matchingVersions[0]
      var maxCode = latestVersion.minAppVersionCode
      matchingVersions.subList(1,matchingVersions.size).forEach {
        if(maxCode < it.minAppVersionCode){
          latestVersion = it
          maxCode = it.minAppVersionCode
        }
      }
    }

    return latestVersion
  }

  fun trim(hostAppDetails: HostAppDetails): TrimmedLegalDocumentMetadata? {
    // Returns null when no version fits the host app, or when the document is legacy.
    val matchingVersion = getLatestMatchingVersion(hostAppDetails) ?: return null
    return if (isLegacy) {
      // Legacy documents have no trimmed form
      return null
    } else {
      TrimmedLegalDocumentMetadata(this, matchingVersion)
    }
  }

  companion object {
    val INVALID = LegalDocumentMetadata()
  }
}

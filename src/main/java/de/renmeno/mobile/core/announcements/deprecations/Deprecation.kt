/*
 * Models a deprecation announcement parsed from JSON and picks its text for the device locale.
 * Absent localizations become an empty list, and each lookup builds a locale-to-translations map.
 */
package de.renmeno.mobile.core.announcements.deprecations

import app.model.StorageMode
import de.renmeno.mobile.core.db.CouchbaseLocalization
import de.renmeno.mobile.core.moshi.IsoInstant
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Locale
import org.threeten.bp.Instant

@JsonClass(generateAdapter = true)
data class Deprecation(
  @Json(name = "from") @IsoInstant val from: Instant,
  @Json(name = "app") val app: String,
  @Json(name = "min_supported_ver_android") val minimalSupportedVersionAndroid: Long,
  @Json(name = "type") val type: StorageMode,
  @Json(name = "localizations") val parsedLocalizations: List<CouchbaseLocalization>?
) {

  val localizations: List<CouchbaseLocalization> =
    parsedLocalizations ?: listOf()

  /**
   * Later duplicates of a locale or key overwrite earlier ones, and list order is kept.
   */
  private fun buildLocalizationMap(): Map<String, Map<String, String>> {
    return localizations.associate {
      it.locale to it.translations.associate { translation ->
        translation.key to translation.value
      }
    }
  }

  /**
   * A locale that matches but lacks the key yields null without trying the next fallback, and
   * having no localizations also yields null.
   */
  companion object {
    // Looks up the full locale first, then its language, then the first available localization.
    fun Deprecation.localizedText(key: String): String? =
      (buildLocalizationMap()[Locale.getDefault().toString()]
        ?: buildLocalizationMap()[Locale.getDefault().language]
        ?: (buildLocalizationMap().entries.firstOrNull()?.value ?: mapOf()))[key]
  }

}

/*
 * Loads the changelog bundled as a JSON asset for the current app language, parsing it with a
 * Moshi adapter that is created on first use. invoke takes the language from LocalizationHelper,
 * and an asset that cannot be opened falls back to the German one.
 */
package de.renmeno.mobile.travelsuite.data.changelog.usecase

import android.app.Application
import de.renmeno.mobile.travelsuite.data.changelog.model.Changelog
import de.renmeno.mobile.travelsuite.util.kotlin.inputStream.asString
import com.squareup.moshi.Moshi
import java.io.IOException
import java.util.Locale
import de.renmeno.mobile.travelsuite.util.localization.LocalizationHelper

class GetCurrentChangelogUseCase(
    private val app: Application,
    private val moshi: Moshi
) {
    private val changelogAdapter by lazy { moshi.adapter(Changelog::class.java) }

    private fun getChangelogForLanguage(languageCode: String): Changelog? {
        // Lowercasing with Locale.ROOT maps, for example, "EN" to changelog/changelog_en.json
        // whatever the device locale is.
        val filePath = "changelog/changelog_${languageCode.lowercase(Locale.ROOT)}.json"
        return try {
            app.assets
                .open(filePath)
                .asString()
                .let(changelogAdapter::fromJson)
        } catch (_: IOException) {
            // Fall back to the German changelog when no asset exists for the language
            if (languageCode == "de") {
                // Stopping at "de" limits the recursion to a single fallback step.
                null
            } else {
                getChangelogForLanguage("de")
            }
        } catch (_: Exception) {
            // Any exception that is not an IOException returns null without trying the German
            // asset.
            null
        }
    }

    fun invoke(): Changelog? {
        val languageCode = LocalizationHelper.getLocale(app).language
        return getChangelogForLanguage(languageCode)
    }

    companion object
}

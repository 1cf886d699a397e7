/*
 * Resolves the locale to show text in, falling back to German when the device's language is not
 * supported.
 */
package de.renmeno.mobile.weathercomponent.business.extension

import android.content.Context
import android.os.Build
import app.resources6.LocaleConstants
import java.util.Locale

fun Context.getCurrentLocale(): Locale {
    val locale =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                resources.configuration.locales.getFirstMatch(resources.assets.locales)
            } catch (e: Exception) {
                Locale.getDefault()
            }
        } else Locale.getDefault()

    // A null locale, or a language missing from LocaleConstants.supportedLocales (compared
    // lower-cased), yields Locale.GERMAN.
    return if (LocaleConstants.supportedLocales.contains(locale?.language?.lowercase())) {
        locale ?: Locale.GERMAN
    } else Locale.GERMAN
}

/*
 * Returns "de" when the default locale's ISO3 language equals German's, otherwise "en".
 */
package de.renmeno.mobile.travelsuite.data.geocoding

import java.util.Locale

class GetGeocodingLanguageParamUseCase {
    operator fun invoke(): String {
        return when {
            Locale.getDefault().isO3Language.equals(Locale.GERMAN.isO3Language, ignoreCase = true) -> "de"
            else -> "en"
        }
    }
}

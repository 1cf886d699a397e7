package localization

import java.util.Locale

/** The text for the device language, else the first text; empty when there is none. */
fun Map<String, String?>.localized(): String = this[Locale.getDefault().language] ?: values.firstOrNull { it != null } ?: ""

/** The same as [localized]. */
fun Map<String, String?>.localize(): String = localized()

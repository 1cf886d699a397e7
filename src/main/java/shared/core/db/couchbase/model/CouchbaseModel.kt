package shared.core.db.couchbase.model

import de.renmeno.mobile.core.db.CouchbaseLocalization
import java.util.Locale

/**
 * A content document whose texts come in one set of translations per locale.
 */
abstract class CouchbaseModel {
    abstract val localizations: List<CouchbaseLocalization>

    /**
     * The text under [key] in the default locale's translations ("de_DE"), else its language's
     * ("de"), else the first localization's; null where that one lacks the key.
     */
    fun string(key: String): String? {
        val locale = Locale.getDefault()
        val localization = localizations.firstOrNull { it.locale == locale.toString() }
            ?: localizations.firstOrNull { it.locale == locale.language }
            ?: localizations.firstOrNull()
        return localization?.translations?.lastOrNull { it.key == key }?.value
    }
}

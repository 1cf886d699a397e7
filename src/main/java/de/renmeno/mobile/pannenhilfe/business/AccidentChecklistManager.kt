/*
 * Describes the JSON shape of a localized accident checklist: a model holding a typed list of
 * items, where each item may carry a bullet block and a phone entry to call. Items and bullet
 * blocks extend CouchbaseModel and keep their localizations list. They read display text on demand
 * through the inherited string(...) lookup, so no text is resolved at parse time.
 */
package de.renmeno.mobile.pannenhilfe.business

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.renmeno.mobile.core.db.CouchbaseLocalization
import app.auth.CouchbaseWrapper
import shared.core.db.couchbase.model.CouchbaseModel

class AccidentChecklistManager(val couchbaseWrapper: CouchbaseWrapper) {

    @Keep
    @JsonClass(generateAdapter = true)
    data class AccidentChecklistModel(
            @Json(name = "type") val type: String = "accident_checklist_localized",
            val checklist: List<ChecklistItem>)

    @Keep
    @JsonClass(generateAdapter = true)
    data class ChecklistItem(
            val bullet: ChecklistBullets?,
            val call : ChecklistPhone?,
            @Json(name = "localizations") override val localizations: List<CouchbaseLocalization>) : CouchbaseModel() {
        /**
         * Computed on every access, not stored; null when the lookup yields no text for this key.
         */
        val text: String? get() { return string("text") }
        val title: String? get() { return string("title") }
    }

    @Keep
    @JsonClass(generateAdapter = true)
    data class ChecklistPhone(val title: String?, val number: String?)

    @Keep
    @JsonClass(generateAdapter = true)
    data class ChecklistBullets(
            @Json(name = "keys") internal val keys: List<String>?,
            @Json(name = "localizations") override val localizations: List<CouchbaseLocalization>) : CouchbaseModel() {
        // Localized text for each key; keys without a text are skipped.
        val bullets: List<String>? get() { return keys?.mapNotNull { string(it) } }
    }
}

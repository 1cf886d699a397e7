/*
 * Lists the legal documents the app shows, each with a title resource, the id of its stored
 * document and whether the user must accept it.
 */
package de.renmeno.mobile.travelsuite.data.legal

import androidx.annotation.StringRes
import app.resources3.StringIds

enum class VersionedDocumentType(@StringRes val titleRes: Int, val docId: String, val requireUserAcceptance: Boolean) {
    PRIVACY(StringIds.web_view_legal_privacy_title, "versioned_privacy_trips", false),
    AGB(StringIds.web_view_agb_title, "versioned_agb_trips", true),
    IMPRINT(StringIds.web_view_imprint_title, "versioned_imprint_trips", false);

    companion object {
        /**
         * Compared by string equality against stored version numbers in isFirstVersion.
         */
        const val INITIAL_VERSION = "1.0"
    }
}

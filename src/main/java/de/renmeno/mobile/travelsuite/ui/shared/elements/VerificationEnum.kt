/*
 * Three text-field input rules, each pairing a predicate over a nullable string with a string
 * resource to show when it fails. errorMessage is null for all three, so the message text comes
 * only through errorMessageRes.
 */
package de.renmeno.mobile.travelsuite.ui.shared.elements

import de.renmeno.tourset.R

enum class VerificationEnum : Verification {
    NOT_EMPTY {
        override val errorMessage: String? = null

        override val verificationMethod: (String?) -> Boolean
            get() = { s -> !s.isNullOrBlank() }

        override val errorMessageRes: Int?
            get() = R.string.adac_edit_text_required_generic
    },

    NO_SPACES {
        override val errorMessage: String? = null

        override val verificationMethod: (String?) -> Boolean
            get() = { s -> s?.contains(" ") == false }

        override val errorMessageRes: Int?
            get() = R.string.adac_edit_text_no_spaces
    },

    LETTERS_NUMBERS_BLANKS {
        override val errorMessage: String? = null

        // The whole string must match, so "ab 12" passes while "ab-12", an empty string or null
        // fail.
        override val verificationMethod: (String?) -> Boolean
            get() = { s -> s?.matches(Regex("([a-z]|[A-Z]|[0-9]| )+")) == true }

        override val errorMessageRes: Int?
            get() = R.string.adac_edit_text_only_letters_numbers_spaces
    }
}

/*
 * A rule: a predicate over nullable text, with an optional error message.
 */
package de.renmeno.mobile.travelsuite.ui.shared.elements

interface Verification {
    val verificationMethod: (String?) -> Boolean
    val errorMessageRes: Int?
    val errorMessage: String?
}

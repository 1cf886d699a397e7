/*
 * Contract for a string check plus its error, as text or resource.
 */
package de.renmeno.mobile.travelsuite.ui.shared.viewHolders

interface Verification {
    abstract val verificationMethod: (String) -> Boolean
    abstract val errorMessage: String?
    abstract val errorMessageRes: Int?

}

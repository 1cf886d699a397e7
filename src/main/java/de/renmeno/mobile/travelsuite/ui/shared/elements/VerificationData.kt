/*
 * A data class implementing Verification; both error message fields default to null.
 */
package de.renmeno.mobile.travelsuite.ui.shared.elements

data class VerificationData(
    override val verificationMethod: (String?) -> Boolean,
    override val errorMessageRes: Int? = null,
    override val errorMessage: String? = null
) : Verification

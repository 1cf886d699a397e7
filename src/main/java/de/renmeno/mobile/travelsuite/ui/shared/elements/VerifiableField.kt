/*
 * A contract for form fields that verify their content and publish validity.
 */
package de.renmeno.mobile.travelsuite.ui.shared.elements

import io.reactivex.subjects.BehaviorSubject

interface VerifiableField {
    val statusObservable: BehaviorSubject<Boolean>
    fun verifyContent(showErrors: Boolean): Boolean
}

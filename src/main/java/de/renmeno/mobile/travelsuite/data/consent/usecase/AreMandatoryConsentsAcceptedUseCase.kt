/*
 * Answers whether the consent tool reports consent, reaching it by casting the injected manager
 * and its service to concrete types; no tool counts as false.
 */
package de.renmeno.mobile.travelsuite.data.consent.usecase

import consent.CmpConsentManagerService
import consent.ConsentManager
import consent.ConsentManagerImpl

class AreMandatoryConsentsAcceptedUseCase(
    private val consentManager: ConsentManager
) {
    operator fun invoke(): Boolean {
        return ((consentManager as ConsentManagerImpl).consentManagerService as CmpConsentManagerService).cmpTool?.hasConsent() ?: false
    }
}

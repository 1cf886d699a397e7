package de.renmeno.mobile.travelsuite.data.consent.usecase

import consent.CmpConsentManagerService
import consent.ConsentManager
import consent.ConsentManager2

class AreMandatoryConsentsAcceptedUseCase(
    private val consentManager: ConsentManager
) {
    operator fun invoke(): Boolean {
        // Yields false when no cmpTool is present, so that case counts as not accepted.
        return ((consentManager as ConsentManager2).consentManagerService as CmpConsentManagerService).cmpTool?.hasConsent() ?: false
    }
}

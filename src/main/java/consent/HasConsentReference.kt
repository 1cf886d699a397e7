/*
 * Decides whether a consent requirement is met: a NoConsentRequirement always passes, and a Vendor
 * requirement passes only if the consent tool answers true for every vendor id.
 */
package consent

import logging.logDebug
import consent2.ConsentRequirement
import consent2.NoConsentRequirement
import consent2.Vendor
import lambdas.IdArgumentLambda

class HasConsentReference(private val receiver: ConsentManagerImpl) :
    Function1<ConsentRequirement, Boolean> {
    override fun invoke(consentRequirement: ConsentRequirement): Boolean {
        val receiver = receiver
        receiver.logDebug("Checking consent for $consentRequirement")
        return when (consentRequirement) {
            is Vendor -> {
                // Stops at the first vendor that fails; an empty id list passes, and a tool that
                // is not yet initialized yields null, which counts as false.
                consentRequirement.vendorIds.all {
                    val consentManagerService =
                        receiver.consentManagerService as CmpConsentManagerService
                    consentManagerService.withCmpTool(IdArgumentLambda(it, 4)) == true
                }
            }

            is NoConsentRequirement -> true
        }
    }

}

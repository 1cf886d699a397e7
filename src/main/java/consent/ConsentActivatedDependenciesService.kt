/*
 * Activates or deactivates every registered consent dependency, according to an evaluator that
 * answers whether a consent requirement is met. It reads the entries from the providers register,
 * resolves each Provider, and records the outcome for each entry name in dependencyStates. When
 * nothing is registered or no entry requires consent, it only logs guidance and leaves the
 * recorded states untouched.
 */
package consent

import app.annotations.ConsentDependencyAnnotation
import app.annotations.ConsentRequiredAnnotation
import logging.logError
import logging.logError as logException
import logging.logInfo
import javax.inject.Provider
import app.register.ProvidersRegister
import consent2.ConsentRequirement
import consent2.NoConsentRequirement

class ConsentActivatedDependenciesService(
    private val register: ProvidersRegister<Provider<ConsentDependencyEntry>>,
) {

    /**
     * Maps each dependency name to its last evaluated consent result; the map is cleared at the
     * start of each pass that gets past the early return.
     */
    private val dependencyStates = mutableMapOf<String, Boolean>()

    //region Public
    fun activateDependencies(
        consentEvaluator: (ConsentRequirement) -> Boolean
    ) {
        // providers is treated as an Optional: an absent one yields a null list, which the check
        // below handles like an empty one. Each Provider is resolved here, once per pass.
        val consentDependencies = register.providers.takeIf {
            it.isPresent
        }?.get()?.values?.map {
            it.get()
        }

        // Nothing to toggle unless at least one dependency actually requires consent
        if (consentDependencies.isNullOrEmpty() || consentDependencies.all {
                it.consentRequirement is NoConsentRequirement
            }) {
            notifyNotAnnotatedDependency()
            return
        }

        dependencyStates.clear()

        for (consentDependency in consentDependencies) {
            val hasConsent = consentEvaluator(consentDependency.consentRequirement)
            if (hasConsent) {
                // A failure in one entry is logged and does not stop the loop, so the remaining
                // dependencies are still processed.
                try {
                    consentDependency.activate()
                    dependencyStates[consentDependency.name] = true
                    logInfo(
                        "Activating consent for ${consentDependency.name}"
                    )
                } catch (t: Throwable) {
                    logError(
                        "Could not activate consent dependency for "
                            + consentDependency.name
                    )
                }
            } else {
                try {
                    consentDependency.deactivate()
                    dependencyStates[consentDependency.name] = false
                    logInfo(
                        "Deactivating consent for ${consentDependency.name}" +
                            ". User has selected " +
                            "to disallow usage for ${consentDependency.consentRequirement}"
                    )
                } catch (t: Throwable) {
                    logException(
                        t,
                        this,
                        "Could not deactivate consent dependency for " + consentDependency.name
                    )
                }
            }
            // Overwrites the value set inside the try, so a name maps to the evaluator's answer
            // whether or not the toggle threw; with duplicate names, the last entry wins.
            dependencyStates[consentDependency.name] = hasConsent
        }
    }
    //endregion

    //region Private
    private fun notifyNotAnnotatedDependency() {
        logInfo(
            "There is no instance of ${ConsentDependencyEntry::class.simpleName} " +
                "registered the Dagger graph.\n" +
                "${ConsentActivatedDependenciesService::class.simpleName} expects an instance of " +
                "${ConsentDependencyEntry::class.simpleName}\n provided/bound and annotated with @" +
                "${ConsentRequiredAnnotation::class.qualifiedName} " +
                "and @${ConsentDependencyAnnotation::class.qualifiedName}\n" +
                "Please consult the documentation for more info on how to do that.\n"
        )
    }
    //endregion
}

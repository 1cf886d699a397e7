package consent

import android.content.Context

/**
 * Saved-registry calls go through the repository to its registry; layer-closed calls go to
 * consentsLayerClosedRegistry.
 */
class ConsentManagerImpl constructor(
    val consentManagerService: ConsentManagerService,
    val consentActivatedDependenciesRepository: ConsentActivatedDependenciesRepository,
    val consentsLayerClosedRegistry: ConsentsLayerClosedRegistry
) : ConsentManager, ConsentsSavedRegistry by consentActivatedDependenciesRepository,
    ConsentsLayerClosedRegistry by consentsLayerClosedRegistry {
    /**
     * Creates the tool (saved contents notify the saved listeners, a closed layer the closed
     * ones), then runs the first activation pass.
     */
    override fun init() {
        consentManagerService.init(ConsentActionLambda(this, 0), ConsentActionLambda(this, 1))
        ConsentActionLambda(this, 2)()
    }

    override fun showConsentLayer(context: Context) = consentManagerService.showConsentLayer(context)
}

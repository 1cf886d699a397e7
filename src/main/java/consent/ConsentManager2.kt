package consent

/**
 * Saved-registry calls go through the repository to its registry; layer-closed calls go to
 * consentsLayerClosedRegistry.
 */
class ConsentManager2 constructor(
    val consentManagerService: ConsentManagerService,
    val consentActivatedDependenciesRepository: ConsentActivatedDependenciesRepository,
    val consentsLayerClosedRegistry: ConsentsLayerClosedRegistry
) : ConsentManager, ConsentsSavedRegistry by consentActivatedDependenciesRepository,
    ConsentsLayerClosedRegistry by consentsLayerClosedRegistry

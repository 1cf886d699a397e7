/*
 * Bundles the activation service with a saved registry and delegates all registry calls to that
 * registry.
 */
package consent

class ConsentActivatedDependenciesRepository(
    val consentActivatedDependenciesService: ConsentActivatedDependenciesService,
    val consentsSavedRegistry: ConsentsSavedRegistry
) : ConsentsSavedRegistry by consentsSavedRegistry {
}

/*
 * Turns an integer action id into a no-argument callback on ConsentManagerImpl: 0 notifies saved
 * listeners, 1 closes the layer, and any other id runs an activation pass.
 */
package consent

class ConsentActionLambda(private val manager: ConsentManagerImpl, private val actionId: Int) :
    Function0<Unit> {
    override fun invoke() = invokeAction().also {}

    private fun invokeAction() {
        when (this.actionId) {
            0 -> manager.consentActivatedDependenciesRepository.notifyListeners()
            1 -> manager.consentsLayerClosedRegistry.closeLayer()
            else -> {
                // Activates now, then registers a listener that repeats the pass with the same
                // evaluator after each save notification.
                with(manager.consentActivatedDependenciesRepository) {
                    val hasConsent = HasConsentReference(manager)
                    consentActivatedDependenciesService.activateDependencies(hasConsent)
                    consentsSavedRegistry.addSavedListener {
                        consentActivatedDependenciesService.activateDependencies(hasConsent)
                    }
                }
            }
        }
    }


}

/*
 * Switches tracking on and off as a consent-gated entry, with its requirement taken from the host
 * app's built-in consents. activate calls verify and then check(true); deactivate only calls
 * check(false) and undoes no verify.
 */
package app.tracking2

import app.analytics.AnalyticsFacade
import consent.ConsentDependencyEntry
import consent2.ConsentRequirement
import logging.log
import hostapp.HostAppDetails

class TrackingModule(
    private val trackingInitializer: TrackingInitializer,
    private val trackingInterface: AnalyticsFacade,
    hostAppDetails: HostAppDetails
): ConsentDependencyEntry {

    override val consentRequirement: ConsentRequirement = hostAppDetails.consentManagerConfig.builtInConsents.piwikProConsentRequirement

    override fun activate() {
        val name = this::class.simpleName
        this.log("Activating $name ${trackingInterface::class.simpleName}")

        // verify comes first because AnalyticsTracker.check(true) stays false until verify has
        // created a tracker.
        trackingInterface.verify(trackingInitializer)
        trackingInterface.check(true)
    }

    override fun deactivate() {
        trackingInterface.check(false)

        this.log("Deactivating ${this::class.simpleName} ${trackingInterface::class.simpleName}")
    }

    override val name: String
        get() = this::class.simpleName!!
}

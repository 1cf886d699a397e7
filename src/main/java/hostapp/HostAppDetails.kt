package hostapp

import app.analytics.PiwikConfiguration
import app.config.impl.CertificateTransparency
import consent2.ConsentManagerConfig

/**
 * What the host app tells the shared parts about itself: its name (dbAppName, when set, is the
 * name its documents carry in the Couchbase store), its version code, the consent manager and
 * Piwik settings, and whether OkHttp checks certificate transparency.
 */
data class HostAppDetails(
    val appName: String,
    val dbAppName: String? = null,
    val versionCode: Int = 0,
    val consentManagerConfig: ConsentManagerConfig = ConsentManagerConfig.DEFAULT,
    val piwikConfiguration: PiwikConfiguration = PiwikConfiguration(),
    val certificateTransparency: CertificateTransparency = CertificateTransparency.TURNED_OFF
)

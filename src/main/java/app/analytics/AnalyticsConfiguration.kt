package app.analytics

/**
 * The analytics set-up that the host app gives (HostAppDetails.piwikConfiguration): its own Piwik
 * settings ([PiwikConfiguration]) or [DefaultVerifier], which reads them from the app's manifest.
 */
abstract class AnalyticsConfiguration

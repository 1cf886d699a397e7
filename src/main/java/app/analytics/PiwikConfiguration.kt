/*
 * Holds the analytics endpoint URL, the site id and an optional tracker name, each with a default;
 * toString prints all three fields.
 */
package app.analytics

import app.analytics.AnalyticsConfiguration

data class PiwikConfiguration(
    val url: String = "https://analytics.example",
    val id: String = "PIWIK_SITE_ID",
    val trackerName: String? = null
) : AnalyticsConfiguration() {
    override fun toString() = "Configuration(url=$url, id=$id, trackerName=$trackerName)"
}

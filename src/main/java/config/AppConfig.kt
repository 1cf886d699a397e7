package config

/**
 * The navigation's Mapbox settings. The app has no Mapbox account (its maps and routes come from
 * its own services), so the access token is the same placeholder the offline maps give Mapbox.
 */
object AppConfig {
    const val accessToken = "NO_TOKEN"
}

package app.maps

/**
 * The key that the map's tile host asks for; MapReadyCallback appends it to the style URL unless it
 * is empty. Nothing in the app sets one, so style URLs go out as configured.
 */
object MapApiKey {
    var apiKey: String = ""
}

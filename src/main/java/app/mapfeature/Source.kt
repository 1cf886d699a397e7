package app.mapfeature

/**
 * Holds only the id; GeoJsonSource stamps this id onto each feature it adds.
 */
abstract class Source(val sourceId: String) {

}

/**
 * The app's own sources and layers carry ids that start with "adac-client-", the prefix by which
 * MapModel tells them from the style's layers; any other id is refused.
 */
fun checkClientId(id: String) {
    require(id.startsWith("adac-client-")) { "Id must start with adac-client-: $id" }
}

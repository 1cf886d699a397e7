package app.mapfeature

/**
 * Holds only the id; GeoJsonSource stamps this id onto each feature it adds.
 */
abstract class Source(val sourceId: String) {

}

package app.maps

/**
 * Something the map shows above its layers as a Mapbox annotation, such as a marker.
 */
interface MapOverlay

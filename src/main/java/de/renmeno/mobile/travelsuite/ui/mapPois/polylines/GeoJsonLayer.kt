package de.renmeno.mobile.travelsuite.ui.mapPois.polylines

/**
 * Each entry pairs a layer id with the id of the GeoJson source it reads, and both fill the layer
 * JSON.
 */
enum class GeoJsonLayer (
    val id: String,
    val dataSource: String
) {
    /***
     * Path layer. Uses a GeoJson datasource which is filled with features containing only paths
     * to draw
     */
    PathLayer("adac-client-path-layer","adac-client-path-datasource"),
    DefaultLayer("adac-client-markers_default-layer", "adac-client-default-datasource"),
    SelectedLayer("adac-client-markers_selected-layer", "adac-client-selected-datasource"),
    DebugLayer("adac-client-markers_debug-layer", "adac-client-debug-datasource"),
}

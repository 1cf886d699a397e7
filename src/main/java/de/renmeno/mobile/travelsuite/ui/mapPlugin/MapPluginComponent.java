/*
 * Empty marker type that the map view's generated component is cast to.
 */
package de.renmeno.mobile.travelsuite.ui.mapPlugin;

public interface MapPluginComponent {
}

/*
 * Empty marker type that the map activity's component is cast to during injection.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.poiMap;

public interface PoiMapComponent {}

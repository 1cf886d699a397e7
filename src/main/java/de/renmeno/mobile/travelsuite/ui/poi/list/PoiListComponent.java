/*
 * Empty marker type that the list activity's component is cast to during injection.
 */
package de.renmeno.mobile.travelsuite.ui.poi.list;

public interface PoiListComponent {}

package de.renmeno.mobile.travelsuite.data.gpx.ui;

/**
 * Marker type with no members. The generated component is cast to it before being used as
 * ActivityComponentImpl.
 */
public interface GpxUiMarker {
}

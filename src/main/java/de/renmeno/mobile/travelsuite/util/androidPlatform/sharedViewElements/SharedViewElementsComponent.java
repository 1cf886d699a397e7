package de.renmeno.mobile.travelsuite.util.androidPlatform.sharedViewElements;

/**
 * Marker type of the shared view elements' view component; the app graph's view component
 * (ComponentHolder) implements it.
 */
public interface SharedViewElementsComponent {
}

/*
 * Empty marker type that the fragment's generated component is cast to.
 */
package de.renmeno.mobile.travelsuite.ui.mainMap;

public interface MainMapFragmentComponent {
}

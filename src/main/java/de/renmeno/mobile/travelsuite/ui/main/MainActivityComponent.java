/*
 * Empty marker type that the activity's generated component is cast to.
 */
package de.renmeno.mobile.travelsuite.ui.main;

public interface MainActivityComponent {
}

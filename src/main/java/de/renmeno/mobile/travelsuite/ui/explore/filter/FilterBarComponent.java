/*
 * Empty marker interface that FilterBarBase.inject casts the view component to.
 */
package de.renmeno.mobile.travelsuite.ui.explore.filter;

public interface FilterBarComponent {

}

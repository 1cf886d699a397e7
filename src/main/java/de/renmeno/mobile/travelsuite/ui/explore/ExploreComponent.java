/*
 * Empty marker interface that ExploreBaseFragment.inject casts its component to.
 */
package de.renmeno.mobile.travelsuite.ui.explore;

public interface ExploreComponent {

}

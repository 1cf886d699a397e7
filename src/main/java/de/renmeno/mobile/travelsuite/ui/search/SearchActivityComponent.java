/*
 * Declares no members; SearchBaseActivity.inject casts the activity component to this type.
 */
package de.renmeno.mobile.travelsuite.ui.search;

public interface SearchActivityComponent {
}

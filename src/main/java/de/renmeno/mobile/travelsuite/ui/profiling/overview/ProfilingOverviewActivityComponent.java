/*
 * Declares no members; ProfilingOverviewBaseActivity.inject casts the activity component to this
 * type.
 */
package de.renmeno.mobile.travelsuite.ui.profiling.overview;

public interface ProfilingOverviewActivityComponent {
}

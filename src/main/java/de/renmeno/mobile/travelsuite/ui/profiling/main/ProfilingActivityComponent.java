/*
 * Declares no members; ProfilingBaseActivity.inject casts the activity component to this type.
 */
package de.renmeno.mobile.travelsuite.ui.profiling.main;

public interface ProfilingActivityComponent {
}

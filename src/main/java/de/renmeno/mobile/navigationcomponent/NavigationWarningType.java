package de.renmeno.mobile.navigationcomponent;

/**
 * This enum holds possibilities of warnings:
 * - TRAFFIC_NOT_CONSIDERED
 * - UNKNOWN_WARNING
 */
public enum NavigationWarningType {
    /**
     * Declaration order sets ordinal(); inserting an entry here shifts every later ordinal.
     */
    TRAFFIC_NOT_CONSIDERED,
    UNKNOWN_WARNING
}

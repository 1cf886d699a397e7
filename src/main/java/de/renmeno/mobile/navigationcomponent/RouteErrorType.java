package de.renmeno.mobile.navigationcomponent;

/**
 * Enumeration of possible causes why route calculation is unsuccessful.
 */

public enum RouteErrorType {NO_ROUTE, NO_SEGMENT, TOO_FAR, SERVER_ERROR, IO_ERROR, UNKNOWN_ERROR}

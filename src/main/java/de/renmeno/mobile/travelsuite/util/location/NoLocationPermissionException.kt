/*
 * Signals missing location permission or a disabled location setting.
 */
package de.renmeno.mobile.travelsuite.util.location

class NoLocationPermissionException : Throwable()

/*
 * Empty interface declaring no members, usable only as a type.
 */
package de.renmeno.mobile.travelsuite.util.androidPlatform.app;

public interface ComponentMarker {
}

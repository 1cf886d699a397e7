/*
 * Two display themes, dark and light, with no attached data.
 */
package de.renmeno.tourset.enums;

public enum Themes {
	DARK, LIGHT
}

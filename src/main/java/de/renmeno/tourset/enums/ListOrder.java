/*
 * Three list ordering choices: by name, by distance, or segmented.
 */
package de.renmeno.tourset.enums;

public enum ListOrder {
	NAME, DISTANCE, SEGMENTED
}

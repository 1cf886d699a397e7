/*
 * Supplies the string that a filter matches this item against.
 */
package de.renmeno.tourset.interfaces;

public interface FilterManagerItem {
    String getFilterString();
}

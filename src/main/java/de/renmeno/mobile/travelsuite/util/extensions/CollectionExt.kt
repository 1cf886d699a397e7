/*
 * Returns true only for a non-null collection with at least one element.
 */
package de.renmeno.mobile.travelsuite.util.extensions

fun <T> valid(collection: Collection<T>?): Boolean {
    return collection != null && collection.isNotEmpty()
}

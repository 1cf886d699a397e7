/*
 * Defines an exception type that carries no message or cause.
 */
package de.renmeno.mobile.travelsuite.data.favorites

class FavoriteNotFoundException : Exception()

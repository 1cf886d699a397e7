/*
 * Wraps the failure behind an invalid JSON validation result, keeping it in original.
 */
package de.renmeno.mobile.travelsuite.util.json

class JsonValidationException(val original: Throwable) : Exception()

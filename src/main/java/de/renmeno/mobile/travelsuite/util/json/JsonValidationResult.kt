/*
 * Pairs a validity flag with the exception explaining a failure, null by default.
 */
package de.renmeno.mobile.travelsuite.util.json

data class JsonValidationResult(
    val valid: Boolean,
    val exception: JsonValidationException? = null
)

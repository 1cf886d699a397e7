/*
 * Carries a validation outcome with an optional reason; Ok may omit it, while the OutOfRange error
 * always supplies one.
 */
package de.renmeno.mobile.travelsuite.logic.map.geojson.geometry

sealed class ValidationResult(open val reason: String?) {
    class Ok(reason: String? = null) : ValidationResult(reason)
    /**
     * Error redeclares reason as open-overridden so its subclasses can narrow it to a non-null
     * String.
     */
    sealed class Error(override val reason: String?) : ValidationResult(reason) {
        /**
         * Indicates a value out of range.
         */
        data class OutOfRange(override val reason: String) : Error(reason)
    }
}

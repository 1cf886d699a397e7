package lib.location.sdk.api.fix

/** A position fix of the device's location, as the location step's map reports it. */
data class PositionFix(val longitude: Double, val latitude: Double, val accuracy: Float? = null)

package app.error

/**
 * A location request that failed: [code] 2 when the permission is missing or too coarse, 3 when no
 * fix came in time, 4 when location is switched off.
 */
class AppError(val code: Int) : Exception(
    when (code) {
        2 -> "Location permission not granted"
        3 -> "No location available"
        4 -> "Location is switched off"
        else -> "Location error $code"
    }
)

package location

/**
 * How often a stream of location updates asks for a fix, in milliseconds.
 */
enum class LocationRequestType(val interval: Long) {
    Fast(1000L)
}

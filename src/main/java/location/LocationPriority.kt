package location

/**
 * How exact a requested location must be: a precise fix, an approximate one, or none at all.
 */
enum class LocationPriority {
    Precise,
    Approximate,
    None
}

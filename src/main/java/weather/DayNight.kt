package weather

/**
 * Whether a weather reading falls in the day or in the night.
 */
enum class DayNight {
    DAY,
    NIGHT
}

package routing

import java.util.Locale

/** Writes a distance in metres for the navigation's texts: whole metres below 1 km, else km with one decimal. */
class DistanceFormatter {
    fun format(distance: Double?): CharSequence {
        val metres = distance ?: 0.0
        return if (metres < 1000) "${Math.round(metres)} m" else String.format(Locale.GERMANY, "%.1f km", metres / 1000)
    }
}

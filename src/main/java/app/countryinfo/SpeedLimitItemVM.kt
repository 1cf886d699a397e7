/*
 * Holds one road's speed limit, footnotes, label and icon ids, and last-row flag.
 */
package app.countryinfo

data class SpeedLimitItemVM(
    val speedLimit: String?,
    val footNotes: List<String?>?,
    val label: Int,
    val icon: Int,
    var isLast: Boolean = false
)

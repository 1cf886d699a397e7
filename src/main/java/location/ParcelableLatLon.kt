/*
 * A latitude and longitude pair that Parcelize makes passable between Android components.
 */
package location

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ParcelableLatLon(
    val latitude: Double,
    val longitude: Double
) : Parcelable

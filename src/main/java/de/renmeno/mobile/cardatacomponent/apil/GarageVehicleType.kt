/*
 * Names integer codes 0 to 3 for garage vehicle kinds, each constant carrying its code in value.
 */
package de.renmeno.mobile.cardatacomponent.apil

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
@Keep
enum class GarageVehicleType(val value: Int){
    Other(0),
    Car(1),
    Motorbike(2),
    Trailer(3);

    companion object

}

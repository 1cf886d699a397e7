/*
 * Names integer codes 0 to 7 for trailer kinds, with None at 0 and Other at 7, each code stored in
 * value.
 */
package de.renmeno.mobile.cardatacomponent.apil

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
@Keep
enum class TrailerType(val value: Int){
    None(0),
    Car(1),
    Boat(2),
    Animal(3),
    Motorbike(4),
    Sales(5),
    Caravan(6),
    Other(7);

    companion object
}

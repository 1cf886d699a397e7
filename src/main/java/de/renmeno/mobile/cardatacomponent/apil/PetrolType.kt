/*
 * Names integer codes 0 to 6 for fuel kinds, with None at 0 and Other at 6, each code stored in
 * value.
 */
package de.renmeno.mobile.cardatacomponent.apil

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
@Keep
enum class PetrolType(val value: Int){
    None(0),
    Super(1),
    E10(2),
    Diesel(3),
    LPG(4),
    CNG(5),
    Other(6);

    companion object
}

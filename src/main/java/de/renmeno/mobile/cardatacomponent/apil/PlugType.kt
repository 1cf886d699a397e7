/*
 * Names integer codes 0 to 2 for plug kinds, each constant carrying its code in value.
 */
package de.renmeno.mobile.cardatacomponent.apil

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = false)
enum class PlugType(val value: Int){
    None(0),
    Pol_13(1),
    Pol_7(2);

    companion object
}

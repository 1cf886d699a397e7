/*
 * Names integer codes 0 to 2 for axle kinds, each constant carrying its code in value.
 */
package de.renmeno.mobile.cardatacomponent.apil

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = false)
enum class AxlesType(val value: Int){
    Other(0),
    Single(1),
    Double(2);

    companion object
}

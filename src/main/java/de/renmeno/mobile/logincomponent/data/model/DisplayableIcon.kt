/*
 * Parcelable icon choice: either an Android resource id or a Default fallback object.
 */
package de.renmeno.mobile.logincomponent.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

interface DisplayableIcon: Parcelable {
    @Parcelize
    data class Resources(val resId: Int): DisplayableIcon

    @Parcelize
    object Default : DisplayableIcon
}

/*
 * Parcelable text value: a Default placeholder, an Android string resource id, or a literal
 * string.
 */
package de.renmeno.mobile.logincomponent.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

interface DisplayableText: Parcelable {
    @Parcelize
    object Default : DisplayableText

    @Parcelize
    data class Resources(val resId: Int): DisplayableText

    @Parcelize
    data class RawString(val text: String): DisplayableText
}

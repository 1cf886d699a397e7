/*
 * Pairs the requested scope strings with the MSALToken obtained for them.
 */
package de.renmeno.mobile.logincomponent.data.model.msal

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Generates the Parcelable code, which works because MSALToken is itself Parcelable.
 */
@Parcelize
data class ScopedMSALResult(
    val scopes: List<String>,
    val token: MSALToken
) : Parcelable

package de.renmeno.mobile.core

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * The host app's version and names that the breakdown screens hand on to each other under
 * EXTRA_APP_DATA.
 */
@Parcelize
data class AppDataParcel(
    val version: String,
    val versionCode: Int,
    val appName: String,
    val appNameTrackerApi: String
) : Parcelable

/*
 * Describes one onboarding page: a title string, description text and optional icon, image and
 * video resources. It is Serializable so it can be passed in Intents.
 */
package de.renmeno.mobile.travelsuite.ui.onboarding

import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import androidx.annotation.StringRes
import java.io.Serializable

data class OnBoardingTourData(
    @StringRes val titleRes : Int,
    val description: CharSequence,
    @DrawableRes val iconRes: Int?,
    @DrawableRes val imageRes: Int? =null,
    @RawRes val videoRes:Int? =null,
):Serializable

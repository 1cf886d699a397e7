/*
 * A Parcelable wrapper around an Instant, with parceling generated by Parcelize.
 */
package app.config4

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.threeten.bp.Instant

@Parcelize
data class InstantCet(val instant: Instant) : Parcelable

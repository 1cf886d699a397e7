/*
 * Wraps optional Android forced-update settings; null means none were given.
 */
package de.renmeno.mobile.core.config

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class ForcedUpdate(val android: ForceAndroid?)

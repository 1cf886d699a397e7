/*
 * Pairs each alert intensity level with the drawable icon and background colour resource used to
 * display it.
 */
package de.renmeno.mobile.weathercomponent.business.data.base

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import de.renmeno.mobile.weathercomponent.R

enum class IntensityColor(
  @DrawableRes val drawableRes: Int,
  @ColorRes val backgroundColorRes: Int
) {
  /**
   * YELLOW uses the primary alert icon rather than a colour-specific one.
   */
  YELLOW(R.drawable.ic_alert_primary, R.color.alert_bg_yellow),
  ORANGE(R.drawable.ic_alert_orange, R.color.alert_bg_orange),
  RED(R.drawable.ic_alert_red, R.color.alert_bg_red),
  VIOLET(R.drawable.ic_alert_violet, R.color.alert_bg_violet),
  BLUE(R.drawable.ic_alert_blue, R.color.alert_bg_blue)
}

package de.renmeno.mobile.weathercomponent.business.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import de.renmeno.mobile.weathercomponent.R

/**
 * Shows information related to wind on a weather.
 *
 * @param speed speed of the wind
 * @param gusts optional speed of the gusts
 */
data class WeatherWind(
        val direction: Direction,
        val speed: Int,
        val gusts: Int?) {

  /**
   * @return the wind Icon for the speed of the wind
   */
  @get:DrawableRes
  val iconRes: Int
    get() {
      // Speeds 0 to 4 give the light icon, 5 to 19 medium, and 20 to 50 hard. Anything else,
      // including negatives and values above 50, gives harder.
      return when (speed) {
        !in 0..4 -> when (speed) {
          !in 5..19 -> when (speed) {
            !in 20..50 -> R.drawable.ic_wind_harder
            else -> R.drawable.ic_wind_hard
          }
          else -> R.drawable.ic_wind_medium
        }
        else -> R.drawable.ic_wind_light
      }
    }

  /**
   * Direction of winds as a summary into north, south, west and east.
   */
  enum class Direction(@StringRes val directionTextRes: Int) {
    N(R.string.wind_direction_north),

    NO(R.string.wind_direction_north_east),

    O(R.string.wind_direction_east),

    SO(R.string.wind_direction_south_east),

    S(R.string.wind_direction_south),

    SW(R.string.wind_direction_south_west),

    W(R.string.wind_direction_west),

    NW(R.string.wind_direction_north_west);

    companion object {
      fun fromDegrees(degrees: Int): Direction {
        // Sectors of about 45 degrees are centred on each direction, for example 23 to 67 is NO
        // and 159 to 203 is S. Input is not normalised, so 339 to 360, 0 to 22, negatives and
        // values above 360 all give N.
        return when (degrees) {
          !in 23..67 -> when (degrees) {
            !in 68..113 -> when (degrees) {
              !in 114..158 -> when (degrees) {
                !in 159..203 -> when (degrees) {
                  !in 204..248 -> when (degrees) {
                    !in 249..293 -> when (degrees) {
                      !in 294..338 -> N
                      else -> NW
                    }
                    else -> W
                  }
                  else -> SW
                }
                else -> S
              }
              else -> SO
            }
            else -> O
          }
          else -> NO
        }
      }
    }
  }
}

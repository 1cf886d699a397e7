/*
 * Serves three fixed fragments (today, tomorrow and two-week forecast) to a ViewPager, and only
 * the visible one is resumed. Page titles come from each fragment's BasePageItem string resource.
 * As a PageChangeTarget, the adapter receives page selections and forwards them, so the chosen
 * fragment gets onPageSelected and all the others get onPageDeselected.
 */
package de.renmeno.mobile.weathercomponent.ui.details

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import de.renmeno.mobile.weathercomponent.ui.details.dayforecast.DailyForecastType
import de.renmeno.mobile.weathercomponent.ui.details.dayforecast.DayForecastFragment
import de.renmeno.mobile.weathercomponent.ui.details.longtermforecast.TwoWeekForecastFragment
import ri.PageChangeTarget

internal class WeatherForecastPagerAdapter(
    private val context: Context,
    fm: FragmentManager
) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT), PageChangeTarget {

    /**
     * The fragments are created once with the adapter and kept for its lifetime, and getItem
     * returns these same instances.
     */
    private val fragments = listOf<Fragment>(
        DayForecastFragment.newInstance(DailyForecastType.TODAY),
        DayForecastFragment.newInstance(DailyForecastType.TOMORROW),
        TwoWeekForecastFragment()
    )

    override fun getCount(): Int = fragments.size

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getPageTitle(position: Int): CharSequence? =
        (fragments[position] as? BasePageItem)?.pageTitle?.takeIf { it != 0 }
            ?.let { context.getString(it) }


    override fun onPageSelected(position: Int) {
        fragments.forEachIndexed { index, fragment ->
            if (index == position) {
                (fragment as? BasePageItem)?.onPageSelected(position)
            } else {
                (fragment as? BasePageItem)?.onPageDeselected()
            }
        }
    }
}

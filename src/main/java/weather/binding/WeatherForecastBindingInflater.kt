/*
 * Inflates the weather forecast layout and wraps its toolbar, tabs and view pager in a
 * TabsPagerBinding. The views are looked up one after another, and missingId moves to the next id
 * only after the previous lookup succeeds. When the chain stops, missingId therefore names the
 * first view that was not found. A missing view ends in a NullPointerException carrying that id's
 * resource name.
 */
package weather.binding

import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import app.ui.binding2.TabsPagerBinding
import app.weather.res.IdRes
import app.weather.res.LayoutRes
import androidutil.AbstractServiceLocator
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.tabs.TabLayout

class WeatherForecastBindingInflater :
    Function1<LayoutInflater, TabsPagerBinding> {
    companion object {
        val inflater = WeatherForecastBindingInflater()
    }
    override fun invoke(layoutInflater: LayoutInflater): TabsPagerBinding {
        // The layout is inflated with no parent, so no layout params from a container are applied
        // to the root here.
        val root = layoutInflater.inflate(LayoutRes.activity_weather_forecast, null, false)
        // id of the view that is looked up last; reported if it is missing
        var missingId = IdRes.toolbar
        val toolbar = AbstractServiceLocator.findDescendantView(root, missingId) as MaterialToolbar?
        if (toolbar != null) {
            missingId = IdRes.weatherForecastTabs
            val tabs = AbstractServiceLocator.findDescendantView(root, missingId) as TabLayout?
            if (tabs != null) {
                missingId = IdRes.weatherForecastViewPager
                val pager = AbstractServiceLocator.findDescendantView(root, missingId) as ViewPager?
                if (pager != null) {
                    return TabsPagerBinding(root as ConstraintLayout, toolbar, tabs, pager)
                }
            }
        }
        val resourceName = root.getResources().getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}

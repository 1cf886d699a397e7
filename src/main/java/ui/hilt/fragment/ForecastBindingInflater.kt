/*
 * Inflates the day forecast layout and builds a LoadingListBinding from it, in the style of a view
 * binding inflate method. It is used as a three-argument function through the singleton instance.
 * It checks that eight child views exist and keeps the root plus five of those views in the
 * binding. On the first id it cannot find, it throws a NullPointerException that names that id.
 */
package ui.hilt.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import de.renmeno.mobile.shared.ui.shared.viewElements.LoadingView
import androidutil.AbstractServiceLocator
import app.ui.binding2.LoadingListBinding
import app.weather.res.IdRes
import app.weather.res.LayoutRes

/**
 * The day forecast fragment's binding inflate (inflater, parent, attachToRoot).
 */
class ForecastBindingInflater :
    Function3<LayoutInflater, ViewGroup?, Boolean, LoadingListBinding> {
    companion object {
        val instance = ForecastBindingInflater()
    }

    override fun invoke(inflater: LayoutInflater, viewGroup: ViewGroup?, attachToRoot: Boolean): LoadingListBinding {
        // Inflates with attachToRoot set to false so the layout root itself is returned, then
        // attaches it by hand when asked. In that case viewGroup must not be null, or the !!
        // throws.
        val root = inflater.inflate(LayoutRes.fragment_weather_day_forecast, viewGroup, false)
        if (attachToRoot) {
            viewGroup!!.addView(root)
        }
        // The same id variable is reused so that missingView reports whichever lookup failed.
        // Checking stops at the first missing view.
        var id = IdRes.appBarLayout
        // The first three lookups only verify that the views are present; their results are not
        // stored in the binding.
        AbstractServiceLocator.findChildViewById<AppBarLayout>(root, id) ?: return missingView(root, id)
        id = IdRes.collapsingToolbar
        AbstractServiceLocator.findChildViewById<CollapsingToolbarLayout>(root, id) ?: return missingView(root, id)
        id = IdRes.contentContainer
        AbstractServiceLocator.findChildViewById<FrameLayout>(root, id) ?: return missingView(root, id)
        id = IdRes.ivHeaderBackground
        val ivHeaderBackground = AbstractServiceLocator.findChildViewById<AppCompatImageView>(root, id) ?: return missingView(root, id)
        id = IdRes.rvWeatherContent
        val rvWeatherContent = AbstractServiceLocator.findChildViewById<RecyclerView>(root, id) ?: return missingView(root, id)
        id = IdRes.tvHeaderStatus
        val tvHeaderStatus = AbstractServiceLocator.findChildViewById<AppCompatTextView>(root, id) ?: return missingView(root, id)
        id = IdRes.tvHeaderTemp
        val tvHeaderTemp = AbstractServiceLocator.findChildViewById<AppCompatTextView>(root, id) ?: return missingView(root, id)
        id = IdRes.uiLoading
        val uiLoading = AbstractServiceLocator.findChildViewById<LoadingView>(root, id) ?: return missingView(root, id)
        // The cast requires the layout root to be a CoordinatorLayout, and throws
        // ClassCastException otherwise.
        return LoadingListBinding(
            root as CoordinatorLayout,
            ivHeaderBackground,
            rvWeatherContent,
            tvHeaderStatus,
            tvHeaderTemp,
            uiLoading,
        )
    }

    /**
     * Because it returns Nothing, each elvis branch still type-checks as the view. The message
     * shows the resource name instead of the raw integer id.
     */
    private fun missingView(root: View, id: Int): Nothing =
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
}

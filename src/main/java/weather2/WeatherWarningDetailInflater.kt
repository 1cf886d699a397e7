/*
 * Inflates the weather warning detail layout and looks up the required RecyclerView and toolbar,
 * failing fast when either is missing.
 */
package weather2

import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.weather.res.IdRes
import app.weather.res.LayoutRes
import app.ui.binding2.ToolbarListBinding as ActivityWeatherWarningDetailBinding
import androidutil.AbstractServiceLocator
import com.google.android.material.appbar.MaterialToolbar

/**
 * Inflates the weather warning detail layout and binds its required views.
 */
object WeatherWarningDetailInflater : Function1<LayoutInflater, ActivityWeatherWarningDetailBinding> {

    override fun invoke(inflater: LayoutInflater): ActivityWeatherWarningDetailBinding {
        // Inflated without a parent, so the root gets no layout params from a container.
        val root = inflater.inflate(LayoutRes.activity_weather_warning_detail, null, false)
        // id is reassigned before each lookup, so the error message names the view that failed.
        var id = IdRes.rvWarnings
        // A missing view gives a NullPointerException with its resource name, while a view of the
        // wrong type gives a ClassCastException from the cast.
        val rvWarnings = AbstractServiceLocator.findDescendantView(root, id) as RecyclerView? ?: throw NullPointerException(
            "Missing required view with ID: ${root.resources.getResourceName(id)}"
        )
        id = IdRes.toolbar
        val toolbar = AbstractServiceLocator.findDescendantView(root, id) as MaterialToolbar? ?: throw NullPointerException(
            "Missing required view with ID: ${root.resources.getResourceName(id)}"
        )
        // The layout root must be a ConstraintLayout, or this cast throws.
        return ActivityWeatherWarningDetailBinding(root as ConstraintLayout, rvWarnings, toolbar)

    }
}

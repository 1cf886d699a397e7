/*
 * Renders one weather warning as a row inside a ConstraintLayout: the constructor inflates the
 * warning layout and keeps its binding, and setWarning fills it in. The warning's intensity color
 * picks the icon and background tint, falling back to red resources when it has none. The compact
 * flag hides the action image, shrinks the text and picks smaller paddings for the two inner
 * views.
 */
package de.renmeno.mobile.weathercomponent.ui.elements

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.util.ViewHelpers
import app.ui.binding2.WeatherItemBinding
import de.renmeno.mobile.weathercomponent.business.model.WeatherWarning
import app.weather.res.ColorRes
import app.weather.res.DimenRes
import app.weather.res.DrawableRes
import app.weather.res.LayoutRes

class WeatherWarningView(context: Context, attrs: AttributeSet?): ConstraintLayout(context, attrs) {
    /**
     * Set once in init from the inflated child view, so it is usable right after construction.
     */
    val binding: WeatherItemBinding

    init {
        // Inflated with attachToRoot false and then added explicitly, so the returned view is the
        // layout's own root rather than this container, which is the view bind works on.
        val view = LayoutInflater.from(context).inflate(LayoutRes.element_weather_warning, this, false)
        addView(view)
        binding = WeatherItemBinding.bind(view)
    }

    fun setWarning(weatherWarning: WeatherWarning, isCompact: Boolean) {
        with(binding) {
            (separatorView as ImageView).setImageResource(weatherWarning.intensityColor?.drawableRes ?: DrawableRes.ic_alert_red)
            val padding: Int
            val padding2: Int
            val padding3: Int
            val padding4: Int
            firstView.backgroundTintList =
                ColorStateList.valueOf(ContextCompat.getColor(context, weatherWarning.intensityColor?.backgroundColorRes ?: ColorRes.alert_bg_red))
            text.text = weatherWarning.title
            // hides the action button in compact mode
            ViewHelpers.setVisible(imageView, !isCompact)
            text.textSize = if (isCompact) 16f else 18f
            if (isCompact) {
                padding = context.resources.getDimensionPixelSize(DimenRes.margin_padding_size_tiny)
                padding2 = context.resources.getDimensionPixelSize(DimenRes.margin_padding_size_small)
                padding3 = context.resources.getDimensionPixelSize(DimenRes.margin_padding_size_micro)
                padding4 = context.resources.getDimensionPixelSize(DimenRes.margin_padding_size_micro)
            } else {
                padding = context.resources.getDimensionPixelSize(DimenRes.margin_padding_size_small)
                padding2 = context.resources.getDimensionPixelSize(DimenRes.margin_padding_size_small)
                padding3 = context.resources.getDimensionPixelSize(DimenRes.margin_padding_size_tiny)
                padding4 = context.resources.getDimensionPixelSize(DimenRes.margin_padding_size_small)
            }
            // Start and end take the horizontal value and top and bottom the vertical one; compact
            // mode, for example, gives firstView tiny top and bottom and small start and end.
            firstView.setPaddingRelative(padding2, padding, padding2, padding)
            secondView.setPaddingRelative(padding4, padding3, padding4, padding3)
        }
    }
}

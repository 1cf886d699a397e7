/*
 * Navigation button whose content comes from inflating the navigation button layout straight into
 * this LinearLayout through data binding.
 */
package app.resources2

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import app.binding.ImageTextBinding

class NavigationButtonView(context: Context) : LinearLayout(context, null) {
    private val map: MutableMap<Any, Any> =
        LinkedHashMap()

    init {
        // attachToRoot is true, so the inflated views become children of this view.
        val binding: ImageTextBinding =
            DataBindingUtil.inflate(LayoutInflater.from(context), LayoutResources.navigation_button_view, this, true)
    }

    fun getModel(): Any? {
        return null
    }

    fun setModel(model: Any?) {}
}

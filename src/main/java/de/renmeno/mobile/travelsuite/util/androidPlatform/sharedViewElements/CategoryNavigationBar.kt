/*
 * Wraps a horizontal list of category buttons and a divider, inflated from a shared layout and
 * exposed through its binding. At construction the enableDividers XML attribute, which defaults to
 * true, decides whether the divider shows. setShowDivider can change this later and keeps
 * showDivider in step with the view's visibility.
 */
package de.renmeno.mobile.travelsuite.util.androidPlatform.sharedViewElements

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.QuickNavigationBinding
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.CategoryItem
import app.resources3.LayoutIds
import app.resources3.StyleableIds
import app.util.hide
import app.util.show

class CategoryNavigationBar(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    val binding: QuickNavigationBinding

    private var showDivider: Boolean = true

    init {
        val view = LayoutInflater.from(context)
            .inflate(LayoutIds.element_shared_category_bar, this, false)
        // The layout is inflated with attachToRoot false, so the view has to be added here before
        // it is bound.
        addView(view)
        binding = QuickNavigationBinding.bind(view)

        if (attrs != null) {
            context.obtainStyledAttributes(
                attrs,
                StyleableIds.CategoryNavigationBar
            ).apply {
                setShowDivider(getBoolean(StyleableIds.CategoryNavigationBar_enableDividers, true))
                // Returns the TypedArray for reuse, so it must not be read after this call.
                recycle()
            }
        }
    }

    fun getFirstFullyVisibleFilterButton(): View? {
        val layoutManager = binding.quickNavList.layoutManager
        // Returns null when the list's layout manager is not a LinearLayoutManager. Otherwise it
        // returns the view at the first completely visible position.
        return layoutManager.takeIf { it is LinearLayoutManager }
            ?.let { it as? LinearLayoutManager }
            ?.let { linearLayoutManager -> linearLayoutManager.findViewByPosition(linearLayoutManager.findFirstCompletelyVisibleItemPosition()) }
    }

    fun getShowDivider(): Boolean = showDivider

    fun setShowDivider(value: Boolean) {
        showDivider = value
        if (value) {
            binding.divider.show()
        } else {
            binding.divider.hide()
        }
    }

    fun setCategoryClickListener(listener: ((CategoryItem) -> Unit)?) {
        binding.quickNavList.navigationItemClickListener = listener
    }

    fun setCategoryItems(items: List<CategoryItem>) {
        binding.quickNavList.setItems(items)
    }

}

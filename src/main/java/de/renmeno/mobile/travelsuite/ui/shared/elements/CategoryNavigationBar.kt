/*
 * A ConstraintLayout that inflates the category bar layout into itself. It passes category items
 * and a click callback straight through to its quickNavRecyclerView, and shows or hides a divider
 * to match showDivider.
 */
package de.renmeno.mobile.travelsuite.ui.shared.elements

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.CategoryItem
import de.renmeno.mobile.travelsuite.util.extensions.makeGone
import de.renmeno.mobile.travelsuite.util.extensions.makeVisible
import de.renmeno.tourset.R
import kotlinx.android.synthetic.main.element_shared_category_bar.view.*

/**
 * Navigation bar with categories
 */
class CategoryNavigationBar(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    // The initializer writes the backing field without running the setter. The divider's
    // visibility therefore changes only once the setter is called, which init does only when attrs
    // is present.
    var showDivider = true
        set(value) {
            field = value
            if (field) {
                quickNavigationDivider.makeVisible()
            } else {
                quickNavigationDivider.makeGone()
            }
        }

    init {
        // Inflation must come before setting showDivider, because the setter looks up
        // quickNavigationDivider, which exists only after inflation. The first entry of the
        // styleable array is read with a default of true, and the typed array is then recycled.
        inflate(context, R.layout.element_shared_category_bar, this)
        attrs?.let {
            val attributes = context.obtainStyledAttributes(attrs, de.renmeno.mobile.travelsuite.R.styleable.CategoryNavigationBar)
            showDivider = attributes.getBoolean(0, true)
            attributes.recycle()
        }
    }

    fun getFirstFullyVisibleFilterButton(): View? {
        return if(quickNavRecyclerView.layoutManager is LinearLayoutManager){
            val layoutManager = (quickNavRecyclerView.layoutManager as LinearLayoutManager)
            // If no item is fully visible, findFirstCompletelyVisibleItemPosition returns
            // NO_POSITION and findViewByPosition gives null. Any layout manager that is not a
            // LinearLayoutManager also yields null.
            layoutManager.findViewByPosition(layoutManager.findFirstCompletelyVisibleItemPosition())
        }else null
    }

    /**
     * Set the categories that should be displayed on the category navbar
     */
    fun setCategoryItems(items: List<CategoryItem>) {
        quickNavRecyclerView.setItems(items)
    }

    /**
     * Listen for clicked filter items
     */
    fun setCategoryClickListener(listener: ((CategoryItem) -> Unit)?) {
        quickNavRecyclerView.navigationItemClickListener = listener
    }
}

/*
 * Binds one category card: it shows the category image and name, reports taps through
 * onCategoryClick, and starts a drag on long press. The card's drag events go to a DragListener
 * built from the move listener and the scroll view.
 */
package de.renmeno.mobile.travelsuite.ui.profiling.overview.elements

import android.content.ClipData
import android.view.View
import android.widget.ScrollView

import de.renmeno.mobile.travelsuite.ui.profiling.overview.DragListener
import de.renmeno.mobile.travelsuite.ui.profiling.overview.OnCategoryMoveListener

import app.diff.BindingViewHolder

import de.renmeno.mobile.travelsuite.databinding.ElementCategoryImageBinding

class ProfilingCategoryVH(
    binding: ElementCategoryImageBinding,
    private val scrollView: ScrollView,
    private val onCategoryMoveListener: OnCategoryMoveListener,
    private val onCategoryClick: (ProfilingCategoryWeighting) -> Unit
) : BindingViewHolder(binding) {

    override fun bind(dataItem: Any?) {
        // Casts the untyped item, so any other type throws ClassCastException.
        bind(dataItem as ProfilingCategoryWeighting)
    }

    /**
     * All listeners are set again on each bind, so a recycled holder acts on the item it was last
     * bound to.
     */
    fun bind(dataItem: ProfilingCategoryWeighting) {
        (binding as ElementCategoryImageBinding).root.setOnClickListener { onCategoryClick(dataItem) }
        (binding as ElementCategoryImageBinding).ivCategorybackground.setImageResource(dataItem.profilingCategory.imageDrawableId)
        (binding as ElementCategoryImageBinding).tvCategoryName.text = context.getString(dataItem.profilingCategory.categoryNameRes)
        (binding as ElementCategoryImageBinding).uiCategoryCard.setOnLongClickListener { view: View ->
            val data = ClipData.newPlainText("Id", dataItem.profilingCategory.toString())
            val shadowBuild = View.DragShadowBuilder(view)
            // The drag carries the category's string form as a plain-text clip, with the card view
            // as its local state.
            view.startDrag(data, shadowBuild, view, 0)
            // Returning false leaves the long click unconsumed.
            false
        }
        (binding as ElementCategoryImageBinding).uiCategoryCard.setOnDragListener(DragListener(onCategoryMoveListener, scrollView))
    }
}

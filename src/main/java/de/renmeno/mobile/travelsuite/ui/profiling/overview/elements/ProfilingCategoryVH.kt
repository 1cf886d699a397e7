package de.renmeno.mobile.travelsuite.ui.profiling.overview.elements

import android.content.ClipData
import android.view.View
import android.widget.ScrollView

import de.renmeno.mobile.travelsuite.ui.profiling.overview.DragListener
import de.renmeno.mobile.travelsuite.ui.profiling.overview.OnCategoryMoveListener

import app.diff.BindingViewHolder

import app.ui.binding.FrameTextBinding3

/**
 * Binds one category row. A long press starts a drag, and DragListener turns the drop into a
 * category move.
 */
class ProfilingCategoryVH(
    binding: FrameTextBinding3,
    private val scrollView: ScrollView,
    private val onCategoryMoveListener: OnCategoryMoveListener,
    private val onCategoryClick: (ProfilingCategoryWeighting) -> Unit
) : BindingViewHolder(binding) {

    override fun bind(dataItem: Any?) {
        bind(dataItem as ProfilingCategoryWeighting)
    }

    fun bind(dataItem: ProfilingCategoryWeighting) {
        (binding as FrameTextBinding3).root.setOnClickListener { onCategoryClick(dataItem) }
        (binding as FrameTextBinding3).image.setImageResource(dataItem.profilingCategory.imageDrawableId)
        (binding as FrameTextBinding3).text.text = context.getString(dataItem.profilingCategory.categoryNameRes)
        (binding as FrameTextBinding3).frame.setOnLongClickListener { view: View ->
            val data = ClipData.newPlainText("Id", dataItem.profilingCategory.toString())
            val shadowBuild = View.DragShadowBuilder(view)
            // The pressed view is the drag's local state. The ClipData holds the category's string
            // form.
            view.startDrag(data, shadowBuild, view, 0)
            // Returning false leaves the long click unconsumed.
            false
        }
        (binding as FrameTextBinding3).frame.setOnDragListener(DragListener(onCategoryMoveListener, scrollView))
    }
}

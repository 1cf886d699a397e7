/*
 * View holder that shows one ProfilingCategoryWeighting as a card with the category's image and
 * name. Tapping the item passes the weighting to onCategoryClick. Long-pressing the card starts a
 * drag, and a DragListener built from the move listener and the scroll view handles the drag
 * events on the card.
 */
package de.renmeno.mobile.travelsuite.ui.profiling.elements

import android.content.ClipData
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import core.base.ui.adapter.TypedViewHolder
import de.renmeno.mobile.travelsuite.R.id
import de.renmeno.mobile.travelsuite.ui.profiling.overview.DragListener
import de.renmeno.mobile.travelsuite.ui.profiling.overview.OnCategoryMoveListener
import de.renmeno.mobile.travelsuite.ui.profiling.overview.ProfilingCategoryWeighting
import de.renmeno.tourset.R

class ProfilingCategoryVH(
        private val scrollView: ScrollView,
        private val parent: ViewGroup,
        private val onCategoryMoveListener: OnCategoryMoveListener,
        private val onCategoryClick: (ProfilingCategoryWeighting) -> Unit,
) : TypedViewHolder<ProfilingCategoryWeighting>(R.layout.element_category_image, parent) {

    /**
     * Listeners are set again on every bind, so when the holder is reused they capture the current
     * item.
     */
    override fun bind(dataItem: ProfilingCategoryWeighting) {
        itemView.setOnClickListener {
            onCategoryClick.invoke(dataItem)
        }
        itemView.findViewById<AppCompatImageView>(id.ivCategorybackground).setImageResource(dataItem.profilingCategory.imageDrawableId)
        itemView.findViewById<AppCompatTextView>(id.tvCategoryName).apply {
            text = this@ProfilingCategoryVH.context.getString(dataItem.profilingCategory.categoryNameRes)
        }
        itemView.findViewById<FrameLayout>(id.card).apply {
            setOnLongClickListener { v ->
                val data = ClipData.newPlainText("Id", dataItem.profilingCategory.toString())
                val shadow = View.DragShadowBuilder(v)
                v.startDrag(data, shadow, v, 0)
                // Returning false reports the long click as not consumed.
                false
            }

            setOnDragListener(DragListener(onCategoryMoveListener, scrollView))
        }
    }
}

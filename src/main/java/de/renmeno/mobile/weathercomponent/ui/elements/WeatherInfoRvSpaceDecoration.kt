package de.renmeno.mobile.weathercomponent.ui.elements

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Gaps of [spacing] pixels in a horizontal list: before the first item and after every item.
 */
class WeatherInfoRvSpaceDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = if (parent.getChildAdapterPosition(view) == 0) spacing else 0
        outRect.right = spacing
    }
}

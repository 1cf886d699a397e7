/*
 * Offsets quiz grid cells so that the outer edges and the inner gaps all come out one spacing
 * wide.
 */
package app.core.features.quiz

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import de.renmeno.mobile.firstaidcomponent.R

/** Even spacing around the cells of a grid of [spanCount] columns. */
class QuizGridSpacingDecoration(context: Context, private val spanCount: Int) : RecyclerView.ItemDecoration() {

    private val spacing = context.resources.getDimensionPixelSize(R.dimen.list_text_padding)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val column = parent.getChildAdapterPosition(view) % spanCount
        // The position modulo spanCount gives the column. With 3 columns and spacing 30, columns
        // 0, 1 and 2 get left/right 30/10, 20/20 and 10/30, so each gap totals 30.
        outRect.left = spacing - column * spacing / spanCount
        outRect.right = (column + 1) * spacing / spanCount
        outRect.top = spacing / 2
        outRect.bottom = spacing / 2
    }
}

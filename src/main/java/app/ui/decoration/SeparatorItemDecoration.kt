/*
 * Item spacing computed by predicate from pairs of view holders, whose result must be a Number:
 * each item's top is predicate(previous holder, this holder), and the last item's bottom is
 * predicate(this holder, null).
 */
package app.ui.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.State
import androidx.recyclerview.widget.RecyclerView.ItemDecoration

class SeparatorItemDecoration(private val predicate: (Any?, Any?) -> Any?) : ItemDecoration() {
	override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: State) {
		super.getItemOffsets(outRect, view, parent, state)
		val adapter = parent.adapter ?: return
		val count = adapter.itemCount
		val pos = parent.getChildAdapterPosition(view)
		val isFirst = pos == 0
		val isLast = pos == count - 1
		// Previous means the preceding attached child, not adapter position pos - 1; the first
		// item gets null.
		val prevHolder = if (!isFirst) parent.getChildAt(parent.indexOfChild(view) - 1)
			?.let { parent.getChildViewHolder(it) } else null
		val holder: RecyclerView.ViewHolder = parent.getChildViewHolder(view)
		outRect.top = (predicate.invoke(prevHolder, holder) as Number).toInt()
		outRect.bottom = if (isLast) (predicate.invoke(holder, null) as Number).toInt() else 0
	}
}

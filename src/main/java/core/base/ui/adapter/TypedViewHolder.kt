package core.base.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

/**
 * A holder for one item type: it inflates [layoutRes] into [parent] (not attached; the list adds
 * the view itself) and binds items of type [T].
 */
abstract class TypedViewHolder<T>(@LayoutRes layoutRes: Int, parent: ViewGroup) :
    RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)) {

    val context: Context
        get() = itemView.context

    abstract fun bind(dataItem: T)

    /**
     * Called instead of [bind] when the adapter got a payload from [getPayload] for this change.
     * Without an override the item is fully rebound.
     */
    open fun bind(dataItem: T, payload: String) {
        bind(dataItem)
    }

    /**
     * A non-null payload tells the adapter that only that part of the item changed, so it rebinds
     * through [bind] with the payload.
     */
    open fun getPayload(oldItem: T, newItem: T): String? = null

    /** Called when the holder's view is recycled. */
    open fun recycleView() {
    }
}

package core.base.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

/**
 * A holder for one item type over [itemView], or over [layout] inflated into [parent] (not
 * attached; the list adds the view itself); it binds items of type [T].
 */
abstract class TypedViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    constructor(@LayoutRes layout: Int, parent: ViewGroup) :
        this(LayoutInflater.from(parent.context).inflate(layout, parent, false))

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

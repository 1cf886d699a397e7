package core.base.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

/**
 * A holder for one item type over [itemView], or over [layout] inflated into [parent] (not
 * attached; the list adds the view itself); it binds items of type [T]. The untyped lists
 * ([app.ui.adapter.DelegateAdapter]) hold it as [app.ui.adapter.BaseViewHolder], a holder of any
 * item: the adapter hands each holder only the items of the class its factory was registered for.
 */
abstract class TypedViewHolder<out T>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    constructor(@LayoutRes layout: Int, parent: ViewGroup) :
        this(LayoutInflater.from(parent.context).inflate(layout, parent, false))

    constructor(parent: ViewGroup, @LayoutRes layoutRes: Int) : this(layoutRes, parent)

    /** The context of the item view. */
    var context: Context = itemView.context

    abstract fun bind(dataItem: @UnsafeVariance T)

    /**
     * Called instead of [bind] when the adapter got a payload from [getPayload] for this change.
     * Without an override the item is fully rebound.
     */
    open fun bind(dataItem: @UnsafeVariance T, payload: String) {
        bind(dataItem)
    }

    /**
     * A non-null payload tells the adapter that only that part of the item changed, so it rebinds
     * through [bind] with the payload.
     */
    open fun getPayload(oldItem: @UnsafeVariance T, newItem: @UnsafeVariance T): String? = null

    /** Called when the holder's view is recycled. */
    open fun recycleView() {
    }
}

package core.base.ui.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.functions.BiFunction

/**
 * A list adapter that shows items of several classes, each through the [TypedViewHolderFactory]
 * registered for its class. Made by [Builder].
 */
class TypedViewHolderAdapter<T : Any> private constructor(
    private val factories: List<TypedViewHolderFactory<out T>>
) : RecyclerView.Adapter<TypedViewHolder<Any?>>() {

    @set:JvmName("assignItems")
    var items: List<T> = emptyList()

    /** The items shown, the same list as [items]; setting it shows the new items. */
    var data: List<T>
        get() = items
        set(value) {
            items = value
            notifyDataSetChanged()
        }

    /** The items shown, the same list as [items]. */
    val currentList: List<T>
        get() = items

    private var recyclerView: RecyclerView? = null

    /** Replaces the items and shows them. */
    fun setItems(newItems: List<T>) {
        items = newItems
        notifyDataSetChanged()
    }

    /** Replaces the items; the caller notifies the change. */
    fun reset(newItems: List<T>) {
        items = newItems
    }

    fun getItem(position: Int): T = items[position]

    /** Removes the item at [position] and notifies its removal. */
    fun removeAt(position: Int) {
        items = items.toMutableList().apply { removeAt(position) }
        notifyItemRemoved(position)
    }

    /**
     * Replaces the items and notifies only what changed: [areItemsSame] tells whether two items
     * stand for the same thing, [getPayload] whether the content of such a pair is unchanged. A
     * changed pair is rebound with the payload that the bound holder gives, or fully.
     */
    fun updateItems(newItems: List<T>, areItemsSame: (T, T) -> Boolean, getPayload: (T, T) -> Boolean) {
        val oldItems = items
        val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = oldItems.size

            override fun getNewListSize() = newItems.size

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                areItemsSame(oldItems[oldItemPosition], newItems[newItemPosition])

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                getPayload(oldItems[oldItemPosition], newItems[newItemPosition])

            override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
                @Suppress("UNCHECKED_CAST")
                val holder = recyclerView?.findViewHolderForAdapterPosition(oldItemPosition) as? TypedViewHolder<T>
                return holder?.getPayload(oldItems[oldItemPosition], newItems[newItemPosition])
            }
        })
        items = newItems
        result.dispatchUpdatesTo(this)
    }

    fun updateItems(newItems: List<T>, areItemsSame: BiFunction<T, T, Boolean>, getPayload: BiFunction<T, T, Boolean>) {
        updateItems(newItems, { a, b -> areItemsSame.apply(a, b) }, { a, b -> getPayload.apply(a, b) })
    }

    fun update(newItems: List<T>, areItemsSame: (T, T) -> Boolean, getPayload: (T, T) -> Boolean) {
        updateItems(newItems, areItemsSame, getPayload)
    }

    override fun getItemCount() = items.size

    /** The index of the factory for the item's class, or of the first one that takes a superclass. */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        val itemClass = item.javaClass
        val exact = factories.indexOfFirst { it.viewHolderType == itemClass }
        if (exact >= 0) {
            return exact
        }
        val assignable = factories.indexOfFirst { it.viewHolderType.isAssignableFrom(itemClass) }
        check(assignable >= 0) { "No factory registered for type: $itemClass" }
        return assignable
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TypedViewHolder<Any?> =
        factories[viewType].build(parent) as TypedViewHolder<Any?>

    override fun onBindViewHolder(holder: TypedViewHolder<Any?>, position: Int) {
        holder.bind(items[position])
    }

    override fun onBindViewHolder(holder: TypedViewHolder<Any?>, position: Int, payloads: MutableList<Any>) {
        val payload = payloads.lastOrNull() as? String
        if (payload == null) {
            onBindViewHolder(holder, position)
        } else {
            holder.bind(items[position], payload)
        }
    }

    override fun onViewRecycled(holder: TypedViewHolder<Any?>) {
        holder.recycleView()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
    }

    class Builder<T : Any> {
        private val factories = mutableListOf<TypedViewHolderFactory<out T>>()

        fun addFactory(factory: TypedViewHolderFactory<out T>): Builder<T> {
            check(factories.none { it.viewHolderType == factory.viewHolderType }) {
                "Factory already registered for type: ${factory.viewHolderType}"
            }
            factories.add(factory)
            return this
        }

        /** The same as [addFactory]. */
        fun add(factory: TypedViewHolderFactory<out T>): Builder<T> = addFactory(factory)

        /** Registers [create] as the factory for items of class [I]. */
        inline fun <reified I : T> registerHolder(noinline create: (ViewGroup) -> TypedViewHolder<I>): Builder<T> =
            addFactory(holderFactory(I::class.java, create))

        fun build(): TypedViewHolderAdapter<T> = TypedViewHolderAdapter(factories.toList())
    }
}

/** Registers [create] as the factory for items of class [I], naming the builder's type too. */
inline fun <T : Any, reified I : T> TypedViewHolderAdapter.Builder<T>.registerHolder(
    noinline create: (ViewGroup) -> TypedViewHolder<I>
): TypedViewHolderAdapter.Builder<T> = addFactory(holderFactory(I::class.java, create))

/** A factory for items of [type] that builds its holders with [create]. */
fun <I> holderFactory(type: Class<I>, create: (ViewGroup) -> TypedViewHolder<I>): TypedViewHolderFactory<I> =
    object : TypedViewHolderFactory<I>(type) {
        override fun build(parent: ViewGroup) = create(parent)
    }

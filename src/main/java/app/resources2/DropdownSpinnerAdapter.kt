/*
 * Adapts a list of mixed-type items by picking a view holder factory from each item's runtime
 * class. Drop-down rows always come from the drop-down factories, while the closed spinner view
 * prefers the other map and falls back to them. Each holder is stored in its root view's tag, so a
 * recycled view is rebound instead of rebuilt. The view type is the class's index in a list fixed
 * when the adapter is created.
 */
package app.resources2

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import core.base.ui.adapter.TypedViewHolder
import app.ui.adapter.ViewHolderFactory

/**
 * Adapter for displaying contents within the spinner.
 *
 */
@Suppress("UNCHECKED_CAST")
class DropdownSpinnerAdapter(
    dropdownHolderFactoryMap: HashMap<Class<*>, ViewHolderFactory>,
    viewHolderFactoryMap: HashMap<Class<*>, ViewHolderFactory>
) :
    BaseAdapter() {
    var items: List<Any?>? = null
    val dropdownHolderFactories: MutableMap<Class<*>, ViewHolderFactory> =
        dropdownHolderFactoryMap
    val viewHolderFactories: MutableMap<Class<*>, ViewHolderFactory> =
        viewHolderFactoryMap
    /**
     * Copied once from the drop-down map's keys; a class added to the map later is found by
     * createViewHolder but not by getItemViewType.
     */
    val viewTypes: ArrayList<Class<*>> = ArrayList(dropdownHolderFactoryMap.keys)

    override fun getCount(): Int {
        return if (items != null) items!!.size else 0
    }

    override fun getItem(position: Int): Any {
        val items = items
        if (items != null) {
            // An index outside the list throws from the list itself; a null entry throws below.
            val item = items[position]
            if (item != null) {
                return item
            }
        }
        throw IllegalStateException("No data provided for position $position")
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        val dataType: Class<*> = items!![position]!!.javaClass
        for (i in viewTypes.indices) {
            // Matching is on the exact class, so a subclass of a registered class throws.
            if (dataType == viewTypes[i]) return i
        }
        throw IllegalStateException("Factory for data type not registered: $dataType")
    }

    override fun getViewTypeCount(): Int {
        return viewTypes.size
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val item = getItem(position)
        var view = convertView

        if (convertView == null) {
            view = createViewHolder(parent, position, true).itemView
        }

        val holder = view!!.getTag(ViewIds.RECYCLE_TAG)
                as TypedViewHolder<Any>

        holder.bind(item)

        return view
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val item = getItem(position)
        var view = convertView

        if (convertView == null) {
            view = createViewHolder(parent, position, false).itemView
        }

        val holder = view!!.getTag(ViewIds.RECYCLE_TAG) as TypedViewHolder<Any>

        holder.bind(item)

        return view
    }

    fun createViewHolder(parent: ViewGroup, position: Int, dropdown: Boolean): TypedViewHolder<*> {
        val viewType: Class<*> = items!![position]!!.javaClass
        // Example: an item class present in both maps gets the regular factory for getView and the
        // drop-down one for getDropDownView.
        val factory: ViewHolderFactory? = if (!dropdown && viewHolderFactories.containsKey(viewType)) {
            viewHolderFactories[viewType]!!
        } else {
            dropdownHolderFactories[viewType]
        }
        if (factory == null) {
            throw IllegalStateException("No factory regisetered for type: $viewType")
        }
        val holder: TypedViewHolder<*> = factory.build(parent)
        holder.itemView.setTag(ViewIds.RECYCLE_TAG, holder)
        return holder
    }
}

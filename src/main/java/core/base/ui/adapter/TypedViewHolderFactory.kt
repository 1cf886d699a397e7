package core.base.ui.adapter

import android.view.ViewGroup

/**
 * Builds the holders for the items of class [viewHolderType]; the adapter picks the factory by the
 * item's class.
 */
abstract class TypedViewHolderFactory<T>(val viewHolderType: Class<T>) {

    abstract fun build(parent: ViewGroup): TypedViewHolder<T>
}

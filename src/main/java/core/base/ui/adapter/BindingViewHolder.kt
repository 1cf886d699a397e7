package core.base.ui.adapter

import androidx.viewbinding.ViewBinding

/**
 * A [TypedViewHolder] over a view binding: the binding's root is the item view, and [binding]
 * gives the bind code its typed views.
 */
abstract class BindingViewHolder<T, VB : ViewBinding>(val binding: VB) : TypedViewHolder<T>(binding.root)

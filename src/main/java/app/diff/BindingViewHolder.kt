package app.diff

import app.ui.adapter.BaseViewHolder
import androidx.viewbinding.ViewBinding

/**
 * [BaseViewHolder] backed by a view binding. The root of the [binding] is the item view
 * and provides the context of the view holder.
 */
abstract class BindingViewHolder(val binding: ViewBinding) : BaseViewHolder(binding.root) {
  init {
    // The root view supplies the context, available before any bind.
    context = binding.root.context
  }
}

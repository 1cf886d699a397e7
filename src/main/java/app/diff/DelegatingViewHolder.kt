package app.diff

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.adapter.BaseViewHolder
import wrapper.Inflater

/**
 * A generic view holder which attaches an item bound by a given [child]
 * `ViewHolder`.
 *
 * @param child The concrete view holder that should be attached
 */
class DelegatingViewHolder(val child: BaseViewHolder) : BindingViewHolder(Inflater.inflate(LayoutInflater.from(child.itemView.context), child.itemView as? ViewGroup)) {

  /**
   * The child's root view is added to the wrapper's content, so it must not already have a parent.
   */
  init {
    (binding as Inflater).content.addView(child.itemView)
  }

  /**
   * Binding and payload calls all pass to the child unchanged.
   */
  public override fun bind(item: Any?) {
    child.bind(item)
  }

  public override fun bind(item: Any?, payload: String) {
    child.bind(item, payload)
  }

  override fun getPayload(oldItem: Any?, newItem: Any?) = child.getPayload(oldItem, newItem)
}

package app.diff

import android.view.ViewGroup
import app.ui.adapter.BaseViewHolder

/**
 * A view holder which reuses the item view of a given [child] `ViewHolder`
 * and forwards the data of [WrappedDataItem]s to it.
 *
 * @param child The concrete view holder that binds the unwrapped data
 */
class UnwrappingViewHolder(val child: BaseViewHolder, parent: ViewGroup) : BaseViewHolder(child.itemView) {
  /**
   * Reuses the child's item view instead of wrapping it; items must be WrappedDataItem or the cast
   * throws.
   */
  override fun bind(item: Any?) {
    child.bind((item as WrappedDataItem).data)
  }

  override fun bind(item: Any?, payload: String) {
    child.bind((item as WrappedDataItem).data, payload)
  }

  /**
   * Both items are unwrapped before the child compares them.
   */
  override fun getPayload(oldItem: Any?, newItem: Any?) = child.getPayload((oldItem as WrappedDataItem).data, (newItem as WrappedDataItem).data)
}

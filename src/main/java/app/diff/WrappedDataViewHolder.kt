/*
 * Unwraps the data of each WrappedDataItem and forwards bind and payload calls with it to a
 * forecast child holder. Any other item type fails the cast.
 */
package app.diff

import androidx.viewbinding.ViewBinding
import weather.forecast2.ForecastViewHolder

/**
 * [BindingViewHolder] that unwraps [WrappedDataItem]s and forwards their data to [child].
 */
class WrappedDataViewHolder(child: ForecastViewHolder, binding: ViewBinding) : BindingViewHolder(binding) {
  /**
   * Holds the child as a BindingViewHolder.
   */
  val child: BindingViewHolder = child

  override fun bind(item: Any?) {
    child.bind((item as WrappedDataItem).data)
  }

  override fun bind(item: Any?, payload: String) {
    child.bind((item as WrappedDataItem).data, payload)
  }

  override fun getPayload(oldItem: Any?, newItem: Any?) = child.getPayload((oldItem as WrappedDataItem).data, (newItem as WrappedDataItem).data)
}

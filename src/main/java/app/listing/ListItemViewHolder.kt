/*
 * Binds one of five view-binding kinds to its list data, and the kind is fixed by the constructor
 * that built the holder. Each constructor records a type code, and bind() switches on that code.
 * It then casts both the data item and the binding to the matching types and updates the views.
 * Margins arrive as optional dimension resource ids and are turned into pixels, with a missing
 * value becoming 0. The explore and constraint branches only cast the item.
 */
package app.listing

import android.view.ViewGroup
import app.ui.binding2.ConstraintRootBinding
import app.ui.binding2.ImageTextsSeparatorBinding
import app.ui.binding2.RootViewBinding
import app.util.ViewHelpers
import app.util.show
import app.diff.BindingViewHolder
import de.renmeno.mobile.travelsuite.databinding.ExploreListItemBinding
import de.renmeno.mobile.travelsuite.databinding.ElementSectionListSeparatorBinding
import app.forecast.AdditionalWeatherInfo
import forecast.ConstraintItem
import app.forecast.NullableMargins
import androidx.recyclerview.widget.RecyclerView.LayoutParams

class ListItemViewHolder : BindingViewHolder {
  constructor(binding: RootViewBinding) : super(binding) {
    // The root binding keeps its own layout params; only its margins change, later in bind.
    this.bindingType = BINDING_TYPE_ROOT
  }

  constructor(binding: ImageTextsSeparatorBinding) : super(binding) {
    this.bindingType = BINDING_TYPE_ITEM
    // set the LayoutParams for the root container:
    val layoutParams = LayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.WRAP_CONTENT)
    // RecyclerView's LayoutParams type makes the row fill the parent's width, and its height
    // follows its content.
    binding.root.layoutParams = layoutParams
  }

  constructor(binding: ConstraintRootBinding) : super(binding) {
    this.bindingType = BINDING_TYPE_CONTAINER
    // set the LayoutParams for the root container:
    val layoutParams = LayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.WRAP_CONTENT)
    binding.root.layoutParams = layoutParams
  }

  constructor(binding: ElementSectionListSeparatorBinding) : super(binding) {
    this.bindingType = BINDING_TYPE_SECTION_BREAKER
  }

  constructor(binding: ExploreListItemBinding) : super(binding) {
    this.bindingType = BINDING_TYPE_RECYCLER_ITEM_BINDING
  }

  /**
   * Exactly one constructor assigns this, so the when in bind always reaches the branch whose
   * binding cast matches.
   */
  private val bindingType: Int

  override fun bind(dataItem: Any?) {
    // bind the data (dataItem) to the UI element (binding) here
    when(bindingType) {
      BINDING_TYPE_ROOT -> {
        // Each cast throws ClassCastException if the item does not match the binding's kind, so
        // the adapter must pair each item with a holder built for it.
        val data = dataItem as NullableMargins
        val binding = binding as RootViewBinding
        // Each margin id goes through getDimensionPixelSize, and null falls back to 0. For
        // example, a null leftMargin with a set topMargin gives left 0 and top equal to that
        // dimension's pixel size.
        ViewHelpers.updateMargins(
          binding.root,
          data.leftMargin?.let { margin -> context.resources.getDimensionPixelSize(margin) } ?: 0,
          data.topMargin?.let { margin -> context.resources.getDimensionPixelSize(margin) } ?: 0,
          data.rightMargin?.let { margin -> context.resources.getDimensionPixelSize(margin) } ?: 0,
          data.bottomMargin?.let { margin -> context.resources.getDimensionPixelSize(margin) } ?: 0
        )
      }
      BINDING_TYPE_ITEM -> {
        val data = dataItem as AdditionalWeatherInfo
        val binding = binding as ImageTextsSeparatorBinding
        binding.icon.setImageResource(data.type.drawableRes)
        binding.titleText.setText(data.type.stringRes)
        binding.subtitleText.text = data.valueText
        binding.separator.show()
      }
      BINDING_TYPE_RECYCLER_ITEM_BINDING -> {
        // This branch only checks the type: a mismatched item throws, and otherwise no view is
        // changed.
        dataItem as ExploreListItem
      }
      BINDING_TYPE_CONTAINER -> {
        dataItem as ConstraintItem
      }

      BINDING_TYPE_SECTION_BREAKER -> {
        val data = dataItem as ListSectionDividerItem
        val binding = binding as ElementSectionListSeparatorBinding

        // Unlike the root branch, left and right are passed as null, not 0. Top and bottom fall
        // back to 0 when their resource is absent.
        ViewHelpers.updateMargins(
          binding.divider,
          null,
          data.marginTop?.let { margin -> context.resources.getDimensionPixelSize(margin) } ?: 0,
          null,
          data.marginBottom?.let { margin -> context.resources.getDimensionPixelSize(margin) } ?: 0
        )

        // The height (tint) and background both come from the chosen DividerSize.
        data.dividerHeight.run {
          ViewHelpers.setHeight(binding.divider, tint)
          binding.divider.setBackgroundResource(backgroundRes)
        }
      }
    }
  }

  companion object {
    /**
     * These codes are private and only compared in bind, so they only need to be distinct.
     */
    private const val BINDING_TYPE_ROOT = 3
    private const val BINDING_TYPE_ITEM = 2
    private const val BINDING_TYPE_CONTAINER = 4
    private const val BINDING_TYPE_SECTION_BREAKER = 0
    private const val BINDING_TYPE_RECYCLER_ITEM_BINDING = 1
  }
}

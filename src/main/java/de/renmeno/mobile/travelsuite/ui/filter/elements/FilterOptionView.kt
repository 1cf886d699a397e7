/*
 * A checkbox row for one filter option. The whole row toggles the checkbox, and the row carries
 * the option's viewTag so the view holder can match rows back to options.
 */
package de.renmeno.mobile.travelsuite.ui.filter.elements

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CompoundButton
import android.widget.FrameLayout
import app.resources3.LayoutIds
import de.renmeno.mobile.travelsuite.databinding.ElementFilterOptionBinding
import de.renmeno.mobile.travelsuite.data.filters.model.base.BaseFilterOption
import de.renmeno.mobile.travelsuite.data.filters.model.base.BaseMultiChoiceFilter

class FilterOptionView(
   context: Context,
   attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

   val binding: ElementFilterOptionBinding

   init {
      // Inflated without attaching and then added explicitly, which gives the binding the inflated
      // root to bind to.
      val view = LayoutInflater.from(context).inflate(LayoutIds.element_filter_option, this, false)
      addView(view)
      binding = ElementFilterOptionBinding.bind(view)
      // Tapping anywhere on the row toggles the checkbox
      binding.row.setOnClickListener {
         binding.checkboxOption.isChecked = !binding.checkboxOption.isChecked
      }
   }

   fun setOnCheckedChangeListener(onCheckedChangeListener: CompoundButton.OnCheckedChangeListener?) {
      binding.checkboxOption.setOnCheckedChangeListener(onCheckedChangeListener)
   }

   fun setOption(option: BaseFilterOption, filter: BaseMultiChoiceFilter<*>) {
      binding.tvOption.text = context.getString(option.textRes)
      updateCheckBoxState(option, filter)
      // Compared against option.viewTag in the view holder's payload bind to find this row's
      // option.
      tag = option.viewTag
   }

   fun updateCheckBoxState(option: BaseFilterOption, filter: BaseMultiChoiceFilter<*>) {
      // When this option is the only selected one, both the checkbox and the row are disabled.
      // That option therefore can't be unchecked from this view, and a disabled row does not
      // receive the toggle click.
      val isOnlySelectedOption = filter.isOnlySelectedOption(option)
      binding.checkboxOption.isChecked = filter.isOptionSelected(option)
      binding.checkboxOption.isEnabled = !isOnlySelectedOption
      binding.row.isEnabled = !isOnlySelectedOption
   }
}

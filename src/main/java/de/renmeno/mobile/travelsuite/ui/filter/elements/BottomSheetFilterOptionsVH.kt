/*
 * Renders a multi-choice filter item as one FilterOptionView row per option, appended to the
 * holder's LinearLayout, and keeps those rows in filterOptionViews. A full bind rebuilds every
 * row. A payload bind updates the existing rows and the count text in place. Each checkbox toggle
 * builds an updated filter from _dataItem, stores it back into _dataItem and passes it to
 * onChange.
 */
package de.renmeno.mobile.travelsuite.ui.filter.elements

import android.widget.LinearLayout
import app.util.ViewHelpers
import core.base.ui.adapter.BindingViewHolder
import app.resources3.PluralsIds
import app.resources3.StringIds
import de.renmeno.mobile.travelsuite.databinding.ElementSharedBottomsheetCheckboxBinding
import de.renmeno.mobile.travelsuite.data.filters.model.base.BaseFilterOption
import de.renmeno.mobile.travelsuite.data.filters.model.base.BaseMultiChoiceFilter

class BottomSheetFilterOptionsVH<OPTION : BaseFilterOption, FILTER : BaseMultiChoiceFilter<OPTION>>(
   binding: ElementSharedBottomsheetCheckboxBinding,
   private val onChange: (FILTER) -> Unit,
) : BindingViewHolder<BottomSheetFilterOptionsItem<OPTION, FILTER>, ElementSharedBottomsheetCheckboxBinding>(binding) {

   /**
    * Read by the checkbox listeners, so a toggle always starts from the latest known selection. It
    * is also replaced after each toggle, so a second tap before the next rebind builds on the
    * first.
    */
   private var _dataItem: BottomSheetFilterOptionsItem<OPTION, FILTER>? = null

   override fun getPayload(
      oldItem: BottomSheetFilterOptionsItem<OPTION, FILTER>,
      newItem: BottomSheetFilterOptionsItem<OPTION, FILTER>,
   ): String? = oldItem.getPayload(newItem)

   private var filterOptionViews: MutableList<FilterOptionView>? = null

   override fun bind(dataItem: BottomSheetFilterOptionsItem<OPTION, FILTER>) {
      _dataItem = dataItem

      // Removes only the rows added by the previous bind and keeps the layout's own children, such
      // as the progress view and the count text.
      filterOptionViews?.forEach { (itemView as LinearLayout).removeView(it) }
      filterOptionViews = mutableListOf<FilterOptionView>()

      ViewHelpers.setVisible((binding as ElementSharedBottomsheetCheckboxBinding).uiProgress, dataItem.loading)
      (binding as ElementSharedBottomsheetCheckboxBinding).tvNumOfFilteredTours.text = context.getString(
         StringIds.place_filter_num_of_results, context.resources.getQuantityString(
            PluralsIds.x_results, dataItem.numOfResults, dataItem.numOfResults,
         )
      )

      // Rows follow the order of allOptions. For example, three options append three rows after
      // the existing children.
      dataItem.filterItem.allOptions.forEach {
         val filterOptionView = FilterOptionView(context)
         filterOptionView.setOption(it, dataItem.filterItem)
         (itemView as LinearLayout).addView(filterOptionView)
         setCheckBoxListener(filterOptionView, it)
         filterOptionViews?.add(filterOptionView)
      }
   }

   override fun bind(
      dataItem: BottomSheetFilterOptionsItem<OPTION, FILTER>,
      payload: String,
   ) {
      _dataItem = dataItem
      ViewHelpers.setVisible((binding as ElementSharedBottomsheetCheckboxBinding).uiProgress, dataItem.loading)
      when (payload) {
         BottomSheetFilterOptionsItem.PAYLOAD_SELECTIONS_CHANGED -> {
            // While loading, the previous count text stays visible next to the progress indicator.
            if (!dataItem.loading) {
               (binding as ElementSharedBottomsheetCheckboxBinding).tvNumOfFilteredTours.text = context.getString(
                  StringIds.place_filter_num_of_results, context.resources.getQuantityString(
                     PluralsIds.x_results, dataItem.numOfResults, dataItem.numOfResults,
                  )
               )
            }
            // The listener is cleared first so that setting isChecked here does not fire onChange
            // and send a change back.
            filterOptionViews?.forEach { filterOptionView ->
               filterOptionView.setOnCheckedChangeListener(null)
               // Rows are matched by the tag set in setOption. first throws if the option set
               // changed since the full bind and a row's tag no longer matches any option.
               val option =
                  dataItem.filterItem.allOptions.first { option -> option.viewTag == filterOptionView.tag }
               filterOptionView.updateCheckBoxState(option, dataItem.filterItem)
               setCheckBoxListener(filterOptionView, option)
            }
         }

         // A loading-only change has no branch of its own, because progress visibility was already
         // updated above.
         BottomSheetFilterOptionsItem.PAYLOAD_NUM_OF_RESULTS_CHANGED -> {
            if (!dataItem.loading) {
               (binding as ElementSharedBottomsheetCheckboxBinding).tvNumOfFilteredTours.text = context.getString(
                  StringIds.place_filter_num_of_results, context.resources.getQuantityString(
                     PluralsIds.x_results, dataItem.numOfResults, dataItem.numOfResults,
                  )
               )
            }
         }
      }
   }

   private fun setCheckBoxListener(filterOptionView: FilterOptionView, option: OPTION) {
      filterOptionView.setOnCheckedChangeListener { buttonView, isChecked ->
         _dataItem?.let { item ->
            val selected: MutableSet<OPTION> = item.filterItem.checkedOptions.toMutableSet()
            // Toggles by membership in the current selection, not by isChecked. For example, with
            // {A, B} checked, tapping B yields {A}.
            if (selected.contains(option)) selected.remove(option)
            else selected.add(option)
            item.filterItem.asUpdatedOptions(selected).let { filter ->
               _dataItem = item.copy(filterItem = filter as FILTER)
               onChange(_dataItem!!.filterItem)
            }
         }
      }
   }
}

/*
 * Wraps one multi-choice filter, its result count and a loading flag as a single bottom-sheet list
 * item. It also reports which of those three changed, so the view holder can update the existing
 * row in place instead of rebuilding it.
 */
package de.renmeno.mobile.travelsuite.ui.filter.elements

import app.diff.ItemDiffCallback
import de.renmeno.mobile.travelsuite.data.filters.model.base.BaseFilterOption
import de.renmeno.mobile.travelsuite.data.filters.model.base.BaseMultiChoiceFilter
import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.BottomSheetItem

data class BottomSheetFilterOptionsItem<V : BaseFilterOption, F : BaseMultiChoiceFilter<V>>(
   val filterItem: F,
   val numOfResults: Int,
   val loading: Boolean,
) : BottomSheetItem {

   @Transient
   override var enabled: Boolean = false

   @Transient
   override val itemId: Int? = null

   /**
    * Any two instances count as the same item whatever their contents, so a changed filter becomes
    * a content update of the existing row.
    */
   override fun <T : ItemDiffCallback> areItemsTheSame(other: T): Boolean = other is BottomSheetFilterOptionsItem<*, *>

   /**
    * Checks run in a fixed order and only the first difference is reported. If both the selections
    * and the count changed, only PAYLOAD_SELECTIONS_CHANGED is returned; the view holder's branch
    * for it refreshes the count too.
    */
   fun getPayload(other: BottomSheetFilterOptionsItem<V, F>): String? {
      return when {
         !filterItem.areContentsTheSame(other.filterItem) -> PAYLOAD_SELECTIONS_CHANGED
         (other.numOfResults != numOfResults) -> PAYLOAD_NUM_OF_RESULTS_CHANGED
         (other.loading != loading) -> PAYLOAD_LOADING_STATE_CHANGE
         else -> null
      }
   }

   companion object {
      const val PAYLOAD_SELECTIONS_CHANGED = "PAYLOAD_SELECTIONS_CHANGED"
      const val PAYLOAD_NUM_OF_RESULTS_CHANGED = "PAYLOAD_NUM_OF_RESULTS_CHANGED"
      const val PAYLOAD_LOADING_STATE_CHANGE = "PAYLOAD_LOADING_STATE_CHANGE"
   }
}

/*
 * Bottom sheet that lists one multi-choice filter's options above an OK row. show creates the
 * sheet, stores the callbacks in fields and puts the filter and starting count into its arguments.
 * onViewCreated builds the adapter and attaches it, and onActivityCreated, which follows in the
 * fragment lifecycle, reads the arguments and fills it. Option toggles come back through the
 * options holder factory into filterItem and onChange. onUpdate redraws with a new count and
 * loading flag, and every dismissal hands the last filterItem to onSave.
 */
package de.renmeno.mobile.travelsuite.ui.filter.elements

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import extensions.sortItems
import app.resources3.StringIds
import app.resources3.ViewIds
import builder.AdapterBuilder
import de.renmeno.mobile.travelsuite.data.filters.model.base.BaseFilter
import de.renmeno.mobile.travelsuite.data.filters.model.base.BaseFilterOption
import de.renmeno.mobile.travelsuite.data.filters.model.base.BaseMultiChoiceFilter
import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.BottomSheetConfirmationItem
import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.ListBottomSheetDialog

class BottomSheetFilterOptionsDialog<V : BaseFilterOption, F : BaseMultiChoiceFilter<V>> :
    ListBottomSheetDialog() {

    companion object {
        fun <V : BaseFilterOption, F : BaseMultiChoiceFilter<V>> show(
            fragmentManager: FragmentManager,
            categoryItem: BaseFilter,
            numOfResults: Int,
            onChange: (F) -> Unit,
            onConfirm: (F) -> Unit
        ): BottomSheetFilterOptionsDialog<V, F> {
            val dialog = BottomSheetFilterOptionsDialog<V, F>()
            // Only the filter and the initial count go into the arguments; the callbacks are plain
            // fields set here, so a restored sheet closes (see onActivityCreated).
            dialog.onSave = onConfirm
            dialog.onChange = onChange
            dialog.arguments = Bundle().apply {
                putSerializable("CATEGORY_ITEM_EXTRA", categoryItem)
                putInt("INITIAL_NUM_OF_RESULTS", numOfResults)
            }
            // Shown under the tag "bottomSheet".
            dialog.show(fragmentManager, "bottomSheet")
            return dialog
        }
    }

    /**
     * Gets each edited filter while the sheet is open.
     */
    var onChange: ((F) -> Unit)? = null
    /**
     * The filter as currently edited; the options holder factory replaces it on each toggle.
     */
    var filterItem: F? = null
    /**
     * Gets the final filter when the sheet is dismissed.
     */
    var onSave: ((F) -> Unit)? = null
    private var initialNumOfResults: Int = 0

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A sheet that the system restores from its arguments has no callbacks, so it closes
        // instead of taking a choice that nobody hears.
        if (onSave == null) return dismiss()
        // F is erased, so only the BaseMultiChoiceFilter cast is checked at runtime; a missing or
        // different argument leaves null, and the !! below then throws.
        filterItem =
            (arguments?.getSerializable("CATEGORY_ITEM_EXTRA") as? BaseMultiChoiceFilter<*>) as? F
        // getInt gives 0 when the key is absent.
        initialNumOfResults = arguments?.getInt("INITIAL_NUM_OF_RESULTS") ?: 0
        adapter.setItems(
            listOf(
                BottomSheetFilterOptionsItem(
                    filterItem!!,
                    initialNumOfResults,
                    false
                ),
                BottomSheetConfirmationItem(StringIds.button_ok, null)
            )
        )
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // This runs for every way of closing, whether the OK row, back or swipe, so closing the
        // sheet counts as confirming.
        filterItem?.let { onSave?.invoke(it) }
    }

    /**
     * Needs filterItem already set by onActivityCreated, otherwise the !! throws.
     */
    fun onUpdate(num: Int, loading: Boolean) {
        adapter.sortItems(
            listOf(
                BottomSheetFilterOptionsItem(filterItem!!, num, loading),
                BottomSheetConfirmationItem(StringIds.button_ok, null)
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = AdapterBuilder(4)
            .addFactory(
                BottomSheetFilterOptionsHolderFactory(
                    BottomSheetFilterOptionsItem::class.java,
                    this@BottomSheetFilterOptionsDialog
                )
            )
            .addFactory(
                BottomSheetConfirmationHolderFactory(
                    BottomSheetConfirmationItem::class.java,
                    this@BottomSheetFilterOptionsDialog
                )
            )
            .build()
        // If the layout has no rvBottomSheet, the adapter stays detached and the sheet shows no
        // rows.
        requireView().findViewById<RecyclerView?>(ViewIds.rvBottomSheet)?.let { rv ->
            rv.adapter = adapter
        }
    }

}

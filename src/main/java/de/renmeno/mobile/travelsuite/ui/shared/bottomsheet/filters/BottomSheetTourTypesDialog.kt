/*
 * Shows a bottom sheet with one tour type filter row and an OK button, built from the fragment's
 * argument bundle. show() stores the callbacks, packs the filter item and starting tour count into
 * arguments, then displays the sheet. setupDialog builds the adapter before onActivityCreated
 * fills it. Edits in the row replace filterItem and go to onChange, the caller sends fresh counts
 * back through onUpdate, and dismissal hands the last filterItem to onSave.
 */
package de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.filters

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

import io.reactivex.functions.BiFunction

import core.base.ui.adapter.TypedViewHolder
import core.base.ui.adapter.TypedViewHolderAdapter
import core.base.ui.adapter.TypedViewHolderFactory

import de.renmeno.mobile.travelsuite.data.filters.TourTypeFilterItem
import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.BottomSheetDialog
import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.BottomSheetItem
import de.renmeno.tourset.R

class BottomSheetTourTypesDialog : BottomSheetDialog() {

    var filterItem: TourTypeFilterItem? = null
    private var initialNumOfTours = 0
    /**
     * Set only by show(); unlike the filter item and count, these callbacks are not written to the
     * arguments bundle.
     */
    var onSave: ((TourTypeFilterItem) -> (Unit))? = null
    var onChange: ((TourTypeFilterItem) -> (Unit))? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Arguments must hold a TourTypeFilterItem; otherwise the safe cast yields null and
        // filterItem!! below throws.
        filterItem = arguments?.getSerializable(CATEGORY_ITEM_EXTRA) as? TourTypeFilterItem
        // A missing key makes getInt return 0.
        initialNumOfTours = arguments?.getInt(INITIAL_NUM_OF_TOUR) ?: 0

        adapter.setItems(
            listOf(
                BottomSheetTourTypeItem(filterItem!!, initialNumOfTours, false),
                BottomSheetConfirmationItem(R.string.button_ok, null)
            )
        )
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Fires on every dismissal, whether by the OK button or by swiping away. It is skipped
        // only when filterItem is null.
        filterItem?.let { onSave?.invoke(it) }
    }

    /**
     * Rebuilds both rows with the new count and loading flag. It needs filterItem, so it must not
     * run before onActivityCreated.
     */
    fun onUpdate(numOfTours: Int, isLoading: Boolean) {
        adapter.updateItems(
            listOf(
                BottomSheetTourTypeItem(filterItem!!, numOfTours, isLoading),
                BottomSheetConfirmationItem(R.string.button_ok, null)
            ),
            BiFunction<BottomSheetItem, BottomSheetItem, Boolean> { t1, t2 -> t1 == t2 },
            // Tour type items count as unchanged when they yield no payload
            BiFunction<BottomSheetItem, BottomSheetItem, Boolean> { t1, t2 ->
                if (t1 is BottomSheetTourTypeItem && t2 is BottomSheetTourTypeItem) {
                    t1.getPayload(t2) == null
                } else {
                    t1 == t2
                }
            }
        )
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)

        adapter =
            TypedViewHolderAdapter.Builder<BottomSheetItem>().apply {
                addFactory(
                    object : TypedViewHolderFactory<BottomSheetTourTypeItem>(BottomSheetTourTypeItem::class.java) {
                        // Storing the edited item here makes later onUpdate rows and the onSave
                        // call in onDismiss use it rather than the original argument.
                        override fun build(parent: ViewGroup): TypedViewHolder<BottomSheetTourTypeItem> = BottomSheetTourTypeItemVH(parent) {
                            filterItem = it
                            onChange?.invoke(it)
                        }
                    }
                )

                addFactory(
                    object : TypedViewHolderFactory<BottomSheetConfirmationItem>(BottomSheetConfirmationItem::class.java) {
                        override fun build(parent: ViewGroup): TypedViewHolder<BottomSheetConfirmationItem> = BottomSheetConfirmationItemVH(parent) {
                            // The button only closes the sheet; saving happens in onDismiss.
                            dismiss()
                        }
                    }
                )
            }.build()

        // If contentView or the RecyclerView is absent, the adapter is built but never attached.
        contentView?.findViewById<RecyclerView>(R.id.rvBottomSheet)?.apply {
            adapter = this@BottomSheetTourTypesDialog.adapter
        }
    }

    companion object {
        val CATEGORY_ITEM_EXTRA = "CATEGORY_ITEM_EXTRA"
        val INITIAL_NUM_OF_TOUR = "INITIAL_NUM_OF_TOUR"

        fun show(
            fragmentManager: FragmentManager,
            categoryItem: TourTypeFilterItem,
            initialNumOfTours: Int,
            onChange: (TourTypeFilterItem) -> Unit,
            onSave: (TourTypeFilterItem) -> Unit
        ) = BottomSheetTourTypesDialog().apply {
            this.onSave = onSave
            this.onChange = onChange

            arguments = Bundle().apply {
                putSerializable(CATEGORY_ITEM_EXTRA, categoryItem)
                putInt(INITIAL_NUM_OF_TOUR, initialNumOfTours)
            }
            show(fragmentManager, "bottomSheet")
        }
    }
}

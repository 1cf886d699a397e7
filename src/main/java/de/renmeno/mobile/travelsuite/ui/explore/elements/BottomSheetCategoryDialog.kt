/*
 * Shows a bottom sheet where the user picks one category subject and confirms it. `show` creates
 * the dialog, stores the callback and passes the starting `CategoryFilterItem` in the fragment
 * arguments. `onViewCreated` builds an adapter with a radio-list row and a confirmation row.
 * `onActivityCreated`, which the fragment lifecycle runs afterwards, reads the argument and loads
 * both rows into that adapter. Each radio pick replaces `filterItem`, and confirming hands the
 * latest value to the callback.
 */
package de.renmeno.mobile.travelsuite.ui.explore.elements

import app.ui.adapter.BaseViewHolder
import recycler.asBaseViewHolder
import app.ui.adapter.ViewHolderFactory
import builder.AdapterBuilder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.BottomSheetRadioBinding
import app.ui.binding.ConfirmationSheetBinding
import de.renmeno.mobile.travelsuite.data.filters.model.CategoryFilterItem
import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.BottomSheetConfirmationItem
import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.BottomSheetConfirmationItemVH
import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.BottomSheetItem
import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.ListBottomSheetDialog
import app.resources3.ViewIds

/**
 * Bottom sheet dialog for picking a category
 */
class BottomSheetCategoryDialog : ListBottomSheetDialog() {

    companion object {
        val CATEGORY_ITEM_EXTRA = "CATEGORY_ITEM_EXTRA"

        fun show(fragmentManager: FragmentManager, categoryItem: CategoryFilterItem, callback: (item: CategoryFilterItem) -> Unit) {
            val bottomSheetDialog = BottomSheetCategoryDialog()
            bottomSheetDialog.callback = callback
            // The item travels through the arguments bundle and is read back under the same key in
            // `onActivityCreated`.
            bottomSheetDialog.arguments = Bundle().apply { putSerializable(CATEGORY_ITEM_EXTRA, categoryItem) }
            bottomSheetDialog.show(fragmentManager, "bottomSheet")
        }
    }

    var callback: ((result: CategoryFilterItem) -> Unit)? = null
    /**
     * Starts as the argument value and is replaced on every radio pick; only this value is ever
     * confirmed.
     */
    var filterItem: CategoryFilterItem? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A missing or non-`CategoryFilterItem` argument gives null here, and confirming then only
        // dismisses.
        filterItem = arguments?.getSerializable(CATEGORY_ITEM_EXTRA) as? CategoryFilterItem
        // The radio row comes first and the confirmation row second; each row finds its view
        // holder factory by its class.
        adapter.setItems(listOf<BottomSheetItem?>(filterItem, BottomSheetConfirmationItem()))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val builder = AdapterBuilder(4)

        builder.addFactory(object : ViewHolderFactory(CategoryFilterItem::class.java) {
            override fun build(parent: ViewGroup): BaseViewHolder {
                val binding = BottomSheetRadioBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                // A pick only records the subject; nothing reaches the callback until the
                // confirmation row reports true.
                return asBaseViewHolder(BottomSheetCategorySubjectsItemVH(binding) { subject ->
                    filterItem = CategoryFilterItem(subject)
                })
            }
        })

        builder.addFactory(object : ViewHolderFactory(BottomSheetConfirmationItem::class.java) {
            override fun build(parent: ViewGroup): BaseViewHolder {
                val binding = ConfirmationSheetBinding.inflate(LayoutInflater.from(parent.context), parent)
                return BottomSheetConfirmationItemVH(binding) { isConfirmed ->
                    if (isConfirmed && filterItem != null)
                        callback?.invoke(filterItem!!)
                    dismiss()
                }
            }
        })

        // This adapter replaces the inherited one, so the `setItems` call that comes later in the
        // lifecycle fills this instance.
        adapter = builder.build()
        // If the list view is not found, the safe call skips attaching the adapter.
        requireView().findViewById<RecyclerView>(ViewIds.rvBottomSheet)
            ?.apply { adapter = this@BottomSheetCategoryDialog.adapter }
    }
}

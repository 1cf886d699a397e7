/*
 * Shows a bottom sheet that holds a category subject radio group and a confirmation row, and
 * reports the chosen filter through a callback. show() creates the dialog, keeps the callback in a
 * plain field and passes the starting filter as a serializable argument. setupDialog builds the
 * adapter and attaches it to the list. onActivityCreated then reads the argument and fills the
 * adapter. Each radio choice replaces filterItem, and a positive confirmation hands the latest
 * value to the callback.
 */
package de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.filters

import android.app.Dialog
import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import core.base.ui.adapter.TypedViewHolderAdapter
import core.base.ui.adapter.TypedViewHolderFactory
import de.renmeno.mobile.travelsuite.data.filters.CategoryFilterItem
import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.BottomSheetDialog
import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.BottomSheetItem
import de.renmeno.tourset.R

class BottomSheetCategoryDialog : BottomSheetDialog() {

    companion object {
        val CATEGORY_ITEM_EXTRA = "CATEGORY_ITEM_EXTRA"

        fun show(
            fragmentManager: FragmentManager,
            categoryItem: CategoryFilterItem,
            callback: (CategoryFilterItem) -> Unit
        ) {
            val bottonSheet = BottomSheetCategoryDialog().apply {
                // The callback is stored only on this instance and is not put into the arguments
                // bundle.
                this.callback = callback
            }
            val args = Bundle()
            args.putSerializable(CATEGORY_ITEM_EXTRA, categoryItem)
            bottonSheet.arguments = args
            bottonSheet.show(fragmentManager, "bottomSheet")
        }
    }

    var callback: ((CategoryFilterItem) -> Unit)? = null
    var filterItem: CategoryFilterItem? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A missing argument, or one that is not a CategoryFilterItem, becomes null here and makes
        // the !! on the next statement throw.
        filterItem = arguments?.getSerializable(CATEGORY_ITEM_EXTRA) as? CategoryFilterItem

        // Relies on setupDialog having already created the adapter; while adapter is null, the
        // safe call skips filling the list.
        adapter?.setItems(listOf(filterItem!!, BottomSheetConfirmationItem()))
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        val builder = TypedViewHolderAdapter.Builder<BottomSheetItem>()

        builder.addFactory(object : TypedViewHolderFactory<CategoryFilterItem>(CategoryFilterItem::class.java) {
            override fun build(parent: ViewGroup) = BottomSheetCategorySubjectsItemVH(parent) {
                // Every radio choice swaps in a new CategoryFilterItem built from the picked
                // subject, so the argument stored in the bundle is never changed.
                filterItem = CategoryFilterItem(it)
            }
        })

        builder.addFactory(object :
            TypedViewHolderFactory<BottomSheetConfirmationItem>(BottomSheetConfirmationItem::class.java) {
            override fun build(parent: ViewGroup) = BottomSheetConfirmationItemVH(
                parent
            ) {
                // A positive answer reports the current filter; a negative one skips the callback,
                // and both answers dismiss the sheet.
                if (it) {
                    filterItem?.let { filter -> callback?.invoke(filter) }
                }
                dismiss()
            }
        })

        adapter = builder.build()
        contentView?.findViewById<RecyclerView>(R.id.rvBottomSheet)?.let {
            it.adapter = adapter
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

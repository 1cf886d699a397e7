/*
 * Bottom sheet dialog that shows a distance filter row followed by a confirmation row in a
 * RecyclerView. show() packs the filter item and location text into the arguments, while the
 * result callback is set directly on the instance. onActivityCreated reads the arguments back and
 * fills the adapter. Both holder factories keep a reference to this dialog: the distance holder
 * writes edits into filterItem, and the confirmation holder reads filterItem to invoke callback.
 */
package de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.filters

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import core.base.ui.adapter.TypedViewHolderAdapter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import de.renmeno.mobile.travelsuite.data.filters.DistanceFilterItem
import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.BottomSheetDialog
import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.BottomSheetItem
import de.renmeno.tourset.R
import helpers.core.android.display.size
import utils.windowManager

/**
 * Bottom sheet for distance item.
 */
class BottomSheetDistanceDialog : BottomSheetDialog() {

    // region const
    companion object {
        // extras
        val DISTANCE_ITEM_EXTRA = "DISTANCE_ITEM_EXTRA"
        val LOCATION_TEXT_EXTRA = "LOCATION_TEXT_EXTRA"

        /**
         * Show bottom sheet.
         */
        fun show(
            fragmentManager: FragmentManager,
            distanceItem: DistanceFilterItem,
            callback: (DistanceFilterItem) -> Unit,
            locationText: String?
        ) {
            val dialog: BottomSheetDistanceDialog = BottomSheetDistanceDialog().apply {
                this.callback = callback
            }
            val args = Bundle().also {
                it.putSerializable(DISTANCE_ITEM_EXTRA, distanceItem)
                it.putString(LOCATION_TEXT_EXTRA, locationText)
            }
            dialog.arguments = args
            // The dialog is added to the fragment manager under the tag "bottomSheet".
            dialog.show(fragmentManager, "bottomSheet")
        }
    }
    // endregion

    // region fields
    var callback: ((DistanceFilterItem) -> Unit)? = null
    /**
     * Working copy of the filter; the distance holder replaces it on each change, and it is passed
     * to callback on confirm.
     */
    var filterItem: DistanceFilterItem? = null
    var locationText: String? = null
        private set
    // endregion

    // region helper
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The safe cast gives null if the extra is missing or has another type.
        filterItem = arguments?.getSerializable(DISTANCE_ITEM_EXTRA) as? DistanceFilterItem
        locationText = arguments?.getString(LOCATION_TEXT_EXTRA)

        // The distance row comes first and the confirmation row sits below it. The adapter already
        // exists here because the dialog fragment runs setupDialog before this callback.
        adapter?.setItems(listOf(filterItem!!, BottomSheetConfirmationItem()))
    }
    // endregion

    // region lifecycle
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)

        // Each factory is registered together with the item class it builds holders for.
        val adapterBuilder = TypedViewHolderAdapter.Builder<BottomSheetItem>()
        adapterBuilder.addFactory(DistanceItemHolderFactory(DistanceFilterItem::class.java, this))
        adapterBuilder.addFactory(ConfirmationItemHolderFactory(BottomSheetConfirmationItem::class.java, this))
        adapter = adapterBuilder.build()

        val recyclerView = contentView?.findViewById<RecyclerView>(R.id.rvBottomSheet)
        recyclerView?.adapter = adapter

        //expand bottom sheet dialog area
        val parent = contentView?.parent as? View
        parent?.let { parentView ->
            val params = parentView.layoutParams as CoordinatorLayout.LayoutParams
            context?.let {
                val windowManager = it.windowManager
                val defaultDisplay = windowManager.defaultDisplay
                val screenHeight = defaultDisplay.size().y
                val behavior = params.behavior as BottomSheetBehavior<*>
                // A peek height equal to the full screen height lets the sheet open at its full
                // content height instead of partly collapsed.
                behavior.peekHeight = screenHeight
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
    // endregion
}

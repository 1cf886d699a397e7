/*
 * Shows a bottom sheet whose list holds a distance slider row followed by a confirmation row, and
 * reports the chosen distance to a callback. show() puts the starting item and location text into
 * the fragment arguments and sets the callback directly on the instance. onViewCreated builds the
 * adapter. onActivityCreated, which the fragment lifecycle runs afterwards, reads the arguments
 * and fills that adapter. The slider row writes each new value into filterItem, and the
 * confirmation row passes the latest filterItem to callback.
 */
package de.renmeno.mobile.travelsuite.ui.explore.elements

import builder.AdapterBuilder
import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import utils.windowManager
import app.ui.binding.ConfirmationSheetBinding
import de.renmeno.mobile.travelsuite.databinding.ElementSharedBottomsheetDistanceBinding
import de.renmeno.mobile.travelsuite.data.filters.model.DistanceFilterItem
import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.BottomSheetConfirmationItem
import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.BottomSheetConfirmationItemVH
import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.ListBottomSheetDialog
import app.ui.adapter.BaseViewHolder
import app.ui.adapter.ViewHolderFactory
import resources.R

class BottomSheetDistanceDialog : ListBottomSheetDialog() {
    /**
     * Set on the instance by show() rather than stored in the arguments. It is invoked only when
     * the user confirms and filterItem is non-null.
     */
    var callback: ((DistanceFilterItem) -> Unit)? = null
    /**
     * Starts as the argument item and is replaced on every slider change, so it holds the value
     * shown when confirmation is pressed.
     */
    var filterItem: DistanceFilterItem? = null
    var locationText: String? = null
        private set

    companion object {
        val DISTANCE_ITEM_EXTRA = "DISTANCE_ITEM_EXTRA"
        val LOCATION_TEXT_EXTRA = "LOCATION_TEXT_EXTRA"
        fun show(
            fragmentManager: FragmentManager,
            distanceItem: DistanceFilterItem,
            callback: (DistanceFilterItem) -> Unit,
            locationText: String?,
        ) {
            BottomSheetDistanceDialog()
                .apply {
                    this.callback = callback
                    this.arguments = Bundle().apply {
                        putSerializable(DISTANCE_ITEM_EXTRA, distanceItem)
                        putString(LOCATION_TEXT_EXTRA, locationText)
                    }
                }.show(fragmentManager, "bottomSheet")
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // A missing or mismatched argument yields null here, and that null becomes the first entry
        // of the adapter list.
        filterItem = (arguments?.getSerializable(DISTANCE_ITEM_EXTRA) as? DistanceFilterItem)
        locationText = arguments?.getString(LOCATION_TEXT_EXTRA)
        // adapter was assigned in onViewCreated, which runs before this method, so the items go
        // into an existing adapter.
        adapter?.items = listOf(
            filterItem,
            BottomSheetConfirmationItem()
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val localAdapter = AdapterBuilder()
            .addFactory(object : ViewHolderFactory(DistanceFilterItem::class.java) {
                override fun build(parent: ViewGroup): BaseViewHolder {
                    val layoutInflater = LayoutInflater.from(parent.context)
                    val contentView =
                        layoutInflater.inflate(R.layout.element_shared_bottomsheet_distance, parent, false)

                    // locationText is read when the holder is built, which happens after
                    // onActivityCreated has set it and filled the list.
                    return BottomSheetDistanceItemVH(
                        ElementSharedBottomsheetDistanceBinding.bind(contentView),
                        { filterItem = it },
                        locationText
                    )
                }
            })
            .addFactory(object : ViewHolderFactory(BottomSheetConfirmationItem::class.java) {
                override fun build(parent: ViewGroup): BaseViewHolder {
                    val inflater = LayoutInflater.from(parent.context)

                    return BottomSheetConfirmationItemVH(
                        ConfirmationSheetBinding.inflate(inflater, parent)
                    ) { shouldSave ->
                        if (shouldSave) {
                            filterItem?.let {
                                callback?.invoke(it)
                            }
                        }

                        this@BottomSheetDistanceDialog.dismiss()
                    }
                }
            })
            .build()

        adapter = localAdapter
        requireView().findViewById<RecyclerView>(R.id.rvBottomSheet)?.apply {
            adapter = this@BottomSheetDistanceDialog.adapter
        }

        // Let the sheet open at the full screen height
        (requireView().parent as? View)?.let {
            // These casts expect the sheet's container to sit in a CoordinatorLayout whose
            // behavior is a BottomSheetBehavior.
            val params = it.layoutParams as CoordinatorLayout.LayoutParams

            context?.let {
                // getRealSize reports the whole display including system bars. On a 1080 by 2400
                // display, point.y is 2400 and becomes the peek height.
                val point = it.windowManager.defaultDisplay.run {
                    Point().apply {
                        getRealSize(this)
                    }
                }

                (params.behavior as BottomSheetBehavior<*>).peekHeight = point.y
            }
        }
    }
}

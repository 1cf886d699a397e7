/*
 * Lists the user's offline-stored contents and keeps either an empty-state group or the
 * RecyclerView visible as the view model's LiveData emits. Each row's tap, options menu and swipe
 * button lead to trip details, an offline update screen or a removal confirmation. The adapter is
 * a field built when the activity is constructed; onCreate attaches it, observes the data and
 * wires the swipe helper. Updating from the row button or the bottom sheet takes the same path: a
 * network check, then loading the trip through the view model and choosing the map preview or the
 * download screen from its offline diff. Both delete paths go through
 * showDeleteConfirmationDialog, which calls the view model only when confirmed.
 */
package de.renmeno.mobile.travelsuite.ui.offlineContents

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.navigation.progress.Logger
import app.resources3.LayoutIds
import app.resources3.StringIds
import app.resources6.ColorIds
import app.ui.adapter.BaseViewHolder
import app.ui.adapter.ViewHolderFactory
import app.util.ViewUtils
import androidutil.AbstractServiceLocator
import app.security.bindSingle
import extensions.putPairsExtra
import app.security.showToast
import de.renmeno.mobile.travelsuite.data.trips.local.OfflineTripDiffStatus
import de.renmeno.mobile.travelsuite.databinding.ActivityOfflineContentsBinding
import de.renmeno.mobile.travelsuite.databinding.ElementOfflineContentItemBinding
import de.renmeno.mobile.travelsuite.ui.main.MainActivity
import de.renmeno.mobile.travelsuite.ui.main.MainActivityPage
import de.renmeno.mobile.travelsuite.ui.offlineContents.elements.OfflineContentItemData
import de.renmeno.mobile.travelsuite.ui.offlineContents.elements.OfflineContentItemVH
import de.renmeno.mobile.travelsuite.ui.offlineContents.elements.OfflineContentType
import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.BottomSheetActionItem
import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.BottomSheetItem
import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.ListBottomSheetDialog
import de.renmeno.mobile.travelsuite.ui.trip.detail.TripDetailActivity
import de.renmeno.mobile.travelsuite.ui.trip.offline.TripOfflineDownloadActivity
import de.renmeno.mobile.travelsuite.ui.trip.offline.TripOfflineMapPreviewActivity
import de.renmeno.mobile.travelsuite.util.swipe.PartialSwipeCallback
import de.renmeno.mobile.travelsuite.ui.shared.swipe.SimpleSwipeActionButton
import de.renmeno.mobile.travelsuite.util.swipe.SwipeActionDrawable
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.core.content.ContextCompat
import builder.AdapterBuilder

class OfflineContentsActivity : OfflineContentsBaseActivity(ActivityOfflineContentsBinding::inflate) {
    internal val viewModel: OfflineContentsViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)


        // The adapter property initializer runs at construction, before onCreate, so the field is
        // already built even though it is declared further down.
        binding.recyclerView.adapter = adapter


        viewModel.offlineContentItemsLivedata.observe(
            this
        ) {
            // Loading emissions are ignored, so whatever is on screen stays until a result with
            // data or an empty result arrives.
            if (it.isLoading()) return@observe
            // The data is treated as a plain list, and null and empty both count as no content,
            // which shows the empty-state group and hides the list.
            val tripData = it.data as List<Any>?
            if (tripData.isNullOrEmpty()) {
                ViewUtils.show(binding.group)
                ViewUtils.hide(binding.recyclerView)
            } else {
                ViewUtils.hide(binding.group)
                ViewUtils.show(binding.recyclerView)
                AbstractServiceLocator.sortItems(adapter, tripData)
            }
        }

        // The empty-state button opens MainActivity on the Travel page by passing
        // MainActivityPage.Travel under INITIAL_PAGE_EXTRA.
        binding.actionButton.setOnClickListener {
            val intent = Intent(
                this, MainActivity::class.java
            )
            intent.putPairsExtra(
                "INITIAL_PAGE_EXTRA" to MainActivityPage.Travel
            )
            startActivity(intent)
        }


        val partialSwipeHelper =
            object : PartialSwipeCallback(
                this, binding.recyclerView
            ) {
                // Every row can be swiped, whatever its type.
                override fun isSwipeSupported(adapterPos: Int): Boolean = true

                override fun instantiateUnderlayButton(
                    viewHolder: ViewHolder, swipeActionDrawableButtons: MutableList<SwipeActionDrawable>
                ) {
                    swipeActionDrawableButtons.run {
                        // One 90 dp delete button sits under each swiped row, and its click
                        // handler receives the adapter position. Only OfflineContentItemData rows
                        // open the confirmation, so any other item at that position is ignored.
                        add(
                            SimpleSwipeActionButton(
                                context = this@OfflineContentsActivity,
                                width = ViewUtils.dpToPx(90),
                                text = getString(StringIds.favorite_item_swipe_delete),
                                color = ContextCompat.getColor(this@OfflineContentsActivity, ColorIds.closed_red)
                            ) { pos ->
                                val item =  adapter.items[pos]
                                if(item is OfflineContentItemData){
                                    // The position is passed so the dialog can redraw this row
                                    // afterwards and close its open underlay.
                                    showDeleteConfirmationDialog(item, pos)
                                }
                            })
                    }
                }
            }

        // Attaching the callback through ItemTouchHelper is what makes swipe gestures on the list
        // reveal the button.
        ItemTouchHelper(partialSwipeHelper).attachToRecyclerView(binding.recyclerView)

    }

    /**
     * The adapter has one factory for OfflineContentItemData rows. Each view holder inflates
     * element_offline_content_item with attachToRoot false, because the RecyclerView attaches the
     * view itself.
     */
    private val adapter = AdapterBuilder()
        .addFactory(object : ViewHolderFactory(OfflineContentItemData::class.java) {
            override fun build(parent: ViewGroup): BaseViewHolder {
                return OfflineContentItemVH(
                    ElementOfflineContentItemBinding.bind(
                        LayoutInflater.from(parent.context).inflate(
                            LayoutIds.element_offline_content_item, parent, false
                        )
                    ),
                    onItemClick = { offlineContentItem->
                        if(offlineContentItem.offlineContentType == OfflineContentType.Trip){
                            // A row tap opens details only for Trip-type content, and other types
                            // do nothing.
                            TripDetailActivity.showSimple(offlineContentItem.offlineContentId, this@OfflineContentsActivity)
                        }
                    },
                    onOptionsClick = ::onOfflineItemOptionsClicked,
                    onUpdateClick = {offlineContentItem ->
                        if (!Logger.isNetworkAvailable(this@OfflineContentsActivity)) {
                            showToast(StringIds.error_generic_internet_required)
                            // This return leaves only the update lambda, so no trip is loaded
                            // while offline.
                            return@OfflineContentItemVH
                        }

                        bindSingle(viewModel.getTrip(offlineContentItem.offlineContentId), { trip ->
                            val offlineAddSegments = trip.offlineDiff?.addedSegments ?: emptyList()
                            // If the diff lists two added segments, for example, the map preview
                            // opens. A null diff or an empty list goes straight to the download
                            // screen.
                            if (offlineAddSegments.isNotEmpty())
                                TripOfflineMapPreviewActivity.show(this@OfflineContentsActivity, trip.refId, trip)
                            else
                                TripOfflineDownloadActivity.show(this@OfflineContentsActivity, trip)
                        })

                    }
                )
            }
        }).build()

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            // The toolbar's home arrow behaves like the back button.
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    companion object {
        fun show(activity: FragmentActivity) {
            val intent = Intent(activity, OfflineContentsActivity::class.java)
            intent.putPairsExtra()
            activity.startActivity(intent)
        }
    }


    /**
     * Builds the bottom-sheet options for one row and handles the chosen action.
     */
    private fun onOfflineItemOptionsClicked(itemData: OfflineContentItemData) {
        val options: MutableList<BottomSheetItem> = mutableListOf(
            BottomSheetActionItem.OPEN_TRIP,
            BottomSheetActionItem.REMOVE_OFFLINE_TRIP
        )

        val offlineDiff = itemData.offlineTripDiff

        if (offlineDiff.status != OfflineTripDiffStatus.FullySynced) {
            // Inserting at index 1 gives the order open, update, remove whenever the trip is not
            // fully synced. A fully synced trip shows only open and remove.
            options.add(1, BottomSheetActionItem.UPDATE_OFFLINE_TRIP)
        }


        ListBottomSheetDialog.show(supportFragmentManager, options) {
            when {
                // The selection is matched by identity against the same constant objects that were
                // put into the options list.
                it === BottomSheetActionItem.OPEN_TRIP -> {
                    if (itemData.offlineContentType == OfflineContentType.Trip) {
                        TripDetailActivity.showSimple(itemData.offlineContentId, this@OfflineContentsActivity)
                    }
                }

                // No position is passed here, so the dialog does not redraw any row.
                it === BottomSheetActionItem.REMOVE_OFFLINE_TRIP -> showDeleteConfirmationDialog(itemData)


                it === BottomSheetActionItem.UPDATE_OFFLINE_TRIP -> {
                    if (!Logger.isNetworkAvailable(this)) {
                        showToast(StringIds.error_generic_internet_required)
                        // This return leaves only the selection callback, so no trip lookup
                        // happens without a network.
                        return@show
                    }

                    // Same decision as the row's update button: the map preview opens when there
                    // are added segments, otherwise the download screen.
                    bindSingle(viewModel.getTrip(itemData.offlineContentId), { trip ->
                        val offlineAddSegments = trip.offlineDiff?.addedSegments ?: emptyList()
                        if (offlineAddSegments.isNotEmpty()) {
                            TripOfflineMapPreviewActivity.show(this@OfflineContentsActivity, trip.refId, trip)
                        } else {
                            TripOfflineDownloadActivity.show(this@OfflineContentsActivity, trip)
                        }
                    })
                }
            }
        }
    }

    /**
     * pos is null when the dialog comes from the options menu, and in that case neither button
     * redraws a row.
     */
    private fun showDeleteConfirmationDialog(offlineContentItemData: OfflineContentItemData, pos: Int? = null) {
        showAlertDialog(
            getString(StringIds.offline_trip_delete_dialog_title),
            getString(StringIds.offline_trip_delete_description),
            getString(StringIds.offline_trip_delete_confirm),
            getString(StringIds.button_cancel),
            onPositiveButtonClick = {
                // Redraw the swiped row so its underlay button closes again
                pos?.let{
                    binding.recyclerView.adapter?.notifyItemRangeChanged(pos, 1)
                }
                viewModel.removeOfflineContent(offlineContentItemData)
            },
            onNegativeButtonClick = {
                pos?.let{
                    // The swiped row is also redrawn on cancel, since nothing is removed and its
                    // button would otherwise stay open.
                    binding.recyclerView.adapter?.notifyItemRangeChanged(pos, 1)
                }
            }
        )
    }
}

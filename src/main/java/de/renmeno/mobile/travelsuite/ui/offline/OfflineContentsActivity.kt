/*
 * Lists the user's offline-saved contents: the view model's LiveData feeds a typed adapter in a
 * RecyclerView, and an empty-state view takes its place when the list is null or empty. Each row
 * can open the trip, refresh its offline copy or be deleted. Swiping a row reveals a delete button
 * that goes through the same confirmation dialog as the row's delete action. The viewModel field
 * must be assigned before onCreate reaches its observe call.
 */
package de.renmeno.mobile.travelsuite.ui.offline

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import core.base.ui.adapter.TypedViewHolder
import core.base.ui.adapter.TypedViewHolderAdapter
import core.base.ui.adapter.TypedViewHolderFactory

import com.google.android.material.appbar.MaterialToolbar

import de.renmeno.mobile.travelsuite.R.id
import de.renmeno.mobile.travelsuite.data.tracking.MenuTracker
import de.renmeno.mobile.travelsuite.logic.offline.OfflineContentsViewModel
import de.renmeno.mobile.travelsuite.ui.base.BaseInjectableActivity
import de.renmeno.mobile.travelsuite.ui.main.MainActivity
import de.renmeno.mobile.travelsuite.ui.main.MainActivityPage
import de.renmeno.mobile.travelsuite.ui.shared.EmptyStateHolder
import de.renmeno.mobile.travelsuite.ui.shared.swipe.SimpleSwipeActionButton
import de.renmeno.mobile.travelsuite.ui.trips.TripDetailActivity
import de.renmeno.mobile.travelsuite.ui.trips.offline.TripOfflineDownloadActivity
import de.renmeno.mobile.travelsuite.ui.trips.offline.TripOfflineMapPreviewActivity
import de.renmeno.mobile.travelsuite.util.extensions.isOnline
import de.renmeno.mobile.travelsuite.util.extensions.makeGone
import de.renmeno.mobile.travelsuite.util.extensions.makeVisible
import de.renmeno.mobile.travelsuite.util.swipe.PartialSwipeCallback
import de.renmeno.mobile.travelsuite.util.swipe.SwipeActionDrawable
import de.renmeno.tourset.R

import app.util.dpToPx
import app.security.putExtraPairs

class OfflineContentsActivity : BaseInjectableActivity(R.layout.activity_offline_contents) {

    /**
     * Set after the first non-failed emission, so the item count is tracked once per activity
     * instance; it is not saved, so a recreated activity tracks again.
     */
    private var trackingEventSent = false

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: OfflineContentsViewModel

    /**
     * Built when the activity is constructed, with a factory for OfflineContentItemData rows only;
     * the click lambdas read viewModel only when a click happens, after onCreate.
     */
    private val adapter = TypedViewHolderAdapter.Builder<Any>().apply {
        addFactory(object : TypedViewHolderFactory<OfflineContentItemData>(OfflineContentItemData::class.java) {
            override fun build(parent: ViewGroup): TypedViewHolder<OfflineContentItemData> = OfflineContentItemVH(
                parent = parent,
                onItemClick = { item ->
                    // clickListener
                    when (item.offlineContentType) {
                        // The content id is passed as the trip id to the detail screen.
                        OfflineContentType.Trip -> TripDetailActivity.showSimple(item.offlineContentId, this@OfflineContentsActivity)
                    }
                },
                onUpdateClick = { item ->
                    if (!isOnline()) {
                        Toast.makeText(
                            this@OfflineContentsActivity,
                            R.string.error_generic_internet_required,
                            Toast.LENGTH_LONG
                        ).show()
                        // The labeled return leaves just this click lambda, not the activity
                        // method.
                        return@OfflineContentItemVH
                    }
                    bind(viewModel.getTrip(item.offlineContentId)) { trip ->

                        if (trip.offlineDiff?.addedSegments.isNullOrEmpty()) {
                            // With no diff, or a diff without added segments, the full download
                            // screen opens; for example, a null offlineDiff makes isNullOrEmpty
                            // true and lands here.
                            TripOfflineDownloadActivity.show(this@OfflineContentsActivity, trip.refId, trip = trip)
                        } else {
                            // Added segments exist, so the map preview is shown for them instead.
                            TripOfflineMapPreviewActivity.show(this@OfflineContentsActivity, trip.refId, trip = trip)
                        }

                    }
                },
                onDeleteClick = { item ->
                    showDeleteConfirmationDialog(item)
                }
            )
        })
    }.build()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Enables the up arrow, which onOptionsItemSelected maps to back navigation.
        setSupportActionBar(findViewById<MaterialToolbar>(id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        findViewById<RecyclerView>(id.rvOfflineContents).adapter = adapter

        viewModel.offlineContentItemsLivedata.observe(
            this,
            Observer {
                // A failed emission leaves the current rows and visibility as they were.
                if (it.failed) {
                    return@Observer
                }
                if (!trackingEventSent) {
                    // Null data is tracked as a count of zero.
                    val numOfItems = it.data?.size ?: 0
                    MenuTracker.trackMenuOfflineNumOfContents(numOfItems)
                    trackingEventSent = true
                }
                // In the empty case the adapter is not cleared, so old rows stay in it while the
                // list is hidden.
                if (it.data.isNullOrEmpty()) {
                    findViewById<EmptyStateHolder>(id.uiEmptyStateHolder).makeVisible()
                    findViewById<RecyclerView>(id.rvOfflineContents).makeGone()
                } else {
                    findViewById<EmptyStateHolder>(id.uiEmptyStateHolder).makeGone()
                    findViewById<RecyclerView>(id.rvOfflineContents).makeVisible()
                    // Both comparators use plain equality, for item identity and for content.
                    adapter.set(it.data, {t1, t2 -> t1 == t2}, {t1, t2 -> t1 == t2})
                }
            }
        )
        // The empty-state button opens the main screen on its Travel page.
        findViewById<EmptyStateHolder>(id.uiEmptyStateHolder).setOnButton1ClickListener {
            val intent = Intent(this@OfflineContentsActivity, MainActivity::class.java)
            intent.putExtraPairs("INITIAL_PAGE_EXTRA" to MainActivityPage.Travel)
            startActivity(intent)
        }

        // Every position can be swiped partly open to show the underlay button.
        val itemTouchHelper = ItemTouchHelper(object : PartialSwipeCallback(this@OfflineContentsActivity, findViewById(id.rvOfflineContents)) {
            override fun isSwipeSupported(position: Int) = true

            // Adds one 90 dp red delete button; its tap looks up the row by adapter position, and
            // the safe cast skips rows that are not offline content items.
            override fun instantiateUnderlayButton(viewHolder: RecyclerView.ViewHolder, swipeActionDrawableButtons: MutableList<SwipeActionDrawable>) {
                swipeActionDrawableButtons.add(
                    SimpleSwipeActionButton(
                        this@OfflineContentsActivity,
                        getString(R.string.favorite_item_swipe_delete),
                        90.dpToPx(),
                        ContextCompat.getColor(this@OfflineContentsActivity, R.color.closed_red)
                    ) { position ->
                        (adapter.data[position] as? OfflineContentItemData)?.let {
                            // The position is passed so the dialog can redraw the swiped row when
                            // it closes.
                            showDeleteConfirmationDialog(it, position)
                        }
                    }
                )
            }
        })
        itemTouchHelper.attachToRecyclerView(findViewById(id.rvOfflineContents))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // The toolbar's up arrow acts as the back button.
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Only the swipe path gives pos; both confirm and cancel then call notifyItemChanged on that
     * row so it redraws, and only confirm removes the content and tracks the delete.
     */
    private fun showDeleteConfirmationDialog(offlineContentItemData: OfflineContentItemData, pos: Int? = null) {

        this@OfflineContentsActivity.showAlertDialog(
            getString(R.string.offline_trip_delete_dialog_title),
            getString(R.string.offline_trip_delete_description),
            getString(R.string.offline_trip_delete_confirm),
            getString(R.string.button_cancel),
            {
                pos?.let { findViewById<RecyclerView>(id.rvOfflineContents).adapter?.notifyItemChanged(it) }
                viewModel.removeOfflineContent(offlineContentItemData)
                MenuTracker.trackMenuOfflineDelete()
            },
            { pos?.let { findViewById<RecyclerView>(id.rvOfflineContents).adapter?.notifyItemChanged(it) } }
        )
    }


    companion object {

        /**
         * Starts the screen from any FragmentActivity; putExtraPairs is called with no pairs.
         */
        fun show(activity: FragmentActivity) {
            val intent = Intent(activity, OfflineContentsActivity::class.java)
            intent.putExtraPairs()
            activity.startActivity(intent)
        }
    }
}

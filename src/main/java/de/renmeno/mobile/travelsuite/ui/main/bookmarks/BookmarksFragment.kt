/*
 * Shows the user's bookmark lists in a RecyclerView and lets the user open them, create new ones
 * or swipe-delete custom ones, while reacting to tab selection in the main screen. The adapter
 * maps each item class (bookmark list, loading row, new-list entry, offline row) to its own view
 * holder, and the view model's displayItems LiveData feeds adapter.update and toggles the add
 * button and bottom padding. Deleting has two phases around a snackbar: onShown calls
 * removePlanFromScreen, the snackbar action calls returnDeletedPlanToScreen, and onDismissed calls
 * deleteRemovedPlan. Plans load on the first selection, after a new list is created and from the
 * offline retry button.
 */
package de.renmeno.mobile.travelsuite.ui.main.bookmarks

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import core.base.ui.adapter.TypedViewHolderAdapter
import core.base.ui.adapter.TypedViewHolderFactory
import common.ui.view.coachmark.CoachmarkItem
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import de.renmeno.tourset.R
import de.renmeno.mobile.travelsuite.data.coachmark.CoachmarkManager
import de.renmeno.mobile.travelsuite.data.coachmark.DefinedCoachmarkTrigger
import de.renmeno.mobile.travelsuite.data.favorites.model.BookmarkKind
import de.renmeno.mobile.travelsuite.data.favorites.model.BookmarkModelData
import de.renmeno.mobile.travelsuite.data.rating.RatingHintManager
import de.renmeno.mobile.travelsuite.data.tracking.BookmarkTracker
import de.renmeno.mobile.travelsuite.data.tracking.EventTrackingData
import de.renmeno.mobile.travelsuite.data.userdata.UserDataManager
import de.renmeno.mobile.travelsuite.logic.favorites.BookmarksViewModel
import de.renmeno.mobile.travelsuite.ui.base.BaseInjectableFragment
import de.renmeno.mobile.travelsuite.ui.main.MainActivity
import de.renmeno.mobile.travelsuite.ui.main.MainActivityPage
import de.renmeno.mobile.travelsuite.ui.main.MainFragment
import de.renmeno.mobile.travelsuite.ui.map.FavoriteMapActivity
import de.renmeno.mobile.travelsuite.ui.shared.elements.LoadingItem
import de.renmeno.mobile.travelsuite.ui.shared.elements.LoadingVH
import de.renmeno.mobile.travelsuite.ui.shared.elements.OfflineModeItem
import de.renmeno.mobile.travelsuite.ui.shared.elements.OfflineModeVH
import de.renmeno.mobile.travelsuite.ui.shared.swipe.SimpleSwipeActionButton
import de.renmeno.mobile.travelsuite.util.deeplink.DeeplinkType
import de.renmeno.mobile.travelsuite.util.extensions.addStatusBarOffsetAsPadding
import de.renmeno.mobile.travelsuite.util.extensions.observeOnce
import de.renmeno.mobile.travelsuite.util.extensions.onLayoutCallback
import de.renmeno.mobile.travelsuite.util.extensions.onMinItemCount
import de.renmeno.mobile.travelsuite.util.extensions.setPaddingDimen
import de.renmeno.mobile.travelsuite.util.extensions.switchToYellowStatusBar
import de.renmeno.mobile.travelsuite.util.swipe.PartialSwipeCallback
import de.renmeno.mobile.travelsuite.util.swipe.SwipeActionDrawable
import app.util.dpToPx
import helpers.android.ui.view.extensions.getLocationOnScreen
import helpers.android.ui.view.extensions.isShownOnScreen
import helpers.android.ui.view.extensions.setBottomPadding
import kotlinx.android.synthetic.main.fragment_main_favorites.*
import kotlin.math.min

class BookmarksFragment : BaseInjectableFragment(R.layout.fragment_main_favorites), MainFragment {

    /**
     * Read by adaptStatusBar, so the status bar and action bar change only while this tab is the
     * selected one.
     */
    override var isSelected = false

    /**
     * Must be assigned before onViewCreated runs, because that method observes displayItems and
     * reading an unassigned lateinit throws.
     */
    lateinit var viewModel: BookmarksViewModel

    lateinit var coachmarkManager: CoachmarkManager

    @SuppressWarnings("unused")
    lateinit var ratingHintManager: RatingHintManager

    @SuppressWarnings("unused")
    lateinit var userDataManager: UserDataManager

    override val titleRes = R.string.home_navigation_title_favorites

    /**
     * Chooses a view holder by the runtime class of each item. Bookmark rows call openPlan, and
     * the new-list entry calls showNewPlanActivity.
     */
    private val adapter = TypedViewHolderAdapter.Builder<Any>()
        .addFactory(object : TypedViewHolderFactory<BookmarkModelData>(BookmarkModelData::class.java) {
            override fun build(parent: ViewGroup) = FavoriteListItemVH(parent, this@BookmarksFragment::openPlan)
        })
        .addFactory(object : TypedViewHolderFactory<LoadingItem>(LoadingItem::class.java) {
            override fun build(parent: ViewGroup) = LoadingVH(parent)
        })
        .addFactory(object : TypedViewHolderFactory<NewFavoriteListItem>(NewFavoriteListItem::class.java) {
            override fun build(parent: ViewGroup) = NewFavoriteListItemVH(parent, this@BookmarksFragment::showNewPlanActivity)
        })
        .addFactory(object: TypedViewHolderFactory<OfflineModeItem>(OfflineModeItem::class.java) {
            // The first callback retries loading. The second switches to the Travel page, and does
            // nothing if the host activity is not a MainActivity.
            override fun build(parent: ViewGroup) = OfflineModeVH(parent, {
                this@BookmarksFragment.viewModel.loadPlans()
            }, {
                val mainActivity = baseActivity as? MainActivity
                mainActivity?.switchToPage(MainActivityPage.Travel)
            })
        })
        .build()

    // Restores the last deleted plan and scrolls to its position
    private val snackbarAction: (View) -> Unit = {
        viewModel.returnDeletedPlanToScreen().takeIf { index -> 0 <= index }?.let { index ->
            rvPlans?.smoothScrollToPosition(index)
        }
    }

    override fun onDeselected() {
        super.onDeselected()
    }

    /**
     * Tapping the already selected tab scrolls the list back to the top.
     */
    override fun onReselected() {
        rvPlans?.smoothScrollToPosition(0)
    }

    override fun onSelected() {
        super.onSelected()

        // Waits until the view exists. The count includes only BookmarkModelData rows, so
        // [new-list entry, bookmark, bookmark] is tracked as 2, and null data is tracked as 0.
        onViewReady {
            // Track only once
            viewModel.displayItems.observeOnce(this) {
                val numberOfItems = it.data?.count { item -> item is BookmarkModelData } ?: 0
                BookmarkTracker.trackBookmarkShown(numberOfItems)
            }
        }

        adaptStatusBar()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        parent?.addStatusBarOffsetAsPadding(baseActivity)

        fabAddPlan?.setOnClickListener {
            showNewPlanActivity()
        }

        rvPlans.also { rv ->
            rv.adapter = adapter
            // Swiping a row reveals a delete button instead of removing the row. The buttons are
            // built for each swiped view holder.
            object : PartialSwipeCallback(requireContext(), rvPlans) {
                override fun instantiateUnderlayButton(
                    viewHolder: RecyclerView.ViewHolder, swipeActionDrawableButtons: MutableList<SwipeActionDrawable>
                ) {
                    val context = requireContext()
                    // Sets the width of the revealed delete area in pixels.
                    val swipeWidth = 90.dpToPx()
                    val buttonText = getString(R.string.favorite_item_swipe_delete)

                    // On click, it receives the adapter position. Rows that are not
                    // BookmarkModelData are ignored. The single row is rebound before deletePlan
                    // starts the snackbar flow.
                    SimpleSwipeActionButton(
                        context,
                        buttonText,
                        swipeWidth,
                        ContextCompat.getColor(requireContext(), R.color.closed_red),
                    ) {
                        (adapter.items[it] as? BookmarkModelData)?.let { plan ->
                            rvPlans.adapter?.notifyItemRangeChanged(it, 1, null)
                            deletePlan(plan)
                        }
                    }.let {
                        swipeActionDrawableButtons.add(it)
                    }
                }

                /**
                 * Only CUSTOM bookmark lists can be swiped. Other kinds, and rows that are not
                 * bookmarks, return false.
                 */
                override fun isSwipeSupported(pos: Int): Boolean {
                    val item = adapter.items[pos] as? BookmarkModelData
                    return item?.bookmarkKind == BookmarkKind.CUSTOM
                }
            }.apply {
                // The swipe callback has no effect until this helper is attached to the list.
                ItemTouchHelper(this).attachToRecyclerView(rvPlans)
            }
        }

        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed, even though the
        // fragment lives on.
        viewModel.displayItems.observe(viewLifecycleOwner) {
            if (!it.failed) {
                // Offline with an offline row present, the FAB is hidden and no bottom padding is
                // needed. Online with a loading row, the padding is restored so that the last row
                // is not covered by the FAB. Any other combination leaves both untouched. A
                // successful result is assumed to carry non-null data.
                if (viewModel.offlineMode && it.data!!.filterIsInstance<OfflineModeItem>().isNotEmpty()) {
                    rvPlans.setBottomPadding(0)
                    fabAddPlan.hide()
                } else if (!viewModel.offlineMode && it.data!!.filterIsInstance<LoadingItem>().isNotEmpty()) {
                    rvPlans.setBottomPadding(resources.getDimensionPixelSize(R.dimen.padding_bottom_fab))
                    fabAddPlan.show()
                }

                // Bookmark rows are the same item when their refId matches. Any two new-list
                // entries count as the same item. Everything else, and all content comparisons,
                // use equality.
                adapter.update(it.data, { i1, i2 ->
                    if (i1 is BookmarkModelData && i2 is BookmarkModelData) {
                        i1.refId == i2.refId
                    } else if (i1 is NewFavoriteListItem && i2 is NewFavoriteListItem) {
                        true
                    } else {
                        i1 == i2
                    }
                }, { i1, i2 -> i1 == i2 })
            } else {
                // A failed result shows its exception as an alert dialog instead of updating the
                // list.
                it.exception!!.showAlertDialog(this)
            }
        }

        adaptStatusBar()
    }

    /**
     * Called from both onSelected and onViewCreated, because either one may run before the other.
     * It acts only when the tab is selected.
     */
    private fun adaptStatusBar() {
        if(isSelected) {
            activity?.switchToYellowStatusBar()
            baseActivity?.supportActionBar?.show()
        }
    }

    /**
     * Tracks the list kind and its POI count, then opens the map screen. Nothing opens while the
     * fragment has no context.
     */
    private fun openPlan(bookmarkList: BookmarkModelData) {
        // Tracking
        BookmarkTracker.trackBookmarkListDetail(bookmarkList.bookmarkKind, bookmarkList.bookmarkPois.size)

        // Open the detail screen
        context?.also {
            FavoriteMapActivity.show(activity, bookmarkList, bookmarkList.bookmarkKind, EventTrackingData.Bookmark)
        }
    }

    private fun showNewPlanActivity() {
        // Tracking
        BookmarkTracker.trackBookmarkNewList()

        // Open the new bookmark list activity
        NewBookmarkActivity.show(activity)
    }

    /**
     * Also reached from onActivityResult when another screen asks for a deletion. The tracking
     * event fires even if no snackbar can be shown.
     */
    fun deletePlan(favorites: BookmarkModelData) {

        // Tracking
        BookmarkTracker.trackBookmarkDeleteList()

        context?.also {

            // Without a context, the snackbar is skipped and the plan is neither removed nor
            // deleted.
            val buttonColor = context?.let { ctx -> ContextCompat.getColor(ctx, R.color.adac_yellow) } ?: return@also
            Snackbar.make(
                fabAddPlan, getString(R.string.favorite_item_actionSheet_deleted_message, favorites.getTitle(it)), Snackbar.LENGTH_LONG
            ).also { snackbar ->
                snackbar.addCallback(object : BaseTransientBottomBar.BaseCallback<Snackbar>() {
                    // The plan leaves the list only once the snackbar is actually visible.
                    override fun onShown(snackbar: Snackbar?) {
                        viewModel.removePlanFromScreen(favorites)
                    }

                    // Runs for every dismissal, including the one that follows a tap on the return
                    // action.
                    override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                        viewModel.deleteRemovedPlan()
                    }
                })
            }.also {
                it.setActionTextColor(buttonColor)
                // The return action restores the plan and scrolls to the index that the view model
                // returns.
                it.setAction(R.string.favorite_item_actionSheet_return, snackbarAction)
                it.show()
            }
        }
    }

    /**
     * The initial load is deferred until the view is ready, because the observer is registered in
     * onViewCreated.
     */
    override fun onFirstTimeSelected() {
        super.onFirstTimeSelected()
        onViewReady {
            viewModel.loadPlans()
        }
    }

    /**
     * Only BOOKMARK deeplinks are handled. The "list" entry is mapped to a BookmarkKind, and the
     * matching plan opens once it is available. A deeplink without "list" does nothing.
     */
    override fun handleDeeplink(deeplinkType: DeeplinkType, deeplinkData: Map<String, String>) {
        if (deeplinkType == DeeplinkType.BOOKMARK) {
            deeplinkData["list"]?.let {
                val plan = BookmarkKind.fromString(it)
                onViewReady {
                    viewModel.getPlan(plan).bind {
                        it.data?.let(this::openPlan)
                    }
                }
            }

        }
    }

    /**
     * Hides the keyboard.
     */
    private fun hideKeyboard() {
        // Sets the window's soft input mode so that the keyboard stays hidden after returning from
        // the new-list screen.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
    }

    /**
     * A new-list result reloads regardless of its resultCode. A delete request acts only on
     * resultCode 5 and runs the same snackbar flow as a swipe. A convert request shows its
     * snackbar only on RESULT_OK. Every other request code goes to super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == NEW_BOOKMARK_REQUEST) {
            hideKeyboard()
            viewModel.loadPlans()
        } else if (requestCode == DELETE_BOOKMARK_REQUEST) {
            if (resultCode == 5) {
                val planToDelete = data?.extras?.getSerializable("PLAN_EXTRA") as BookmarkModelData
                deletePlan(planToDelete)
            }
        } else if (requestCode == CONVERT_TO_TRIP_REQUEST && resultCode == Activity.RESULT_OK) {
            val tripName = data?.extras?.getString("TRIP_NAME_EXTRA")
            Snackbar.make(
                fabAddPlan, getString(R.string.favorite_item_actionSheet_converted_to_trip_message, tripName), Snackbar.LENGTH_LONG
            ).show()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Reapplies the side padding after a configuration change.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        rvPlans?.setPaddingDimen(R.dimen.margin_side_default)
    }

    /**
     * Waits for at least one adapter item and then for a layout pass, so that row positions and
     * sizes can be measured for the coachmark.
     */
    override fun onResume() {
        super.onResume()

        // Trigger a bookmarks coachmark when the items are loaded
        adapter.onMinItemCount(1) {
            rvPlans?.onLayoutCallback {
                triggerCoachmarks()
            }
        }
    }

    /**
     * Wraps the display function in the predefined trigger. The manager decides whether and when
     * it runs.
     */
    private fun triggerCoachmarks() {
        val coachmark = DefinedCoachmarkTrigger.BOOKMARK_NEW_LIST_COACHMARK.let { trigger ->
            coachmarkManager.getDefinedCoachmarkTrigger(trigger) {
                showNewBookmarkListCoachmark()
            }
        }
        coachmarkManager.triggerCoachmark(coachmark)
    }

    /**
     * Returns true only when the coachmark was actually shown. Every missing piece ends in false.
     */
    private fun showNewBookmarkListCoachmark(): Boolean {
        activity?.let { activity ->
            rvPlans.run {
                layoutManager as? LinearLayoutManager
            }?.let { layoutManager ->

                // Get the item for the "create new bookmark list" item
                val visibleItemIndices = layoutManager.findFirstVisibleItemPosition()..layoutManager.findLastVisibleItemPosition()
                // Searches only the visible rows. With first 2, last 6 and 5 items, it takes
                // subList(2, 5). If the entry is at relative index 1, the result is absolute
                // position 3. If the entry is not found, the method returns false.
                val newBookmarkListItemIndex =
                    adapter.items?.subList(visibleItemIndices.first, min(visibleItemIndices.last + 1, adapter.items!!.size))
                        ?.indexOfFirst { it is NewFavoriteListItem }
                        ?.takeIf { it >= 0 }
                        ?.plus(visibleItemIndices.first)
                        ?: return false
                // Can be null if the position has no laid-out view. The takeIf below also drops
                // views that are not shown on screen.
                val newBookmarkListViewHolder = layoutManager.findViewByPosition(newBookmarkListItemIndex)

                // Get the coachmark item
                val coachmarkItem = run {
                    val cornerRadius = 10.dpToPx().toFloat()
                    val padding = Pair(8.dpToPx(), 0)
                    val confirmTextRes = de.renmeno.coreui.R.string.core_couchmark_button_text_confirm
                    newBookmarkListViewHolder
                        ?.takeIf { it.isShownOnScreen() }
                        ?.let {

                            // The highlight is inset horizontally by 8dp on each side, with no
                            // vertical inset. If 8dp were 24px, the left edge would move right by
                            // 24 and a 1000px wide row would give a 952px wide highlight.
                            val location = it.getLocationOnScreen()
                            val x = location.first + padding.first - 0
                            val y = location.second + padding.second - 0
                            val coords = Pair(x.toFloat(), y.toFloat())

                            val width = it.measuredWidth - (padding.first * 2) + 0
                            val height = it.measuredHeight - (padding.second * 2) + 0
                            val size = Pair(width, height)

                            CoachmarkItem(coords, size, cornerRadius, null, R.string.coachmark_bookmark_new_list_text, confirmTextRes)
                        }
                } ?: return@let null

                // Show the coachmark
                (activity as? MainActivity)?.takeIf {
                    // The coachmark is shown only while the drawer is closed and the bookmarks
                    // fragment is current. Otherwise the method falls through to false.
                    it.isDrawerOpen.not() && it.getCurrentFragment() is BookmarksFragment
                }?.let {
                    coachmarkManager.showCoachmarks(activity, listOf(coachmarkItem))
                    return true
                }
            }
        }
        return false
    }

    /**
     * These request codes tell the results apart in onActivityResult.
     */
    companion object {
        private const val NEW_BOOKMARK_REQUEST = 8182
        private const val DELETE_BOOKMARK_REQUEST = 34217
        private const val CONVERT_TO_TRIP_REQUEST = 34953
    }
}

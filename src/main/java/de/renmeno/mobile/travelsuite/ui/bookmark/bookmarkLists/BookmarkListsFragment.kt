/*
 * Shows the user's bookmark lists in a RecyclerView through one delegate adapter that renders
 * saved lists, explore items, a new-list entry, a login hint and an offline notice. The view
 * model's displayItems stream fills the adapter and sets whether the add button is visible.
 * loadPlans is called on first selection, after the new-list screen returns, and from the offline
 * retry. Deletion runs in two steps through a snackbar: the list leaves the screen when the
 * snackbar shows, its action can restore it, and deleteRemovedPlan runs on dismissal.
 * Swipe-to-delete and the map screen's result both enter that same path, and a coachmark pointing
 * at the new-list entry is triggered on resume once the adapter holds items.
 */
package de.renmeno.mobile.travelsuite.ui.bookmark.bookmarkLists

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.result.ActivityResult
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ui.coachmark.RoundedCoachmark
import com.google.android.material.snackbar.SnackbarContentLayout
import app.resources2.StringResources
import dagger.hilt.android.AndroidEntryPoint
import de.renmeno.mobile.travelsuite.R
import de.renmeno.mobile.travelsuite.data.coachmark.CoachmarkManager
import de.renmeno.mobile.travelsuite.data.coachmark.DefinedCoachmarkTrigger
import de.renmeno.mobile.travelsuite.data.favorites.model.BookmarkKind
import de.renmeno.mobile.travelsuite.data.favorites.model.BookmarkListItem
import de.renmeno.mobile.travelsuite.data.offlineMode.OfflineModeManager
import de.renmeno.mobile.travelsuite.data.rating.RatingHintManager
import de.renmeno.mobile.travelsuite.data.tracking.model.EventTrackingData
import de.renmeno.mobile.travelsuite.data.tracking.model.TrackingScreen
import de.renmeno.mobile.travelsuite.data.user.UserDataManager
import de.renmeno.mobile.travelsuite.databinding.ElementFavoritesListItemBinding
import de.renmeno.mobile.travelsuite.databinding.ElementFavoritesNewListItemBinding
import app.ui.binding.ElementSharedOfflineModeVhBinding
import de.renmeno.mobile.travelsuite.databinding.FragmentBookmarkListsBinding
import app.ui.binding.LoginHintItemBinding
import de.renmeno.mobile.travelsuite.ui.bookmark.bookmarkLists.elements.BookmarkListItemVH
import de.renmeno.mobile.travelsuite.ui.bookmark.bookmarkLists.elements.LoginHintItem
import de.renmeno.mobile.travelsuite.ui.bookmark.bookmarkLists.elements.LoginHintItemVH
import de.renmeno.mobile.travelsuite.ui.bookmark.bookmarkLists.elements.NewBookmarkListItem
import de.renmeno.mobile.travelsuite.ui.bookmark.bookmarkLists.elements.NewBookmarkListVH
import de.renmeno.mobile.travelsuite.ui.bookmark.bookmarksMap.BookmarkPoisMapActivity
import de.renmeno.mobile.travelsuite.ui.bookmark.newBookmarkList.NewBookmarkListActivity
import de.renmeno.mobile.travelsuite.ui.main.MainActivity
import de.renmeno.mobile.travelsuite.ui.main.MainActivityPage
import de.renmeno.mobile.travelsuite.ui.main.MainFragment
import de.renmeno.mobile.travelsuite.ui.offlineMode.elements.OfflineModeItem
import de.renmeno.mobile.travelsuite.ui.offlineMode.elements.OfflineModeVH
import de.renmeno.mobile.travelsuite.ui.user.LoginHintSpaceDecoration
import de.renmeno.mobile.travelsuite.util.androidPlatform.view.recyclerView.onMinItemCount
import de.renmeno.mobile.travelsuite.util.swipe.PartialSwipeCallback
import de.renmeno.mobile.travelsuite.ui.shared.swipe.SimpleSwipeActionButton
import de.renmeno.mobile.travelsuite.util.swipe.SwipeActionDrawable
import de.renmeno.mobile.travelsuite.util.deeplink.DeeplinkData
import de.renmeno.mobile.travelsuite.util.androidPlatform.activity.TripsAppBaseActivity
import app.resources6.ColorIds
import app.resources6.DimenIds
import de.renmeno.mobile.travelsuite.databinding.ExploreListItemBinding
import de.renmeno.mobile.travelsuite.util.extensions.switchToYellowStatusBar
import app.util.dpToPx
import app.util.observeOnGroup
import app.util.onNextLayout
import extensions.registerForResult
import app.util.setPaddings
import javax.inject.Inject
import kotlin.math.min
import app.ui.adapter.DelegateAdapter
import builder.AdapterBuilder
import recycler.registerViewBindingHolder
import app.listing.ExploreListItem
import app.listing.ListItemViewHolder
import app.security.bindSingle
import extensions.sortItems
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import androidx.recyclerview.widget.ItemTouchHelper

@AndroidEntryPoint
class BookmarkListsFragment : BookmarkListsHiltFragment(FragmentBookmarkListsBinding::inflate), MainFragment {

    /**
     * The owner is the fragment itself, so the view model and its hidden-pending-delete state live
     * exactly as long as this fragment.
     */
    val viewModel: BookmarkListsViewModel by viewModels(
        ownerProducer = { this }
    )

    /**
     * Set by the main screen's paging; adaptStatusBar reads it so the status bar colour changes
     * only while this page is the selected one.
     */
    override var isSelected: Boolean = false

    @Inject
    lateinit var offlineModeManager: OfflineModeManager

    @Inject
    lateinit var coachmarkManager: CoachmarkManager

    @Inject
    lateinit var userDataManager: UserDataManager

    @Inject
    lateinit var ratingHintManager: RatingHintManager

    /**
     * Both launchers are created as fields during construction, so they already exist whenever a
     * click or deep link starts one of the screens.
     */
    private val newBookmarkLauncher = registerForResult(::newBookmarkCallback)

    private val bookmarkPoisMaplauncher = registerForResult(::bookmarkPoisMapCallback)

    /**
     * Undo action of the delete snackbar: a negative position from the view model means nothing
     * was restored, so there is no scroll; e.g. a return of 3 scrolls the list to row 3.
     */
    private val snackbarAction: (View) -> Unit = {
        viewModel.returnDeletedPlanToScreen().takeIf { it >= 0 }?.let {
            binding.rvPlans.smoothScrollToPosition(it)
        }
    }

    /**
     * Each registration binds one item class to its binding and view holder, so the adapter
     * chooses the row layout from the runtime type of each item in its data.
     */
    private val adapter: DelegateAdapter = AdapterBuilder(4)
        .registerViewBindingHolder<BookmarkListItem, ElementFavoritesListItemBinding>(ElementFavoritesListItemBinding::inflate) {
            BookmarkListItemVH(it, ::openPlan)
        }
        .registerViewBindingHolder<ExploreListItem, ExploreListItemBinding>(ExploreListItemBinding::inflate) {
            ListItemViewHolder(it)
        }
        .registerViewBindingHolder<NewBookmarkListItem, ElementFavoritesNewListItemBinding>(ElementFavoritesNewListItemBinding::inflate) {
            NewBookmarkListVH(it, ::showNewPlanActivity)
        }
        .registerViewBindingHolder<LoginHintItem, LoginHintItemBinding>(LoginHintItemBinding::inflate) {
            // The login hint only acts when the hosting activity is a TripsAppBaseActivity;
            // otherwise the tap does nothing.
            LoginHintItemVH(it) {
                (baseActivity as? TripsAppBaseActivity<*>)?.loginWithUserDataMigration()
            }
        }
        .registerViewBindingHolder<OfflineModeItem, ElementSharedOfflineModeVhBinding>({ inflater, parent -> ElementSharedOfflineModeVhBinding.bind(inflater.inflate(R.layout.element_shared_offline_mode_vh, parent, false)) }) {
            // The first callback retries by reloading the lists; the second moves the main
            // activity to the Travel page, and does nothing under any other host.
            OfflineModeVH(it, {
                viewModel.loadPlans()
            }) {
                (baseActivity as? MainActivity)?.switchToPage(MainActivityPage.Travel)
            }
        }
        .build()

    /**
     * Called from onSelected and onViewCreated, but only takes effect while this page is selected
     * and attached to an activity.
     */
    private fun adaptStatusBar() {
        if (isSelected) {
            activity?.let {
                it.switchToYellowStatusBar()
            }
        }
    }

    private fun bookmarkPoisMapCallback(activityResult: ActivityResult) {
        when {
            // result code 5 hands back a list that has to be deleted
            activityResult.resultCode == 5 -> {
                // The returned list goes through the same snackbar flow as a swipe delete, so it
                // can still be restored; every other result code is ignored.
                deletePlan(activityResult.data?.extras?.getSerializable("PLAN_EXTRA") as BookmarkListItem)
            }
            else -> Unit
        }
    }

    /**
     * Forces the soft keyboard hidden for this window, since the new-list screen may return with
     * it still open.
     */
    private fun hideKeyboard() {
        activity?.window?.run {
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        }
    }

    /**
     * The result code is not inspected, so the lists reload whether a list was created or the
     * screen was cancelled.
     */
    private fun newBookmarkCallback(activityResult: ActivityResult) {
        hideKeyboard()
        viewModel.loadPlans()
    }

    private fun openPlan(bookmarkList: BookmarkListItem) {
        // Opens only while attached; the map launcher routes the map screen's result back to
        // bookmarkPoisMapCallback.
        context?.let {
            BookmarkPoisMapActivity.show(activity, bookmarkList, bookmarkList.bookmarkKind, EventTrackingData.Bookmark, bookmarkPoisMaplauncher)
        }
    }

    /**
     * Returns true only when a coachmark was handed to the manager; it returns false with no
     * activity, a non-linear layout manager, no adapter data, no visible new-list entry, or when
     * another fragment is current.
     */
    private fun showNewBookmarkListCoachmark(): Boolean {
        val context = activity ?: return false
        val layoutManager = binding.rvPlans.layoutManager as? LinearLayoutManager ?: return false
        val first = layoutManager.findFirstVisibleItemPosition()
        val last = layoutManager.findLastVisibleItemPosition()
        val adapter = adapter.data ?: return false

        // Only the visible range is searched, clamped to the data size; e.g. first 2, last 6, size
        // 5 gives subList(2, 5), and a match at index 1 maps back to position 3, while no match
        // leaves -1 and the lookup below yields no view.
        val newBookmarkListPosition = adapter.subList(first, min(last + 1, adapter.size)).indexOfFirst { it is NewBookmarkListItem }.let { if (it >= 0) first + it else it }
        val viewByPosition = layoutManager.findViewByPosition(newBookmarkListPosition)

        val pointerOffset = 0f
        val textToDisplay = R.string.coachmark_bookmark_new_list_text
        val cornerRadius = dpToPx(10).toFloat()

        val highlightPadding = Pair(dpToPx(8), 0)
        val buttonText = StringResources.core_couchmark_button_text_confirm
        // The highlight starts one horizontal padding to the right of the view's screen position
        // and is narrowed by twice that padding; if 8dp is 24px, a view at x 0 and 400px wide
        // gives x 24 and width 352.
        val coachmark = viewByPosition?.takeIf { app.util.ViewHelpers.isShownOnScreen(it) }?.let {
            val (x, y) = app.util.ViewHelpers.locationOnScreen(it)
            val pairX = x + highlightPadding.first - pointerOffset
            val pairY = y + highlightPadding.second - pointerOffset
            RoundedCoachmark(
                centeredHighlightedViewPosition = Pair(pairX.toFloat(), pairY.toFloat()),
                highlightTargetWithPadding = Pair(it.measuredWidth - highlightPadding.first * 2, it.measuredHeight - highlightPadding.second * 2),
                cornerRadius = cornerRadius,
                textToDisplay = textToDisplay,
                buttonText = buttonText
            )
        }

        coachmark?.let {
            // Shown only while the main activity is displaying this fragment, so the coachmark
            // never covers another tab.
            if ((context as? MainActivity)?.currentFragment is BookmarkListsFragment) {
                coachmarkManager.showCoachmarks(context, listOf(coachmark))
            } else {
                return false
            }
        } ?: return false

        return true
    }

    private fun showNewPlanActivity() {
        NewBookmarkListActivity.show(activity, launcher = newBookmarkLauncher)
    }

    /**
     * The manager receives a trigger wrapping showNewBookmarkListCoachmark and decides when that
     * lambda runs.
     */
    private fun triggerCoachmarks() {
        coachmarkManager.getDefinedCoachmarkTrigger(DefinedCoachmarkTrigger.BOOKMARK_NEW_LIST_COACHMARK) {
            showNewBookmarkListCoachmark()
        }.let {
            coachmarkManager.triggerCoachmark(it)
        }
    }

    /**
     * Used by swipe delete and by the map screen's result; nothing happens when the fragment is
     * detached.
     */
    fun deletePlan(favorites: BookmarkListItem) {
        context?.let { context ->

            val snackbarTextColor = androidx.core.content.ContextCompat.getColor(context, ColorIds.adac_yellow)

            // A duration of 0 equals Snackbar.LENGTH_LONG.
            val duration = 0
            val bar = Snackbar.make(binding.fabAddPlan, getString(R.string.favorite_item_actionSheet_deleted_message, favorites.getTitle(context)), duration)

            val listener = object : BaseTransientBottomBar.BaseCallback<Snackbar>() {
                override fun onShown(transientBottomBar: Snackbar?) {
                    // Hiding the list only when the snackbar appears keeps the screen and the
                    // pending delete in step with what the user sees.
                    viewModel.removePlanFromScreen(favorites)
                }

                override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                    // onDismissed fires for every dismissal reason, including after the undo
                    // action, so deleteRemovedPlan is also reached after returnDeletedPlanToScreen
                    // has run.
                    viewModel.deleteRemovedPlan()
                }
            }
            bar.addCallback(listener)

            ((bar.view as ViewGroup).getChildAt(0) as SnackbarContentLayout)
                .actionView
                .setTextColor(snackbarTextColor)

            // The action label is set after the action text has been recoloured, and the snackbar
            // is shown last so the callback is attached before onShown can fire.
            bar.setAction(R.string.favorite_item_actionSheet_return, snackbarAction)
            bar.show()
        }
    }

    /**
     * Only bookmark deep links that carry a list name are handled; the name is mapped to a kind,
     * and after the view is ready a single emission of getPlan opens the plan if it has data.
     */
    override fun handleDeeplink(deeplinkData: DeeplinkData, appOpenInBackground: Boolean) {
        if (deeplinkData is DeeplinkData.BookmarkDeepLinkData) {
            deeplinkData.bookmarkListName?.let {
                val bookmarkKind = BookmarkKind.fromString(deeplinkData.bookmarkListName)
                onViewReady {
                    bindSingle(viewModel.getPlan(bookmarkKind), { dispatcher ->
                        dispatcher.data?.let {
                            openPlan(it)
                        }
                    })
                }
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Side padding is reapplied because the dimension can resolve to a different value in the
        // new configuration.
        binding.rvPlans.setPaddings(DimenIds.margin_side_default, null)
    }

    override fun onDeselected() {
        // Adds nothing beyond the base behaviour.
        super.onDeselected()
    }

    override fun onFirstTimeSelected() {
        super.onFirstTimeSelected()
        // Lists load on first selection, not at view creation, and wait until the view exists so
        // the observer is attached.
        onViewReady {
            viewModel.loadPlans()
        }
    }

    override fun onReselected() {
        // Tapping the already selected tab scrolls back to the first row.
        binding.rvPlans.smoothScrollToPosition(0)
    }

    override fun onResume() {
        super.onResume()
        // Waits until the adapter has at least one item and then for the next layout, so visible
        // positions exist when showNewBookmarkListCoachmark searches them.
        adapter.onMinItemCount(1) {
            binding.rvPlans.onNextLayout { triggerCoachmarks() }
        }
    }

    override fun onSelected() {
        super.onSelected()
        onViewReady {
            // Screen tracking also waits for the view, because selection can come before view
            // creation.
            trackScreen(TrackingScreen.HomeBookmarks)
        }
        adaptStatusBar()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.parent.observeOnGroup(baseActivity)
        binding.toolbar.setToolbarTitle(R.string.home_navigation_title_favorites)

        binding.fabAddPlan.setOnClickListener {
            showNewPlanActivity()
        }

        binding.rvPlans.adapter = adapter
        binding.rvPlans.addItemDecoration(LoginHintSpaceDecoration())

        // swipe
        val partialSwipeHelper: PartialSwipeCallback = object : PartialSwipeCallback(requireContext(), binding.rvPlans) {
            // Adds a single red delete button 90dp wide; its listener receives the adapter
            // position of the swiped row.
            override fun instantiateUnderlayButton(viewHolder: RecyclerView.ViewHolder, swipeActionDrawableButtons: MutableList<SwipeActionDrawable>) {
                val deleteButtonText = getString(R.string.favorite_item_swipe_delete)
                val eventButtonDeleteListener = { position: Int ->
                    val deletedItem = adapter.data[position] as? BookmarkListItem
                    if (deletedItem != null) {
                        // The row is redrawn first so it slides back into place while the snackbar
                        // flow hides it from the list.
                        binding.rvPlans.adapter?.notifyItemChanged(position)
                        deletePlan(deletedItem)
                    }
                }
                swipeActionDrawableButtons.add(
                    SimpleSwipeActionButton(
                        requireContext(),
                        deleteButtonText,
                        dpToPx(90),
                        androidx.core.content.ContextCompat.getColor(requireContext(), ColorIds.closed_red),
                        eventButtonDeleteListener
                    )
                )
            }

            // Only custom lists can be swiped; built-in kinds and every other item type return
            // false.
            override fun isSwipeSupported(adapterPos: Int): Boolean {
                return (adapter.data[adapterPos] as? BookmarkListItem)?.bookmarkKind == BookmarkKind.CUSTOM
            }
        }

        val itemTouchHelper = ItemTouchHelper(partialSwipeHelper)
        itemTouchHelper.attachToRecyclerView(binding.rvPlans)

        // Errors go to the error's own handler. Offline with an offline notice hides the add
        // button, and online with explore items shows it. Every other case leaves the button as it
        // was, and in all non-error cases the items are passed to the adapter.
        viewModel.displayItems.observe(viewLifecycleOwner) {
            if (!it.hasError()) {
                if (offlineModeManager.offlineState.isOffline() && it.data!!.any { it is OfflineModeItem }) {
                    binding.fabAddPlan.hide()
                } else {
                    if (offlineModeManager.offlineState.isOffline()) {
                        Unit
                    } else if (it.data!!.any { it is ExploreListItem }) {
                        binding.fabAddPlan.show()
                    }
                }
                // sortItems receives the whole new item list on each emission.
                it.data?.let { items -> adapter.sortItems(items) }
            } else {
                it.error!!.handle(this)
            }
        }

        // Also applied here because the page can already be selected before its view is created.
        adaptStatusBar()
    }

    companion object
}

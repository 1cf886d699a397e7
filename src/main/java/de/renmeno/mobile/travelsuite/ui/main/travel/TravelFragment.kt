/*
 * Shows the user's trips in a RecyclerView on a main-screen tab, with a typed adapter that picks a
 * view holder by item class (trip, empty state, header, online hint, new-trip row). The view
 * model's displayItems drives the screen: each emission sets the add button, shows or hides the
 * empty state, diffs the adapter and may scroll to a trip that was just added. New trips start in
 * SearchActivity and EditTripActivity. Their results come back through onActivityResult, which
 * reloads trips, removes one or stores the new trip id that the next list layout scrolls to. A
 * bottom sheet per trip offers edit, delete and offline actions, and after each resume a coachmark
 * can point at the first visible trip card.
 */
package de.renmeno.mobile.travelsuite.ui.main.travel

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.app.design.widgets.Coachmark
import core.base.ui.adapter.TypedViewHolder
import core.base.ui.adapter.TypedViewHolderAdapter
import core.base.ui.adapter.TypedViewHolderFactory
import com.google.android.material.card.MaterialCardView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import de.renmeno.mobile.travelsuite.R
import de.renmeno.mobile.travelsuite.data.coachmark.CoachmarkManager
import de.renmeno.mobile.travelsuite.data.coachmark.DefinedCoachmarkTrigger
import de.renmeno.mobile.travelsuite.data.geocoding.GeocodingSearchType
import de.renmeno.mobile.travelsuite.data.tracking.TripTracker
import de.renmeno.mobile.travelsuite.data.trips.TripsManager
import de.renmeno.mobile.travelsuite.data.trips.models.TripModelData
import de.renmeno.mobile.travelsuite.data.userdata.UserDataManager
import de.renmeno.mobile.travelsuite.logic.trips.TripsProviderViewModel
import de.renmeno.mobile.travelsuite.ui.base.BaseInjectableFragment
import de.renmeno.mobile.travelsuite.ui.gallery.GalleryEmbedded
import de.renmeno.mobile.travelsuite.ui.main.MainActivity
import de.renmeno.mobile.travelsuite.ui.main.MainFragment
import de.renmeno.mobile.travelsuite.ui.main.travel.newtrip.EditTripActivity
import de.renmeno.mobile.travelsuite.ui.search.SearchActivity
import de.renmeno.mobile.travelsuite.ui.shared.EmptyStateHolder
import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.BottomSheetActionItem
import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.BottomSheetDialog
import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.BottomSheetItem
import de.renmeno.mobile.travelsuite.ui.shared.elements.EmptyStateItem
import de.renmeno.mobile.travelsuite.ui.shared.elements.EmptyStateVH
import de.renmeno.mobile.travelsuite.ui.shared.rvsticky.TypedViewHolderRvHeadersDecoration
import de.renmeno.mobile.travelsuite.ui.shared.transition.CustomSharedElementCallback
import de.renmeno.mobile.travelsuite.ui.shared.transition.handleTripActivityReenter
import de.renmeno.mobile.travelsuite.ui.trips.TripDetailActivity
import de.renmeno.mobile.travelsuite.ui.trips.offline.TripOfflineDownloadActivity
import de.renmeno.mobile.travelsuite.ui.trips.offline.TripOfflineMapPreviewActivity
import de.renmeno.mobile.travelsuite.util.deeplink.DeeplinkType
import de.renmeno.mobile.travelsuite.util.extensions.hideKeyboard
import de.renmeno.mobile.travelsuite.util.extensions.addStatusBarOffsetAsPadding
import de.renmeno.mobile.travelsuite.util.extensions.observeOnce
import de.renmeno.mobile.travelsuite.util.extensions.onLayoutCallback
import de.renmeno.mobile.travelsuite.util.extensions.onMinItemCount
import de.renmeno.mobile.travelsuite.util.extensions.setPaddingDimen
import de.renmeno.mobile.travelsuite.util.extensions.switchToYellowStatusBar
import de.renmeno.mobile.travelsuite.util.transitions.TransitionHelper
import app.util.ViewHelpers
import javax.inject.Inject

class TravelFragment : BaseInjectableFragment(R.layout.fragment_main_travel), MainFragment {

	@Inject lateinit var tripsManager: TripsManager
	@Inject lateinit var userDataManager: UserDataManager
	@Inject lateinit var coachmarkManager: CoachmarkManager

	@Inject lateinit var viewModel: TripsProviderViewModel

	/**
	 * One instance is passed to handleTripActivityReenter from both onActivityReenter and the
	 * result fallback, so both paths share the same shared-element state.
	 */
	val sharedElementCallback = CustomSharedElementCallback()

	/**
	 * Set from the TRIP_ID_EXTRA of result 34953 and read by the layout callback in the
	 * displayItems observer, which scrolls to that trip and resets it to null so later emissions
	 * do not scroll again; null means no pending scroll.
	 */
	var newAddedTripId: String? = null

	override val titleRes = R.string.home_navigation_title_travel

	override var isSelected: Boolean = false

	/**
	 * Built once with the fragment. Items are typed Any so displayItems can mix models. Trip rows
	 * call back into showTripOptions and openTripDetails, and the new-trip row calls createTrip.
	 */
	val adapter = TypedViewHolderAdapter.Builder<Any>().apply {
		addFactory(object: TypedViewHolderFactory<TripModelData>(TripModelData::class.java) {
			override fun build(parent: ViewGroup): TypedViewHolder<TripModelData> = TripsListItemVH(parent).apply {
				setMoreInfoClickCallback { showTripOptions(it) }
				setTripClickCallback { v, m -> openTripDetails(v, m) }
			}
		})

		addFactory(object: TypedViewHolderFactory<EmptyStateItem>(EmptyStateItem::class.java) {
			override fun build(parent: ViewGroup) = EmptyStateVH(parent)
		})

		addFactory(object: TypedViewHolderFactory<TripListHeaderData>(TripListHeaderData::class.java) {
			override fun build(parent: ViewGroup) = TripsListHeaderVH(parent)
		})

		addFactory(object: TypedViewHolderFactory<OnlineTripsHintItem>(OnlineTripsHintItem::class.java) {
			override fun build(parent: ViewGroup) = OnlineTripsHintVH(parent)
		})

		addFactory(object: TypedViewHolderFactory<TripListNewTripData>(TripListNewTripData::class.java) {
			override fun build(parent: ViewGroup) = TripsListNewTripVH(parent, ::createTrip)
		})
	}.build()

	override fun handleDeeplink(deeplinkType: DeeplinkType, deeplinkData: Map<String, String>) {
		// Only deeplinks carrying an id are handled. The work waits for onViewReady, so a deeplink
		// that arrives before the view exists still opens the trip, and nothing happens while
		// detached from an activity.
		if(deeplinkData.containsKey("id")) {
			onViewReady {
				activity?.let {
					TripDetailActivity.showFromDeeplink(it, deeplinkType, deeplinkData)
				}
			}
		}
	}

	override fun onActivityReenter(resultCode: Int, data: Intent?) {
		handleTripActivityReenter(this, data, requireView().findViewById(R.id.rvTrips), sharedElementCallback)
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		when(requestCode) {
			// On OK the picked search item opens EditTripActivity. On cancel only the typed search
			// term is tracked, and any other result code is ignored.
			24863 -> {
				if(resultCode == Activity.RESULT_OK) {
					SearchActivity.pickedPoiData(requestCode, resultCode, data)?.let {
						EditTripActivity.show(activity, it.searchItem)
					}
				}

				if(resultCode == Activity.RESULT_CANCELED) {
					SearchActivity.getSearchTerm(requestCode, resultCode, data)?.let {
						TripTracker.trackTripSearchCancel(it)
					}
				}
			}

			// Hides the keyboard and reloads trips, so the list reflects whatever the returning
			// screen changed.
			8643 -> {
				hideKeyboard()
				viewModel.loadTrips()
			}

			9371 -> {
				when(resultCode) {
					// result code 5 hands back a trip that is to be removed
					5 -> {
						// With no data intent nothing is removed.
						data?.let {
							(it.getSerializableExtra("TRIP_EXTRA") as TripModelData).let { trip ->
								viewModel.removeTrip(trip)
							}
						}
					}
					else -> {
						// The reenter handling runs here only when TransitionHelper reports no
						// transition support, with the same arguments used in onActivityReenter.
						if(!TransitionHelper.isTransitionSupported()) {
							handleTripActivityReenter(this, data, requireView().findViewById(R.id.rvTrips), sharedElementCallback)
						}
					}
				}
			}

			34953 -> {
				// The id is stored before loadTrips, so it is already set when the reloaded list
				// is laid out and the observer scrolls to it.
				newAddedTripId = data?.extras?.getString("TRIP_ID_EXTRA")
				hideKeyboard()
				viewModel.loadTrips()
			}

			else -> super.onActivityResult(requestCode, resultCode, data)
		}
	}

	override fun onConfigurationChanged(newConfig: Configuration) {
		super.onConfigurationChanged(newConfig)

		// Reapplies the side padding so the list uses the dimension as resolved for the new
		// configuration.
		view?.findViewById<RecyclerView?>(R.id.rvTrips)?.setPaddingDimen(R.dimen.margin_side_default)
	}

	override fun onDeselected() {
		super<MainFragment>.onDeselected()
	}

	override fun onFirstTimeSelected() {
		super<MainFragment>.onFirstTimeSelected()

		// The first selection of the tab loads trips, deferred until the view exists.
		onViewReady {
			viewModel.loadTrips()
			clearDisposable()
		}
	}

	override fun onReselected() {
		// Selecting the tab again scrolls the list back to the top.
		view?.findViewById<RecyclerView?>(R.id.rvTrips)?.smoothScrollToPosition(0)
	}

	override fun onResume() {
		super.onResume()
		// Runs on every resume; triggerCoachmark waits for items and a layout pass itself.
		triggerCoachmark()
	}

	override fun onSelected() {
		super<MainFragment>.onSelected()

		onViewReady {
			// Counts only trip models, not headers or hints. For example, [header, trip, trip,
			// new-trip row] tracks 2, and missing data tracks 0.
			viewModel.displayItems.observeOnce(this) { titemsOption ->
				TripTracker.trackTripShown(titemsOption?.data?.filterIsInstance<TripModelData>()?.size ?: 0)
			}
		}

		// Also called from onViewCreated; adaptStatusBar does nothing unless the tab is selected.
		adaptStatusBar()
	}

	override fun onDestroyView() {
		super.onDestroyView()

	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		requireView().findViewById<CoordinatorLayout?>(R.id.parent)?.addStatusBarOffsetAsPadding(baseActivity)

		requireView().findViewById<FloatingActionButton?>(R.id.fabAddTrip)?.setOnClickListener { createTrip() }
		// The layout must contain the empty state view. The add button and the empty state button
		// both start the same createTrip flow.
		requireView().findViewById<EmptyStateHolder?>(R.id.emptyState)!!.setOnButton1ClickListener { createTrip() }

		requireView().findViewById<RecyclerView?>(R.id.rvTrips)?.let {
			it.adapter = adapter
		}

		// Sticky headers are drawn with element_trip_list_header, titled from the
		// TripListHeaderData text resource, and left empty for any other item.
		requireView().findViewById<RecyclerView?>(R.id.rvTrips)?.addItemDecoration(
			TypedViewHolderRvHeadersDecoration.with(
				adapter,
				{ _ -> R.layout.element_trip_list_header },
				{ v, m -> v.findViewById<AppCompatTextView?>(R.id.tvHeaderTitle)?.text =
						(m as? TripListHeaderData)?.let { context?.getString(it.textRes) }.orEmpty()
				}
			)
		)

		// Bound to viewLifecycleOwner, so the observer stops when the view is destroyed and a
		// recreated view registers a fresh one.
		viewModel.displayItems.observe(viewLifecycleOwner) {

			// The button state follows offlineMode on every emission, including failed ones.
			if(viewModel.offlineMode) {
				requireView().findViewById<FloatingActionButton?>(R.id.fabAddTrip)!!.i(null, true)
			} else {
				requireView().findViewById<FloatingActionButton?>(R.id.fabAddTrip)!!.o(null, true)
			}

			if(!it.failed) {
				// A successful result is expected to carry data, and a failed one an exception.
				val items = it.data!!
				if (items.isEmpty()) {
					requireView().findViewById<EmptyStateHolder?>(R.id.emptyState)?.show(true)
				} else {
					requireView().findViewById<EmptyStateHolder?>(R.id.emptyState)?.hide(true)
				}

				// The first lambda decides item identity and the second decides content. Trips
				// match by refId, so an edited trip updates in place. Any two new-trip rows match,
				// since only one is expected. Other items match by equality.
				adapter.updateItems(
					items,
					{ item1, item2 ->
						if(item1 is TripModelData && item2 is TripModelData) {
							item1.refId == item2.refId
						} else if(item1 is TripListNewTripData && item2 is TripListNewTripData) {
							true
						} else {
							item1 == item2
						}

					},
					{ item1, item2 -> item1 == item2 }
				)

				// Waits for layout so positions reflect the new items. indexOfFirst gives -1 when
				// the trip is absent and null comes from missing items, and both become position
				// 0.
				requireView().findViewById<RecyclerView?>(R.id.rvTrips)!!.onLayoutCallback {
					if(newAddedTripId != null) {
						adapter.items?.indexOfFirst { it is TripModelData && it.refId == newAddedTripId }.also {
							requireView().findViewById<RecyclerView?>(R.id.rvTrips)!!.smoothScrollToPosition(maxOf(0, it ?: 0))
							newAddedTripId = null
						}
					}
				}
			} else {
				it.exception!!.showAlertDialog(this)
			}
		}

		adaptStatusBar()
	}

	/**
	 * Reads the gallery state from the tapped row's embedded gallery. The last argument is true
	 * only when the gallery's current view holder is fully visible inside rvTrips, and false when
	 * there is no view holder.
	 */
	fun openTripDetails(f: View, tripData: TripModelData) {
		val viewHolder = f.findViewById<GalleryEmbedded?>(R.id.rvTripGallery)!!.currentViewHolder
		val refId = tripData.refId

		TripDetailActivity.showFromGallery(
			refId,
			activity,
			f.findViewById<GalleryEmbedded?>(R.id.rvTripGallery)!!.galleryItem,
			f.findViewById<GalleryEmbedded?>(R.id.rvTripGallery)!!.currentMediaItem,
			viewHolder,
			tripData,
			viewHolder?.itemView?.run {
				ViewHelpers.isFullyVisibleIn(this, requireView().findViewById<RecyclerView?>(R.id.rvTrips)!!)
			} ?: false
		)
	}

	fun adaptStatusBar() {
		// Guarded so a tab that is not shown leaves the status bar and action bar alone.
		if(isSelected) {
			activity?.switchToYellowStatusBar()
			baseActivity?.supportActionBar?.show()
		}
	}

	fun createTrip() {
		// The result of the search comes back through onActivityResult.
		TripTracker.trackTripAddTrip()
		SearchActivity.show(this, placeholder = getString(R.string.explore_search_placeholder), searchType = GeocodingSearchType.TRIPS)
	}

	fun editTrip(trip: TripModelData) {
		EditTripActivity.show(activity, trip.refId)
	}

	fun showTripOptions(trip: TripModelData) {
		// Edit and delete are always offered, and offline actions are inserted ahead of them.
		val items = mutableListOf<BottomSheetItem>(
			BottomSheetActionItem.EDIT_TRIP,
			BottomSheetActionItem.DELETE_TRIP
		)

		// The offline status ordinal picks the extra entries. For example, ordinal 1 while online
		// gives [remove offline, update offline, edit, delete], while in offline mode it gives
		// [remove offline, edit, delete]. A null offlineDiff leaves only edit and delete.
		when(trip.offlineDiff?.status?.ordinal) {
			0 -> {
				items.add(0, BottomSheetActionItem.REMOVE_OFFLINE_TRIP)
			}

			1, 2, 3 -> {
				items.add(0, BottomSheetActionItem.REMOVE_OFFLINE_TRIP)

				if(!viewModel.offlineMode) {
					items.add(1, BottomSheetActionItem.UPDATE_OFFLINE_TRIP)
				}
			}

			4 -> {
				items.add(0, BottomSheetActionItem.DOWNLOAD_OFFLINE_TRIP)
			}

			else -> Unit
		}
		BottomSheetDialog.show(childFragmentManager, items) {
			when(it) {
				BottomSheetActionItem.EDIT_TRIP -> {
					editTrip(trip)
				}

				BottomSheetActionItem.DELETE_TRIP -> {
					showTripDeleteConfirmationDialog(trip)
				}

				BottomSheetActionItem.DOWNLOAD_OFFLINE_TRIP -> {
					TripTracker.trackTripDownload()
					TripOfflineMapPreviewActivity.show(requireActivity(), trip.refId, trip)
				}

				BottomSheetActionItem.REMOVE_OFFLINE_TRIP -> {
					showOfflineTripDeleteConfirmationDialog(trip)
				}

				BottomSheetActionItem.UPDATE_OFFLINE_TRIP -> {
					// With no added segments the download starts directly; otherwise the map
					// preview is shown first.
					if(trip.offlineDiff?.addedSegments.isNullOrEmpty()) {
						TripOfflineDownloadActivity.show(requireActivity(), trip.refId, trip)
					} else {
						TripOfflineMapPreviewActivity.show(requireActivity(), trip.refId, trip)
					}
				}
			}
		}
	}

	fun showTripDeleteConfirmationDialog(trip: TripModelData) {
		baseActivity?.showAlertDialog(
			getString(R.string.trip_delete_dialog_title, trip.tripTitle),
			getString(R.string.trip_delete_description),
			getString(R.string.trip_delete_confirm),
			getString(R.string.button_cancel),
			{
				// Removal happens only on confirmation; cancel does nothing.
				viewModel.removeTrip(trip)
			},
			{
			}
		)
	}

	fun showOfflineTripDeleteConfirmationDialog(trip: TripModelData) {
		baseActivity?.showAlertDialog(
			getString(R.string.offline_trip_delete_dialog_title),
			getString(R.string.offline_trip_delete_description),
			getString(R.string.offline_trip_delete_confirm),
			getString(R.string.button_cancel),
			{
				// Drops only the trip's offline content, by refId, and tracks the deletion.
				tripsManager.removeTripOfflineContent(trip.refId).bind()
				TripTracker.trackTripOfflineDelete()
			},
			{
			}
		)
	}

	// Returns false while the list has no linear layout manager, true once the coachmark was handled.
	fun showCoachmark(): Boolean {
		val lm =
			requireView().findViewById<RecyclerView?>(R.id.rvTrips)!!.layoutManager as? LinearLayoutManager
				?: return false
		val fvi = lm.findFirstVisibleItemPosition()
		val lvi = lm.findLastVisibleItemPosition()

		// The end index is clamped to the list size, so a stale last-visible position past the end
		// cannot overrun. With no items, or a first-visible position outside the list, true is
		// returned and the coachmark counts as handled.
		val visibleItems = adapter.items?.takeIf { fvi in it.indices }?.let { it.subList(fvi, minOf(lvi + 1, it.size)) } ?: return true
		val idx = visibleItems.indexOfFirst { it is TripModelData }
		if(idx < 0) {
			return true
		}

		// idx is relative to the visible slice, so fvi is added back to get the adapter position.
		// For example, fvi 3 with the first trip at idx 1 gives position 4.
		val tripView = lm.findViewByPosition(idx + fvi)?.findViewById<MaterialCardView?>(R.id.uiTripCard)

		// Without a card view to anchor to, no coachmark is built and the call still counts as
		// handled.
		val coachmark = Coachmark.fromView(tripView, null, R.string.coachmark_trip_details)
			?: return true

		(baseActivity as? MainActivity)?.takeIf { !it.isDrawerOpen && it.currentFragment is TravelFragment }
			?.let { coachmarkManager.showCoachmarks(it, listOf(coachmark)) }

		// True is also returned when the drawer is open or another fragment is current and nothing
		// was shown.
		return true
	}

	fun triggerCoachmark() {
		// Waits for at least one adapter item, then a layout pass, then hands the trip-detail
		// trigger, with showCoachmark as its callback, to coachmarkManager.
		view?.findViewById<RecyclerView?>(R.id.rvTrips)?.adapter?.onMinItemCount(1) {
			view?.findViewById<RecyclerView?>(R.id.rvTrips)?.onLayoutCallback {

				coachmarkManager.getDefinedCoachmarkTrigger(DefinedCoachmarkTrigger.TRIP_DETAIL_COACHMARK) {
					showCoachmark()
				}.let {
					coachmarkManager.triggerCoachmark(it)
				}
			}
		}
	}
}

/*
 * Runs the screen where a trip is created or edited. Launch extras pick one of three starts: a new
 * trip from a search result, a new trip from a bookmark, or loading an existing trip. That choice
 * goes to the injected EditTripViewModel, whose LiveData then drives the segment list, the date
 * picker for newly added segments and the final result. Save sends the displayed trip on to
 * EditTripTransportationActivity. An OK result under EXIT_REQUEST, or a tripEditDone emission,
 * ends in returnResult. Deeplinks stay locked from onCreate and onStart until onStop.
 */
package de.renmeno.mobile.travelsuite.ui.main.travel.newtrip

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import de.renmeno.mobile.travelsuite.databinding.ActivityEditTripBinding
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import common.android.util.ext.kotlin.activityStream
import common.android.util.ext.kotlin.extraOrDefault
import common.android.util.ext.kotlin.extraOrNull
import common.android.util.ext.kotlin.hideKeyboard
import app.security.putExtraPairs
import core.base.ui.adapter.TypedViewHolder
import core.base.ui.adapter.TypedViewHolderAdapter
import core.base.ui.adapter.TypedViewHolderFactory
import de.renmeno.mobile.travelsuite.data.condition.ConditionManager
import de.renmeno.mobile.travelsuite.data.condition.TripCreatedEvent
import de.renmeno.mobile.travelsuite.data.favorites.model.BookmarkModelData
import de.renmeno.mobile.travelsuite.data.geocoding.BoundingBox
import de.renmeno.mobile.travelsuite.data.geocoding.GeocodingSearchType
import de.renmeno.mobile.travelsuite.data.geocoding.usesBbox
import de.renmeno.mobile.travelsuite.data.trips.models.TripSegment
import de.renmeno.mobile.travelsuite.logic.trips.EditTripViewModel
import de.renmeno.mobile.travelsuite.ui.base.BaseBindingActivity
import de.renmeno.mobile.travelsuite.ui.poi.overview.RecyclerViewMarginDimenDecoration
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.PoiSearchItemData
import de.renmeno.mobile.travelsuite.ui.search.SearchActivity
import de.renmeno.mobile.travelsuite.ui.shared.elements.LoadingItem
import de.renmeno.mobile.travelsuite.ui.shared.elements.LoadingVH
import de.renmeno.mobile.travelsuite.ui.trips.TripDetailActivity
import de.renmeno.mobile.travelsuite.util.deeplink.DeeplinkManager
import de.renmeno.mobile.travelsuite.util.extensions.addStatusBarOffsetAsPadding
import de.renmeno.mobile.travelsuite.util.extensions.randomId
import de.renmeno.mobile.travelsuite.util.extensions.setPaddingDimen
import de.renmeno.mobile.travelsuite.util.extensions.toInternalException
import de.renmeno.tourset.R
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_edit_trip.*
import kotlin.math.abs

class EditTripActivity : BaseBindingActivity<ActivityEditTripBinding>(R.layout.activity_edit_trip) {

    /**
     * Only the edit-mode show() puts EXTRA_TRIP_ID, so the other two launchers fall back to the
     * randomId() default here.
     */
    private var tripId: String by extraOrDefault(EXTRA_TRIP_ID, randomId())

    // new trip, or editing an existing one
    private var editExistingTrip: Boolean by extraOrDefault(EXTRA_EXISTING_TRIP, false)

    // search data to add to the trip
    private var searchDataToAdd: PoiSearchItemData? by extraOrNull(EXTRA_TRIP_ADD_SEARCH_DATA)
    /**
     * Only the bookmark launcher sets this. setData reads it only for a new trip that has no
     * search data.
     */
    private var bookmarkDataToAdd: BookmarkModelData? by extraOrNull(EXTRA_BOOKMARK_DATA)

    /**
     * Injected field used from onCreate onward, so injection has to happen before setData runs or
     * the lateinit access throws.
     */
    @Inject
    lateinit var editTripViewModel: EditTripViewModel
    @Inject
    lateinit var conditionManager: ConditionManager

    /**
     * Maps three item types to view holders: TripSegment rows with remove and date callbacks, the
     * trailing EditTripNewPoiItemData row, and the LoadingItem placeholder used while a bookmark
     * trip is being set up.
     */
    private val adapter: TypedViewHolderAdapter<Any> = TypedViewHolderAdapter.Builder<Any>()
        .addFactory(object : TypedViewHolderFactory<TripSegment>(TripSegment::class.java) {
            override fun build(parent: ViewGroup): TypedViewHolder<TripSegment> {
                return EditTripPoiItem(parent).apply {
                    // Removal goes through deleteTripPoi, which deletes only once the undo
                    // snackbar is shown.
                    setOnTripPoiRemove { tripSegmentViewData -> deleteTripPoi(tripSegmentViewData) }
                    setOnTripPoiDateSelect { tripSegment -> showDatePicker(tripSegment) }
                }
            }
        })
        .addFactory(object : TypedViewHolderFactory<EditTripNewPoiItemData>(EditTripNewPoiItemData::class.java) {
            override fun build(parent: ViewGroup): TypedViewHolder<EditTripNewPoiItemData> = EditTripNewPoiItem(parent).apply {
                val activity: Activity = this@EditTripActivity
                val type = GeocodingSearchType.TRIPS
                // The pick made in SearchActivity comes back through onActivityResult and
                // SearchActivity.pickedPoiData, where it becomes a new trip segment.
                setOnItemClick { SearchActivity.show(activity, placeholder = activity.getString(R.string.explore_search_placeholder), searchType = type) }
            }
        })
        .addFactory(object : TypedViewHolderFactory<LoadingItem>(LoadingItem::class.java) {
            override fun build(parent: ViewGroup): TypedViewHolder<LoadingItem> = LoadingVH(parent)
        })
        .build()

    /**
     * Keeps its own state across callbacks, so the title is disabled once on the way into a
     * collapse and re-enabled once on the return to full expansion.
     */
    private val appBarOffsetChangeListener = object : AppBarLayout.OnOffsetChangedListener {

        // -1 means not measured yet. The range is read from the layout on the first callback and
        // cached after that.
        private var scrollRange = -1
        // Flags that the collapse branch already ran, so repeated nonzero offsets don't disable
        // the title and hide the keyboard again.
        var keyboardHidden: Boolean = false
        // The selection is saved before disableTitleEdit moves the caret to 0, and it is put back
        // when the bar fully expands.
        private var previousSelectionStart: Int = 0
        private var previousSelectionEnd: Int = 0

        override fun onOffsetChanged(layout: AppBarLayout?, verticalOffset: Int) {
            // Any nonzero offset counts as collapsing. Only an offset of exactly 0, meaning fully
            // expanded, makes the title editable again.
            if (verticalOffset != 0) { // collapsing
                if (!keyboardHidden) {
                    previousSelectionStart = etTripName?.selectionStart ?: 0
                    previousSelectionEnd = etTripName?.selectionEnd ?: 0
                    disableTitleEdit()
                    hideKeyboard(this@EditTripActivity, etTripName)
                    keyboardHidden = true
                }
            } else {
                if (keyboardHidden) {
                    etTripName?.setSelection(previousSelectionStart, previousSelectionEnd)
                    enableTitleEdit()
                    keyboardHidden = false
                }
            }

            if (scrollRange == -1) {
                scrollRange = layout?.totalScrollRange ?: 0
            }
            // Shrinks the text linearly from 24 at offset 0 to 20 at full collapse. For example,
            // scrollRange 200 and offset -100 give 24 - 0.5 * 4 = 22.
            val newTextSize = 24f - (abs(verticalOffset).toFloat() / scrollRange.toFloat()) * 4f
            etTripName?.setTextSize(newTextSize)

            // scroll to start when appbar is fully collapsed
            if (scrollRange + verticalOffset == 0) { // verticalOffset = -scrollRange, upon full collapse
                etScrollParent?.smoothScrollTo(0, 0)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Locked here and again in onStart, and released only in onStop.
        DeeplinkManager.lockDeeplinks()
        bind(activityStream(this))
        rootLayout.addStatusBarOffsetAsPadding(this)

        toolbar.setNavigationIcon(R.drawable.ic_close)
        setSupportActionBar(toolbar)
        showBackButton()

        toolbar.setOnClickListener { appBarLayout.d(true, true, true) }
        appBarLayout.a(appBarOffsetChangeListener)
        btSaveTrip?.setOnClickListener {
            // An invalid trip, or a displayTrip with no value, makes the click do nothing.
            if (editTripViewModel.isTripValid) {
                // if the title is empty, set the default one
                editTripViewModel.setDefaultTitleIfEmpty()
                editTripViewModel.displayTrip.value?.let { EditTripTransportationActivity.show(this, it, existingTrip = editExistingTrip) }
            }
        }

        // The adapter is attached before setData registers observers, so the first displayItems
        // emission already has a list to fill.
        binding.run {
            model = editTripViewModel
            rvEditTrips.adapter = adapter
            rvEditTrips.addItemDecoration(RecyclerViewMarginDimenDecoration(spacingRes = R.dimen.margin_rv_item_spacing))
        }

        setData()

        // Editing is enabled before the watcher is attached. After that, each edit sends the full
        // current title to changeTitle.
        enableTitleEdit()
        etTripName?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                s?.toString()?.let { editTripViewModel.changeTitle(it) }
            }
        })
    }

    /**
     * Makes the title read-only by clearing inputType and focusability and moving the caret to 0.
     * Callers that need the selection back must save it first, as the collapse branch does.
     */
    fun disableTitleEdit() {
        etTripName?.isCursorVisible = false
        etTripName?.setSelection(0)
        etTripName?.inputType = 0
        etTripName?.isFocusable = false
        etTripName?.isFocusableInTouchMode = false

        etScrollParent?.smoothScrollTo(0, 0)
        etScrollParent?.scrollTo(0, 0)
    }

    fun enableTitleEdit() {
        etTripName?.isCursorVisible = true
        // Restores an editable input type after disableTitleEdit set it to 0, then pulls focus
        // back into the field.
        etTripName?.inputType = 548865
        etTripName?.isFocusable = true
        etTripName?.isFocusableInTouchMode = true
        etTripName?.requestFocusFromTouch()
    }

    /**
     * Also closes any child activity started with EXIT_REQUEST, so it doesn't outlive this screen.
     */
    override fun finish() {
        finishActivity(EXIT_REQUEST)
        super.finish()
    }

    /**
     * EXIT_REQUEST returns the current trip only on RESULT_OK and ignores every other result code.
     * Any other request is offered to SearchActivity.pickedPoiData. A picked POI becomes a
     * segment, and everything else goes to super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == EXIT_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                editTripViewModel.displayTrip.value?.let { returnResult(it.refId, it.tripTitle) }
            }
        } else {
            val result = SearchActivity.pickedPoiData(requestCode, resultCode, data)
            if (result != null) {
                editTripViewModel.addTripSegment(result.searchItem)
            } else {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reapplies the side padding after a configuration change.
        rvEditTrips?.setPaddingDimen(R.dimen.margin_side_default)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's close icon arrives as android.R.id.home and finishes the screen. The super
        // result is still returned.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun setData() {
        // A non-null finished trip goes to returnResult. A null one finishes the screen with
        // RESULT_CANCELED.
        editTripViewModel.tripEditDone.observe(this, Observer { it?.let { returnResult(it.refId, it.tripTitle) } ?: setResult(RESULT_CANCELED).also { finish() } })
        editTripViewModel.newTripAdded.observe(this, Observer { showDatePicker(it) })

        editTripViewModel.displayItems.observe(this, Observer {
            // Works on a mutable copy and appends the add-destination row, so that row is always
            // last and is present even when there are no segments.
            val newList = it.toMutableList().also { it.add(EditTripNewPoiItemData()) }
            // The first lambda matches TripSegments by id, treats any two add rows as the same
            // item, and otherwise compares references. The second treats add rows as always equal
            // and otherwise uses equals. For example, a segment whose dates changed matches by id
            // but differs in content.
            adapter.updateItems(newList, { a, b -> if (a is TripSegment && b is TripSegment) a.id == b.id else a is EditTripNewPoiItemData && b is EditTripNewPoiItemData || a === b }, { a, b -> if (a is EditTripNewPoiItemData && b is EditTripNewPoiItemData) true else a == b })
        })

        // A new trip with search data is set up from it. A new trip with a bookmark is set up from
        // that. Every other case loads tripId, passing the search data as the initial destination
        // when there is any. For example, show(activity, null) for a new trip reaches the last
        // branch with the randomId() default. A bounding box is passed only when the feature
        // reports usesBbox.
        searchDataToAdd.let { tripInfo ->
            if (!editExistingTrip && tripInfo != null) {
                editTripViewModel.setupNewTripFromSearch(EditTripViewModel.InitialTripDestination(tripInfo.poi.name, tripInfo.poi.locationText, tripInfo.countryCode, tripInfo.poi.location, if (tripInfo.geocodeResultFeature.usesBbox) BoundingBox.fromBbox(tripInfo.geocodeResultFeature.bbox) else null))
            } else if (!editExistingTrip && bookmarkDataToAdd != null) {
                // A placeholder loading row is shown until the bookmark setup finishes. After
                // that, displayItems replaces it; if the setup fails, the error is shown instead.
                adapter.updateItems(listOf(LoadingItem()), { a, b -> a === b }, { a, b -> a == b })
                // Success needs no handler because the displayItems observer replaces the loading
                // row. A failure shows an alert whose callback finishes the activity.
                bind(editTripViewModel.setupNewTripFromBookmark(bookmarkDataToAdd!!), {}, {
                    it.toInternalException().showAlertDialog(this) { finish() }
                })
            } else {
                if (tripInfo != null) {
                    editTripViewModel.loadExistingTrip(tripId, EditTripViewModel.InitialTripDestination(tripInfo.poi.name, tripInfo.poi.locationText, tripInfo.countryCode, tripInfo.poi.location, if (tripInfo.geocodeResultFeature.usesBbox) BoundingBox.fromBbox(tripInfo.geocodeResultFeature.bbox) else null))
                } else {
                    editTripViewModel.loadExistingTrip(tripId)
                }
            }
        }
    }

    /**
     * Deletion is tied to the snackbar. The segment is removed when it is shown, and the undo
     * action calls returnDeletedTripPoiToList. The remembered deleted item is cleared on
     * dismissal, which also follows an undo click.
     */
    private fun deleteTripPoi(tripSegment: TripSegment) {
        val color = ContextCompat.getColor(this, R.color.adac_yellow)
        val snackbar = Snackbar.make(btSaveTripContainer, getString(R.string.trip_item_actionSheet_deleted_message, tripSegment.locationName), Snackbar.LENGTH_LONG).apply {
            a(object : BaseTransientBottomBar.BaseCallback<Snackbar>() {
                override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                    editTripViewModel.clearPreviousDeletedPoi()
                }

                override fun onShown(transientBottomBar: Snackbar?) {
                    editTripViewModel.deleteTripPoi(tripSegment)
                }
            })
            m(color)
            // The undo action puts the deleted segment back and scrolls to where it returned.
            setAction(R.string.trip_item_actionSheet_return, snackbarAction)
        }

        snackbar.n()
    }

    /**
     * Rebuilds the segment with every field copied except start and end. The id stays the same, so
     * updateTripSegment and the list diff still match it to its existing row.
     */
    private fun showDatePicker(tripSegment: TripSegment) = EditTripDatePicker.show(supportFragmentManager, tripSegment.startDate, tripSegment.endDate) { start, end ->
        editTripViewModel.updateTripSegment(TripSegment(tripSegment.id, tripSegment.locationName, tripSegment.country, tripSegment.countryCode, start, end, tripSegment.location, tripSegment.bbox, tripSegment.pois, tripSegment.shouldValidate))
    }

    /**
     * Scrolls only when the view model reports a position of 0 or more. A null or negative value
     * leaves the list where it is.
     */
    private val snackbarAction: (View) -> Unit = {
        editTripViewModel.returnDeletedTripPoiToList()?.let { if (it >= 0) rvEditTrips?.smoothScrollToPosition(it) }
    }

    /**
     * Only new trips track TripCreatedEvent and open TripDetailActivity from deeplink data. Both
     * modes then return RESULT_OK with TRIP_ID_EXTRA and TRIP_NAME_EXTRA and finish.
     */
    private fun returnResult(tripRefId: String?, tripName: String?) {
        if (!editExistingTrip) {
            conditionManager.trackEvent(TripCreatedEvent())
        }

        if (!editExistingTrip) { // editing should not show detail screen, opening it only for new trips
            DeeplinkManager.getDeeplinkDataForTrip(tripRefId).let { (deeplinkType, deepLinkId) ->
                TripDetailActivity.showFromDeeplink(this, deeplinkType, deepLinkId)
            }
        }

        val data = Intent().apply {
            putExtra("TRIP_ID_EXTRA", tripRefId)
            putExtra("TRIP_NAME_EXTRA", tripName)
        }

        setResult(Activity.RESULT_OK, data)
        finish()
    }

    override fun onStart() {
        // Locked before super.onStart so deeplinks stay blocked while this screen is visible.
        DeeplinkManager.lockDeeplinks()
        super.onStart()
    }

    override fun onStop() {
        // Released on stop, so deeplinks work again once the screen is in the background or
        // closed.
        DeeplinkManager.unlockDeeplinks()
        super.onStop()
    }

    companion object {
        private const val EXTRA_TRIP_ID = "EDIT_TRIP_ID"
        private const val EXTRA_EXISTING_TRIP = "EDIT_EXISTING_TRIP"
        /**
         * Request code matched in onActivityResult and in finish() for the transportation step.
         * EDIT_REQUEST and CREATE_REQUEST tag this screen's own launches.
         */
        private const val EXIT_REQUEST = 12643
        private const val EDIT_REQUEST = 8643
        private const val CREATE_REQUEST = 34953

        private const val EXTRA_TRIP_ADD_SEARCH_DATA = "EDIT_TRIP_ADD_SEARCH_DATA"
        private const val EXTRA_BOOKMARK_DATA = "EDIT_BOOKMARK_DATA"

        /**
         * Edit launcher: marks the trip as existing and passes its id plus optional search data
         * for an extra destination. A null activity launches nothing.
         */
        fun show(activity: Activity?, tripId: String?, tripInfo: PoiSearchItemData? = null) {
            if (activity == null) {
                return
            }
            val i = Intent(activity, EditTripActivity::class.java)
            i.putExtraPairs()
            i.putExtra(EXTRA_EXISTING_TRIP, true)
            i.putExtra(EXTRA_TRIP_ID, tripId)
            i.putExtra(EXTRA_TRIP_ADD_SEARCH_DATA, tripInfo)
            activity.startActivityForResult(i, EDIT_REQUEST)
        }

        /**
         * New-trip launcher from an optional search result, started with CREATE_REQUEST. A null
         * activity launches nothing.
         */
        fun show(activity: Activity?, tripInfo: PoiSearchItemData?) {
            if (activity == null) {
                return
            }
            val i = Intent(activity, EditTripActivity::class.java)
            i.putExtraPairs()
            i.putExtra(EXTRA_EXISTING_TRIP, false)
            i.putExtra(EXTRA_TRIP_ADD_SEARCH_DATA, tripInfo)
            activity.startActivityForResult(i, CREATE_REQUEST)
        }

        /**
         * New-trip launcher from a bookmark. setData shows a loading row until the bookmark setup
         * completes.
         */
        fun show(activity: Activity?, bookmark: BookmarkModelData) {
            if (activity == null) {
                return
            }
            val i = Intent(activity, EditTripActivity::class.java)
            i.putExtraPairs()
            i.putExtra(EXTRA_EXISTING_TRIP, false)
            i.putExtra(EXTRA_BOOKMARK_DATA, bookmark)
            activity.startActivityForResult(i, CREATE_REQUEST)
        }
    }
}

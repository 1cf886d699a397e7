/*
 * Lets the user build a new trip or edit an existing one as a list of destination segments, sends
 * the edited trip on to the transportation step, and returns its id and title to the caller. The
 * start-up path depends on the intent extras written by the companion show overloads: a new trip
 * from a search result, a new trip from a bookmark, or a trip loaded by id, optionally with a
 * search result to add. The screen mirrors EditTripViewModel through LiveData observers: the
 * segment list feeds the adapter and validity toggles the save button. Title typing, date picks
 * and deletions write back to the view model. An app bar offset listener locks the title field and
 * shrinks its text while the bar collapses, and deeplinks stay locked while the screen is started.
 */
package de.renmeno.mobile.travelsuite.ui.trip.editTrip

import extensions.sortItems
import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import de.renmeno.mobile.travelsuite.R
import de.renmeno.mobile.travelsuite.data.condition.ConditionManager
import de.renmeno.mobile.travelsuite.data.condition.TrackableEvent
import de.renmeno.mobile.travelsuite.data.favorites.model.BookmarkListItem
import de.renmeno.mobile.travelsuite.data.geocoding.GeocodingSearchType
import de.renmeno.mobile.travelsuite.data.trips.models.TripSegment
import de.renmeno.mobile.travelsuite.databinding.ActivityEditTripBinding
import de.renmeno.mobile.travelsuite.databinding.ElementEditTripNewPoiBinding
import de.renmeno.mobile.travelsuite.databinding.ElementEditTripPoiItemBinding
import de.renmeno.mobile.travelsuite.ui.mapPois.shared.model.MapSearchRequest
import de.renmeno.mobile.travelsuite.ui.search.SearchActivity
import de.renmeno.mobile.travelsuite.ui.search.model.SearchedLocationInfo
import de.renmeno.mobile.travelsuite.ui.trip.detail.TripDetailActivity
import de.renmeno.mobile.travelsuite.ui.trip.editTrip.editTransportation.EditTripTransportationActivity
import de.renmeno.mobile.travelsuite.ui.trip.editTrip.elements.EditTripDatePicker
import de.renmeno.mobile.travelsuite.ui.trip.editTrip.elements.EditTripNewPoiItem
import de.renmeno.mobile.travelsuite.ui.trip.editTrip.elements.EditTripNewPoiItemData
import de.renmeno.mobile.travelsuite.ui.trip.editTrip.elements.EditTripPoiItem
import de.renmeno.mobile.travelsuite.util.androidPlatform.view.recyclerView.decoration.RecyclerViewMarginDimenDecoration
import de.renmeno.mobile.travelsuite.util.deeplink.DeeplinkManager
import de.renmeno.mobile.travelsuite.util.error.toInternalException
import extensions.putPairsExtra
import app.security.bindCompletable
import app.security.hideKeyboard
import app.security.makeStatusBarTranslucent
import extras.intentExtra
import extras.optionalExtra
import javax.inject.Inject
import kotlin.math.abs
import de.renmeno.mobile.travelsuite.databinding.ExploreListItemBinding
import app.listing.ExploreListItem
import app.listing.ListItemViewHolder
import app.navigation.progress.Logger
import builder.AdapterBuilder
import recycler.registerViewBindingHolder
import dl.DrawableResolver
import theme.R as ThemeR
import app.util.observeOnGroup
import app.util.setPaddings

class EditTripActivity : EditTripBaseActivity<ActivityEditTripBinding>(
    ActivityEditTripBinding::inflate
) {

    val editTripViewModel by viewModels<EditTripViewModel>()
    /**
     * Three row kinds share one adapter: trip segments, a trailing "add destination" row, and an
     * explore list item used as a loading placeholder. The segment row routes remove and date
     * clicks back into this activity.
     */
    private val adapter = AdapterBuilder(4)
        .registerViewBindingHolder<TripSegment, ElementEditTripPoiItemBinding>(
            { inflater, parent -> ElementEditTripPoiItemBinding.inflate(inflater, parent, false) }
        ) { itemBinding ->
            EditTripPoiItem(itemBinding).apply {
                // Removal goes through the snackbar flow in deleteTripPoi, so the segment can
                // still be restored with the undo action.
                onTripPoiRemove = { deleteTripPoi(it) }
                onTripPoiDateSelect = { showDatePicker(it) }
            }
        }
        .registerViewBindingHolder<EditTripNewPoiItemData, ElementEditTripNewPoiBinding>(
            { inflater, parent -> ElementEditTripNewPoiBinding.inflate(inflater, parent, false) }
        ) { itemBinding ->
            EditTripNewPoiItem(itemBinding).apply {
                // The searchLauncher property is declared below this one, but it is only read when
                // the row is clicked, after construction has finished.
                onItemClick = {
                    SearchActivity.show(
                        this@EditTripActivity,
                        hintText = getString(R.string.explore_search_placeholder),
                        geocodingType = GeocodingSearchType.TRIPS,
                        enableCurrentLocationSearch = false,
                        launcher = searchLauncher
                    )
                }
            }
        }
        .registerViewBindingHolder<ExploreListItem, ExploreListItemBinding>(
            { inflater, parent -> ExploreListItemBinding.inflate(inflater, parent) }
        ) { itemBinding -> ListItemViewHolder(itemBinding) }
        .build()

    /**
     * Read from the intent; only the first show overload writes this key, so new trips fall back
     * to the given default.
     */
    private val tripId: String by intentExtra("EDIT_TRIP_ID", DrawableResolver.defaultString())
    /**
     * Decides whether saving counts as trip creation (event tracking and opening the detail
     * screen) and which setup branch setData takes.
     */
    private val editExistingTrip: Boolean by intentExtra("EDIT_EXISTING_TRIP", false)
    private val searchDataToAdd: SearchedLocationInfo? by optionalExtra("EDIT_TRIP_ADD_SEARCH_DATA", null)
    private val bookmarkDataToAdd: BookmarkListItem? by optionalExtra("EDIT_BOOKMARK_DATA", null)
    /**
     * Stays null unless the second show overload launched the screen; newTripAdded compares it
     * with == true, so null behaves like false.
     */
    private val showDatePicker: Boolean? by optionalExtra("SHOW_DATE_PICKER_EXTRA", null)

    @Inject
    lateinit var conditionManager: ConditionManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Deeplinks are locked here and again in onStart, and unlocked in onStop, so they stay
        // blocked whenever this screen is started.
        DeeplinkManager.lockDeeplinks()

        bindCompletable(makeStatusBarTranslucent())
        binding.rootLayout.observeOnGroup(this)

        binding.toolbar.setNavigationIcon(R.drawable.ic_close_vector)
        setSupportActionBar(binding.toolbar)
        showBackButton()
        // Tapping the collapsed toolbar expands the app bar again with animation, which re-enables
        // title editing through the offset listener.
        binding.toolbar.setOnClickListener { binding.appBarLayout.setExpanded(true, true) }

        binding.appBarLayout.addOnOffsetChangedListener(appBarOffsetChangeListener)

        // Saving only proceeds when the view model reports a valid trip. The default title is
        // filled in before displayTrip is read so the next step gets a titled trip; if displayTrip
        // is still null, nothing happens.
        binding.btSaveTrip.setOnClickListener {
            if (editTripViewModel.isTripValid()) {
                editTripViewModel.setDefaultTitleIfEmpty()
                val trip = editTripViewModel.displayTrip.value ?: return@setOnClickListener

                EditTripTransportationActivity.show(
                    this,
                    editedTrip = trip,
                    editExistingTrip = editExistingTrip,
                    launcher = editTripTransportationLauncher
                )
            }
        }

        binding.rvEditTrips.adapter = adapter
        binding.rvEditTrips.addItemDecoration(
            RecyclerViewMarginDimenDecoration(
                verticalMarginDimen = ThemeR.dimen.margin_rv_item_spacing,
            )
        )

        // setData puts the stored title into the field before the TextWatcher below is attached,
        // so that initial setText does not echo back into changeTitle.
        setData()
        enableTitleEdit()

        binding.etTripName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Every edit pushes the full current text to the view model, which keeps the title
            // used on save.
            override fun afterTextChanged(s: Editable?) {
                s?.let { editTripViewModel.changeTitle(s.toString()) }
            }
        })
    }

    override fun onStart() {
        DeeplinkManager.lockDeeplinks()
        super.onStart()
    }

    override fun onStop() {
        DeeplinkManager.unlockDeeplinks()
        super.onStop()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Side padding is reapplied after rotation or other configuration changes that recreate
        // nothing but change dimensions.
        binding.rvEditTrips.setPaddings(ThemeR.dimen.margin_side_default, null)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Closing via the toolbar icon finishes without calling setResult, so the caller receives
        // the default RESULT_CANCELED.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun setData() {
        binding.etTripName.setText(editTripViewModel.tripTitle.value)

        editTripViewModel.tripValid.observe(this) { valid ->
            binding.btSaveTrip.isEnabled = valid
        }

        // Only a null result closes the screen here as cancelled; a non-null result is ignored by
        // this observer, since success is reported through returnResult.
        editTripViewModel.tripEditDone.observe(this) { resultTripData ->
            if (resultTripData == null) {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        }

        // The date picker opens for a freshly added segment only when the launch asked for it.
        editTripViewModel.newTripAdded.observe(this) { newTripSegment ->
            if (showDatePicker == true && newTripSegment != null) {
                showDatePicker(newTripSegment)
            }
        }

        // The add-row is always appended last, so a null or empty segment list still shows one row
        // for adding a destination.
        editTripViewModel.displayItems.observe(this) { segments ->
            val mutableList = segments.orEmpty().toMutableList()
            mutableList.add(EditTripNewPoiItemData())
            adapter.sortItems(mutableList)
        }

        // New trip from search: the search result becomes the first destination. The bounding box
        // is passed only when the result marks it as used, otherwise null.
        if (editExistingTrip.not() && searchDataToAdd != null) {
            val initialData =
                EditTripViewModel.InitialTripDestination(
                    name = searchDataToAdd!!.name,
                    locationText = searchDataToAdd!!.locationText,
                    countryCode = searchDataToAdd!!.countryCode,
                    location = searchDataToAdd!!.location,
                    bbox = if (searchDataToAdd!!.usesBbox) searchDataToAdd!!.boundingBox else null,
                    featureType = searchDataToAdd!!.featureType
                )
            editTripViewModel.setupNewTripFromSearch(initialData)
        } else if (editExistingTrip.not() && bookmarkDataToAdd != null) {
            // A placeholder row is shown while the bookmark is turned into a trip; the
            // displayItems observer replaces it once segments arrive.
            adapter.sortItems(listOf(ExploreListItem()))

            // On failure the error is shown and the activity finishes through the callback given
            // to show; success needs no handling here because the observers update the screen.
            bindCompletable(editTripViewModel.setupNewTripFromBookmark(bookmarkDataToAdd!!), {}, {
                it.toInternalException().show(this) { finish() }
            })
        } else {
            // This branch also runs for a new trip that has neither search nor bookmark data, in
            // which case tripId holds its default.
            if (searchDataToAdd != null) {
                // Додавання поі до існуючої подорожі
                val initialData =
                    EditTripViewModel.InitialTripDestination(
                        name = searchDataToAdd!!.name,
                        locationText = searchDataToAdd!!.locationText,
                        countryCode = searchDataToAdd!!.countryCode,
                        location = searchDataToAdd!!.location,
                        bbox = if (searchDataToAdd!!.usesBbox) searchDataToAdd!!.boundingBox else null,
                        featureType = searchDataToAdd!!.featureType
                    )
                editTripViewModel.loadExistingTrip(tripId, initialData)
            } else {
                // Plain edit of an existing trip with nothing to add.
                editTripViewModel.loadExistingTrip(tripId)
            }
        }
    }

    /**
     * Undo action: the view model puts the deleted segment back and returns its index; the list
     * scrolls there only for a non-null, non-negative index.
     */
    private val snackbarAction: (View) -> Unit = {
        editTripViewModel.returnDeletedTripPoiToList()?.takeIf { it >= 0 }?.let { position ->
            binding.rvEditTrips.smoothScrollToPosition(position)
        }
    }

    /**
     * The segment is removed when the snackbar appears and the remembered copy is cleared when it
     * goes away. Snackbar runs the action listener before dispatching dismissal, so undo still
     * finds the deleted segment.
     */
    private fun deleteTripPoi(tripPoiItem: TripSegment) {
        val snackbarColor = ContextCompat.getColor(this, ThemeR.color.adac_yellow)
        val snackbar = Snackbar.make(
            binding.btSaveTripContainer, getString(
                R.string.trip_item_actionSheet_deleted_message, tripPoiItem.locationName
            ), Snackbar.LENGTH_LONG
        ).addCallback(object : BaseTransientBottomBar.BaseCallback<Snackbar>() {
            override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                editTripViewModel.clearPreviousDeletedPoi()
            }

            override fun onShown(sb: Snackbar?) {
                editTripViewModel.deleteTripPoi(tripPoiItem)
            }
        })

        ((snackbar.view as ViewGroup).getChildAt(0) as SnackbarContentLayout).actionView.setTextColor(
            snackbarColor
        )
        // The action text colour was set above by reaching into the snackbar's content layout,
        // since the action view is not exposed directly.
        snackbar.setAction(R.string.trip_item_actionSheet_return, snackbarAction).show()
    }

    /**
     * Both launchers are registered as property initialisers, i.e. during construction, which the
     * Activity Result API requires to happen before the activity is started.
     */
    private val searchLauncher = Logger.registerForResult(
        this, ::searchInputCallback
    )

    private val editTripTransportationLauncher = Logger.registerForResult(
        this, ::editTripTransportationCallback
    )

    /**
     * Tracks the app bar offset: 0 means fully expanded, and the value becomes more negative as
     * the bar collapses, down to minus the total scroll range.
     */
    private val appBarOffsetChangeListener = object : AppBarLayout.OnOffsetChangedListener {
        // Guards the lock and unlock steps so each runs once per transition instead of on every
        // offset callback.
        private var keyboardHidden = false

        private var previousSelectionStart = 0
        private var previousSelectionEnd = 0

        // -1 marks "not measured yet"; the total scroll range is read on the first callback and
        // cached after that.
        private var scrollRange = -1

        override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
            // As soon as the bar leaves the expanded state, the current selection is saved,
            // editing is disabled and the keyboard is hidden. Returning to offset 0 restores that
            // selection and re-enables editing.
            if (verticalOffset != 0) {
                if (keyboardHidden.not()) {
                    previousSelectionStart = binding.etTripName.selectionStart
                    previousSelectionEnd = binding.etTripName.selectionEnd
                    disableTitleEdit()
                    this@EditTripActivity.hideKeyboard(binding.etTripName)
                    keyboardHidden = true
                }
            } else if (keyboardHidden) {
                binding.etTripName.setSelection(
                    previousSelectionStart, previousSelectionEnd
                )
                enableTitleEdit()
                keyboardHidden = false
            }

            if (scrollRange == -1) {
                scrollRange = appBarLayout?.totalScrollRange ?: 0
            }

            // Title shrinks from 24 to 20 while the app bar collapses
            val textSize = 24f - (abs(verticalOffset).toFloat() / scrollRange * 4)
            // Example: with a scroll range of 200 and an offset of -100 the size is 24 - 100 / 200
            // * 4 = 22.
            binding.etTripName.textSize = textSize

            // True only when fully collapsed, e.g. range 200 with offset -200; the title's scroll
            // container is then reset to its start.
            if (scrollRange + verticalOffset == 0) {
                binding.etScrollParent.smoothScrollTo(0, 0)
            }
        }
    }

    /**
     * Makes the title read-only while collapsed; TYPE_NULL stops the field from taking keyboard
     * input and removing focusability keeps taps from reopening it.
     */
    private fun disableTitleEdit() {
        binding.etTripName.isCursorVisible = false
        binding.etTripName.setSelection(0)
        binding.etTripName.inputType = InputType.TYPE_NULL
        binding.etTripName.isFocusable = false
        binding.etTripName.isFocusableInTouchMode = false
        binding.etScrollParent.smoothScrollTo(0, 0)
        binding.etScrollParent.scrollTo(0, 0)
    }

    /**
     * Counterpart of disableTitleEdit; also called once from onCreate so the title starts
     * editable, and requests focus so the user can type right away.
     */
    private fun enableTitleEdit() {
        binding.etTripName.isCursorVisible = true
        binding.etTripName.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS or
            InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_TEXT_FLAG_CAP_WORDS
        binding.etTripName.isFocusable = true
        binding.etTripName.isFocusableInTouchMode = true
        binding.etTripName.requestFocusFromTouch()
    }

    /**
     * Only a QuerySearch result adds a segment; a cancelled search or any other result type is
     * ignored.
     */
    private fun searchInputCallback(activityResult: ActivityResult) {
        val transportResult = SearchActivity.pickedPoiData(
            activityResult.resultCode, activityResult.data
        )

        if (transportResult is MapSearchRequest.SyncedSearchRequest.QuerySearch) {
            editTripViewModel.addTripSegment(transportResult.searchItem)
        }
    }

    /**
     * Any result other than RESULT_OK leaves the user on this screen to keep editing.
     */
    private fun editTripTransportationCallback(activityResult: ActivityResult) {
        if (activityResult.resultCode == Activity.RESULT_OK) {
            val displayTrip = editTripViewModel.displayTrip.value

            if (displayTrip != null) {
                returnResult(displayTrip.refId, displayTrip.tripTitle)
            }
        }
    }

    /**
     * For new trips, the creation event is tracked and the trip detail screen is opened through
     * deeplink data before this activity finishes. The caller always receives the trip id and name
     * as result extras.
     */
    private fun returnResult(tripRefId: String, tripName: String) {
        if (editExistingTrip.not()) {
            conditionManager.trackEvent(TrackableEvent.TripCreated)
        }

        if (editExistingTrip.not()) {
            val deeplinkData = DeeplinkManager.getDeeplinkDataForTrip(tripRefId)

            TripDetailActivity.showFromDeeplink(this, deeplinkData)
        }

        val resultIntent = Intent().apply {
            putExtra("TRIP_ID_EXTRA", tripRefId)
            putExtra("TRIP_NAME_EXTRA", tripName)
        }

        setResult(Activity.RESULT_OK, resultIntent)

        finish()
    }

    /**
     * The picker starts from the segment's current dates. On confirm, a new TripSegment copies
     * every other field from the old one and only replaces startDate and endDate.
     */
    private fun showDatePicker(tripPoiItem: TripSegment) {
        EditTripDatePicker.show(
            supportFragmentManager, tripPoiItem.startDate, tripPoiItem.endDate
        ) { startDate, endDate ->
            editTripViewModel.updateTripSegment(
                TripSegment(
                    id = tripPoiItem.id,
                    locationName = tripPoiItem.locationName,
                    country = tripPoiItem.country,
                    countryCode = tripPoiItem.countryCode,
                    startDate = startDate,
                    endDate = endDate,
                    location = tripPoiItem.location,
                    bbox = tripPoiItem.bbox,
                    pois = tripPoiItem.pois,
                    distanceInfo = tripPoiItem.distanceInfo,
                    shouldValidate = tripPoiItem.shouldValidate,
                    searchResultKind = tripPoiItem.searchResultKind
                )
            )
        }
    }

    companion object {

        /**
         * Opens an existing trip by id, optionally with a search result to add as a destination. A
         * null activity makes the call do nothing.
         */
        fun show(
            activity: Activity?,
            tripId: String?,
            poiSearchDataToAdd: SearchedLocationInfo? = null,
            launcher: ActivityResultLauncher<Intent>
        ) {
            activity ?: return
            val intent = Intent(activity, EditTripActivity::class.java)
            intent.putPairsExtra()
            intent.putExtra("EDIT_EXISTING_TRIP", true)
            intent.putExtra("EDIT_TRIP_ID", tripId)
            intent.putExtra("EDIT_TRIP_ADD_SEARCH_DATA", poiSearchDataToAdd)
            launcher.launch(intent, null)
        }

        /**
         * Starts a new trip, optionally seeded from a search result. showDatePicker defaults to
         * true, so the date picker opens for the first added segment unless the caller turns it
         * off.
         */
        fun show(
            activity: Activity?,
            poiSearchDataToAdd: SearchedLocationInfo? = null,
            launcher: ActivityResultLauncher<Intent>,
            showDatePicker: Boolean = true
        ) {
            activity ?: return
            val intent = Intent(activity, EditTripActivity::class.java)
            intent.putPairsExtra()
            intent.putExtra("EDIT_EXISTING_TRIP", false)
            intent.putExtra("EDIT_TRIP_ADD_SEARCH_DATA", poiSearchDataToAdd)
            intent.putExtra("SHOW_DATE_PICKER_EXTRA", showDatePicker)
            launcher.launch(intent, null)
        }

        /**
         * Starts a new trip built from a bookmark; the screen shows a placeholder row until that
         * setup completes.
         */
        fun show(
            activity: Activity?,
            bookmark: BookmarkListItem,
            launcher: ActivityResultLauncher<Intent>,
        ) {
            activity ?: return
            val intent = Intent(activity, EditTripActivity::class.java)
            intent.putPairsExtra()
            intent.putExtra("EDIT_EXISTING_TRIP", false)
            intent.putExtra("EDIT_BOOKMARK_DATA", bookmark)
            launcher.launch(intent, null)
        }

    }
}

/*
 * Screen for filling in a custom point of interest's name, description and location, either for an
 * existing one looked up by id or for a new one built from a picked location. Intent extras decide
 * the mode, and the activity sends text edits and picked locations to its view model and renders
 * the view model's current data back into the fields. On save it checks the input, switches the
 * save button to its busy state and calls the matching save or update. A second view model
 * delivers bookmark requests and results from the plans bottom sheet. Deeplinks stay locked from
 * creation or start until stop.
 */
package de.renmeno.mobile.travelsuite.ui.poi.customPoi.editCustomPoi

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.text.Editable
import android.view.MenuItem
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import dagger.hilt.android.AndroidEntryPoint
import de.renmeno.mobile.geocodingcomponent.business.PostalAddress
import de.renmeno.mobile.shared.data.location.SerializableLatLon
import de.renmeno.mobile.travelsuite.R
import de.renmeno.mobile.travelsuite.databinding.ActivityEditCustomPoiBinding
import de.renmeno.mobile.travelsuite.ui.bookmarkPlugin.BookmarkRequest
import de.renmeno.mobile.travelsuite.ui.bookmarkPlugin.BookmarkResult
import de.renmeno.mobile.travelsuite.ui.bookmarkPlugin.BottomSheetPlansDialog
import de.renmeno.mobile.travelsuite.ui.bookmarkPlugin.ManageBookmarkViewModel
import de.renmeno.mobile.travelsuite.ui.poi.customPoi.pickLocationMap.PickLocationMapActivity
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.CustomPoiItem
import de.renmeno.mobile.travelsuite.data.custompoi.model.CustomPoiData
import de.renmeno.mobile.travelsuite.ui.shared.elements.Verification
import de.renmeno.mobile.travelsuite.util.deeplink.DeeplinkManager
import de.renmeno.mobile.travelsuite.util.error.TripsExceptionCause
import extensions.extra
import extensions.putExtras
import app.security.bindCompletable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import location.ParcelableLatLon
import extensions.registerForResult
import app.util.hide
import app.util.setPaddings
import app.util.show
import watchers.BaseTextWatcher
import java.util.UUID

@AndroidEntryPoint
class EditCustomPoiActivity : HiltEditCustomPoiActivity<ActivityEditCustomPoiBinding>(ActivityEditCustomPoiBinding::inflate) {
    private val viewModel: EditCustomPoiActivityViewModel by viewModels()
    private val bookmarkViewModel: ManageBookmarkViewModel by viewModels()

    /**
     * Each extra-backed property reads the intent extra under its key and falls back to null when
     * the key is absent.
     */
    private var initialLocation: SerializableLatLon? by extra(EXTRA_LOCATION, null)
    private var postalAddress: PostalAddress? by extra(EXTRA_ADDRESS, null)
    private var customPoiId: String? by extra(EXTRA_CUSTOM_POI, null)

    override var currentTripSegmentId: String? by extra(EXTRA_TRIP_SEGMENT_ID,null)
    private var bookmarkListId: String? by extra(EXTRA_BOOKMARK_LIST_ID,null)


    /**
     * Checks run in priority order: an id beats a bookmark list, and a list beats a trip segment.
     * With customPoiId null, bookmarkListId "a" and currentTripSegmentId "b", the result is
     * CreateFromBookmarkList, and the segment is ignored.
     */
    private fun determineCustomPoiEditMode(): CustomPoiEditMode {
        return when {
            customPoiId != null -> CustomPoiEditMode.Edit
            bookmarkListId != null ->  CustomPoiEditMode.CreateFromBookmarkList
            currentTripSegmentId != null ->  CustomPoiEditMode.CreateFromTripSegment
            else ->  CustomPoiEditMode.Create
        }
    }

    enum class CustomPoiEditMode{
        CreateFromBookmarkList,
        CreateFromTripSegment,
        Create,
        Edit,
    }
    /**
     * The name is put into the result even when null, so callers read RESULT_KEY_CREATED_LIST_NAME
     * and get null when no list name came back.
     */
    private fun finishWithSuccess(bookmarkListName: String?) {
        Intent().apply {
            putExtra(RESULT_KEY_CREATED_LIST_NAME, bookmarkListName)

        }.also { setResult(Activity.RESULT_OK, it) }
        finish()
    }

    /**
     * Created while the activity is constructed. The picker is launched with it from the location
     * row's click listener, and its result lands in pickLocationCallback.
     */
    private val pickLocationLauncher = registerForResult(::pickLocationCallback)

    // button state held before a save started, restored when the save fails
    private var saveButtonIdleState: Int? = null

    /**
     * A null result from pickedLocationData is ignored. The view model is only updated when the
     * picked coordinates are non-null.
     */
    private fun pickLocationCallback(activityResult: ActivityResult) {
        PickLocationMapActivity.pickedLocationData(
            resultCode = activityResult.resultCode,
            data = activityResult.data
        )?.also {
            val (serializableLatLon, postalAddress) = it
            serializableLatLon?.also { viewModel.updatePickedLocation(serializableLatLon, postalAddress) }
        }
    }

    // true when no custom POI id was passed in the extras
    private fun isEditMode() = customPoiId == null

    /**
     * Both "from" modes validate first and then save into the list or segment whose id chose the
     * mode. Edit validates and then updates. Create does not save here: it opens the plans bottom
     * sheet with a placeholder item that has a fresh UUID and the default title. The user's choice
     * comes back through bookmarkRequestLiveData, which validates and saves. Create relies on
     * initialLocation, which showFromLocationPicker always passes.
     */
    private fun resolveCustomPoiSaving() {

            when (determineCustomPoiEditMode()) {
                CustomPoiEditMode.CreateFromBookmarkList -> bookmarkListId?.also { bookmarkId ->
                    validateCustomPoiInput { viewModel.saveNewCustomPoiInList(bookmarkId) }
                }
                CustomPoiEditMode.CreateFromTripSegment -> {currentTripSegmentId?.also { tripSegmentId ->
                    validateCustomPoiInput { viewModel.saveNewCustomPoiInTrip(tripSegmentId) }
                }
                }
                CustomPoiEditMode.Create -> {
                    val uuid = UUID.randomUUID().toString()
                    BottomSheetPlansDialog.show(
                        fragmentManager = supportFragmentManager,
                        poiItem = CustomPoiItem(uuid, getString(R.string.custom_poi_title), initialLocation!!),
                        pendingCreateCustomPoi = true
                    )
                }

                CustomPoiEditMode.Edit -> { validateCustomPoiInput { viewModel.updateCustomPoi()}
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Locked here and again in onStart, and released only in onStop.
        DeeplinkManager.lockDeeplinks()
        setSupportActionBar(binding.toolbar)
        showBackButton()
        // The current location, if any, becomes a ParcelableLatLon. The picker opens even when it
        // is null, because the last call is a plain let.
        binding.pickedLocationContainer.setOnClickListener {
            (viewModel.currentCustomPoiLiveData.value?.data as CustomPoiData?)?.location
                ?.let { ParcelableLatLon(it.latitude, it.longitude) }
                .let {
                    PickLocationMapActivity.showForEdit(this, PickLocationMapActivity.Args.Edit(parcelableLatLon = it), pickLocationLauncher)
                }
        }
        // Setup runs before the observers are attached in setupObservable.
        viewModel.setup(customPoiId, initialLocation, postalAddress)
        // When a custom POI id was passed, the location row stops reacting to taps and its arrow
        // is hidden, so the location can only be picked while creating.
        if (!isEditMode()) {
            binding.pickedLocationContainer.isClickable = false
            binding.ivArrow.hide()
        }
        setupObservable()
        setupVerification()
        setupListeners()
    }

    override fun onStart() {
        DeeplinkManager.lockDeeplinks()
        super.onStart()
    }

    override fun onStop() {
        DeeplinkManager.unlockDeeplinks()
        super.onStop()
        // Focus is cleared after the activity stops, so a focused field does not keep its focus
        // state.
        binding.etPoiName.clearFocus()
        binding.etPoiDescription.clearFocus()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the toolbar home button is handled. Every other menu item returns false.
        if (item.itemId == android.R.id.home) {
            supportFinishAfterTransition()
            return true
        }
        return false
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Side paddings are applied again after rotation or another configuration change.
        binding.content.setPaddings(R.dimen.margin_side_default, null)
    }

    private fun setupObservable() {
        // Success ends the screen with the bookmark list name, and Failed shows the error while
        // the screen stays open. The removal warning is deliberately left without any handling.
        bookmarkViewModel.bookmarkResultLiveData.observe(this) {
            when (it) {
                is BookmarkResult.Success -> finishWithSuccess(it.bookmarkListName)
                is BookmarkResult.Failed -> it.internalException.show(this, null)
                is BookmarkResult.WarningBeforeCustomPoiRemoval -> {}
            }
        }
        // A plans-sheet choice is only carried out if the input passes validation. It then targets
        // the chosen list or trip segment.
        bookmarkViewModel.bookmarkRequestLiveData.observe(this){
            validateCustomPoiInput {
                when(it){
                    is BookmarkRequest.SaveToBookmarkList -> viewModel.saveNewCustomPoiInList(it.bookmarkListId)
                    is BookmarkRequest.SaveToTripSegment -> viewModel.saveNewCustomPoiInTrip(it.tripSegmentId)
                }
            }
        }

        // On success the result data is read as the created list name and may be null. On error
        // the button goes back to its pre-save state, so the user can try again.
        viewModel.saveResultLiveData.observe(this) { displayItems ->
            if (!displayItems.isError()) {
                finishWithSuccess(displayItems.data as String?)
            } else {
                saveButtonIdleState?.let { binding.btSave.state = it }
                displayItems.error?.show(this, null)
            }
        }
        viewModel.currentCustomPoiLiveData.observe(this) { displayItems ->
            if (!displayItems.isError()) {
                (displayItems.data as CustomPoiData?)?.apply {
                    // A blank city shows the unknown-address text and hides the second line.
                    // Otherwise the second line reads street, postcode and country, for example
                    // "Main St 1, 12345 Germany".
                    if (city.isNullOrBlank()) {
                        binding.tvLocationTitle.text = getString(R.string.custom_poi_unknown_address)
                        binding.tvLocationDescription.hide()
                    } else {
                        binding.tvLocationTitle.text = city
                        binding.tvLocationDescription.text = "$street, $postcode $country"
                        binding.tvLocationDescription.show()
                    }
                    if (binding.etPoiName.getText() != name) {
                        binding.etPoiName.setText(name)
                    }
                    if (binding.etPoiDescription.getText() != description && description != null) {
                        binding.etPoiDescription.setText(description)
                    }
                }
            } else {
                displayItems.error?.let {
                    // A missing POI cancels the screen without showing anything. Any other error
                    // is shown first, and the screen finishes from that callback.
                    if (it.cause == TripsExceptionCause.POI_NOT_FOUND) {
                        setResult(Activity.RESULT_CANCELED)
                        finish()
                    } else {
                        it.show(this) {
                            finish()
                        }
                    }
                }

            }
        }
    }

    private fun setupVerification() {
        with(binding) {
            // The name is valid only when it is not blank.
            etPoiName.verifications.add(object : Verification {
                override val errorMessage: String = ""
                override val verificationMethod: (String?) -> Boolean = { !it.isNullOrBlank() }
                override val errorMessageRes: Int? = R.string.custom_poi_validation_error_no_title
            })
            etPoiDescription.verifications.add(object : Verification {
                override val errorMessage: String = ""
                // The description is valid when it is null or at most 700 characters long, so 700
                // passes and 701 fails.
                override val verificationMethod: (String?) -> Boolean = { it == null || it.length <= 700 }
                override val errorMessageRes: Int? = R.string.custom_poi_validation_error_description_exceeded
            })

            // combineLatest emits only after both fields have reported a status at least once.
            // From then on, the button is enabled only while both are valid. ignoreElements turns
            // the stream into a completable for bindCompletable.
            bindCompletable(
                Observable
                    .combineLatest(
                        etPoiName.statusObservable.hide(),
                        etPoiDescription.statusObservable.hide(),
                        BiFunction { nameIsValid: Boolean, descriptionIsValid: Boolean ->
                            btSave.isEnabled = nameIsValid && descriptionIsValid
                        })
                    .ignoreElements()
            )
        }
    }

    private fun setupListeners() {
        with(binding) {
            // State 1 is the busy state that validateCustomPoiInput sets before any save starts.
            btSave.setOnClickListener {
                // ignore clicks while a save is already in progress
                if (btSave.state == 1) {
                    return@setOnClickListener
                }
                resolveCustomPoiSaving()
            }
            etPoiName.addTextChangedListener(object : BaseTextWatcher() {
                override fun afterTextChanged(s: Editable?) {
                    viewModel.updateName(s.toString())
                }
            })
            etPoiDescription.addTextChangedListener(object : BaseTextWatcher() {
                override fun afterTextChanged(s: Editable?) {
                    viewModel.updateDescription(s.toString())
                }
            })
            // The scroll to the bottom runs 200 ms after the field gains focus, not straight away.
            etPoiDescription.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    scrollView.postDelayed({
                        scrollToBottom()
                    }, 200)
                }
            }
            etPoiName.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    scrollView.postDelayed({
                        scrollToBottom()
                    }, 200)
                }
            }
        }
    }

    /**
     * The distance is the last child's bottom plus the bottom padding, minus the visible height
     * plus the current scroll. For example, 1500 + 20 − (1000 + 300) gives a 220 px scroll down. A
     * negative result scrolls up.
     */
    private fun scrollToBottom() {
        with(binding) {
            scrollView.getChildAt(scrollView.childCount - 1).bottom
                .plus(scrollView.paddingBottom)
                .minus((scrollView.height + scrollView.scrollY))
                .also { scrollView.smoothScrollBy(0, it) }
        }
    }

    /**
     * Validity comes from the view model's isCustomPoiValid, not from the field verifications.
     * When the input is invalid, the name field is forced to show its verification state and no
     * save is started.
     */
    private fun validateCustomPoiInput(onVerified: () -> Unit) {
        viewModel.isCustomPoiValid().also { isValid ->
            if (isValid) {
                binding.btSave.apply {
                    // The idle state is stored only when the button is not already busy. For
                    // example, a state of 0 is saved as 0. A repeated call while the state is 1
                    // keeps the earlier saved value, so a later failure never restores state 1.
                    if (state != 1) saveButtonIdleState = state
                    state = 1
                    onVerified()
                }
            } else {
                binding.etPoiName.verifyContent(true)
            }
        }
    }

    companion object {
        private const val EXTRA_LOCATION = "LOCATION_EXTRA"
        private const val EXTRA_ADDRESS = "ADDRESS_EXTRA"
        private const val EXTRA_CUSTOM_POI = "CUSTOM_POI_EXTRA"
        private const val EXTRA_TRIP_SEGMENT_ID = "TRIP_SEGMENT_ID_EXTRA"
        private const val EXTRA_BOOKMARK_LIST_ID = "BOOKMARK_LIST_ID"
        /**
         * Key under which finishWithSuccess puts the list name into the result intent.
         */
        const val RESULT_KEY_CREATED_LIST_NAME = "CUSTOM_POI_BOOKMARK_LIST_NAME"

        /**
         * Launches through the caller's launcher, so the caller receives the result. When both
         * bookmarkListId and currentTripSegmentId are null, the screen runs in Create mode and
         * asks for a plan through the bottom sheet.
         */
        fun showFromLocationPicker(
            activity: Activity,
            initialLocation: SerializableLatLon,
            postalAddress: PostalAddress?,
            bookmarkListId: String?,
            currentTripSegmentId: String?,
            launcher: ActivityResultLauncher<Intent>
        ) {
            val intent = Intent(activity, EditCustomPoiActivity::class.java).apply {
                putExtras(EXTRA_LOCATION to initialLocation,
                    EXTRA_ADDRESS to postalAddress,
                    EXTRA_BOOKMARK_LIST_ID to bookmarkListId,
                    EXTRA_TRIP_SEGMENT_ID to currentTripSegmentId,
                )
            }
            launcher.launch(intent,null)
        }

        /**
         * Started without a result launcher, so the caller gets no result. Only the id is passed,
         * which selects Edit mode.
         */
        fun showForEdit(activity: Activity, customPoiId: String) {
            Intent(activity, EditCustomPoiActivity::class.java).apply {
                putExtras(EXTRA_CUSTOM_POI to customPoiId)
            }.also { activity.startActivity(it) }
        }
    }
}

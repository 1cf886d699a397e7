/*
 * Shows one trip as a header gallery above a collapsing app bar, with a tabbed pager of its
 * segments, for a trip id taken from the launching intent or from a deep link. The companion
 * launchers put extras; onCreate prefills from them. Loading then starts in one of two ways: right
 * away with a slide-in, or once the postponed shared-element enter transition has ended.
 * TripDetailViewModel LiveData drives the title, gallery, download button and pager adapter. The
 * app bar offset feeds scrollProgress and collapsed, which set the toolbar tint and status bar and
 * decide whether leaving and opening images use shared-element transitions. Menu and bottom-sheet
 * actions cover editing, deleting and the offline copy.
 */
package de.renmeno.mobile.travelsuite.ui.trip.detail

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Point
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.annotation.ColorRes
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import app.util.ViewHelpers
import dagger.hilt.android.AndroidEntryPoint
import de.renmeno.mobile.travelsuite.R
import de.renmeno.mobile.travelsuite.data.trips.local.OfflineMapManager
import de.renmeno.mobile.travelsuite.data.trips.local.OfflineTripDiffStatus
import de.renmeno.mobile.travelsuite.data.trips.TripsManager
import de.renmeno.mobile.travelsuite.data.trips.models.TripModelData
import de.renmeno.mobile.travelsuite.databinding.ActivityTripDetailsBinding
import de.renmeno.mobile.travelsuite.ui.gallery.EmptyMediaItem
import de.renmeno.mobile.travelsuite.ui.gallery.GalleryItem
import de.renmeno.mobile.travelsuite.ui.gallery.GalleryItemVH
import de.renmeno.mobile.travelsuite.ui.gallery.GalleryTransitionNames
import de.renmeno.mobile.travelsuite.ui.gallery.MediaItem
import de.renmeno.mobile.travelsuite.ui.gallery.ShowMoreMediaItem
import de.renmeno.mobile.travelsuite.ui.gallery.fullscreen.GalleryFullscreenActivity
import de.renmeno.mobile.travelsuite.ui.gallery.list.GalleryListActivity
import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.BottomSheetActionItem
import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.BottomSheetItem
import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.ListBottomSheetDialog
import de.renmeno.mobile.travelsuite.ui.trip.detail.elements.TripInfoItem
import de.renmeno.mobile.travelsuite.ui.trip.editTrip.EditTripActivity
import de.renmeno.mobile.travelsuite.ui.trip.offline.TripOfflineDownloadActivity
import de.renmeno.mobile.travelsuite.ui.trip.offline.TripOfflineMapPreviewActivity
import de.renmeno.mobile.travelsuite.ui.shared.transition.CustomSharedElementCallback
import de.renmeno.mobile.travelsuite.util.androidPlatform.transition.TransitionAdapter
import de.renmeno.mobile.travelsuite.util.androidPlatform.transition.TransitionHelper
import de.renmeno.mobile.travelsuite.util.deeplink.DeeplinkData
import de.renmeno.mobile.travelsuite.util.error.TripsExceptionCause
import design.R as DesignR
import app.util.dpToPx
import extensions.getWindowManagerService
import app.util.hide
import extensions.makeStatusBarOpaque
import extensions.makeStatusBarTransparent
import app.util.observeOnView
import app.util.ViewUtils.onNextLayout
import app.util.show
import extras.intentExtra
import extras.optionalExtra
import javax.inject.Inject
import app.security.bindCompletable
import app.security.putExtraPairs
import app.security.makeStatusBarTranslucent
import ui.text.QuantityStringHolder
import ui.text.ResolvableText
import app.navigation.progress.Logger.isOnline
import extensions.registerForResult

/**
 * Hilt injects tripsManager and offlineMapManager before onCreate runs. The activity also acts as
 * the pager's page listener, so the selected index reaches onPageSelected.
 */
@AndroidEntryPoint
class TripDetailActivity :
    BaseTripDetailActivity<ActivityTripDetailsBinding>(ActivityTripDetailsBinding::inflate),
    ViewPager.OnPageChangeListener {

    /**
     * Scoped to this activity by viewModels(), so it survives configuration changes. Its LiveData
     * is observed in setupObservers.
     */
    private val viewModel: TripDetailViewModel by viewModels()
    /**
     * Stays null until the first successful tripDetails emission. After that it is replaced only
     * when the segment list changes, and its trip is what new data is compared against.
     */
    var adapter: TripDetailPagerAdapter? = null

    /**
     * True while scrollProgress is 0. Only a change of this flag calls adaptToolbarToStatus, so
     * the toolbar is not retinted on every offset callback.
     */
    private var collapsed = false

    /**
     * Set only by setupTransitionCallbacks, so both stay null when the activity opens without a
     * transition. onDestroy unregisters them from the window.
     */
    private var enterTransitionAdapter: TransitionAdapter? = null
    private var reenterTransitionAdapter: TransitionAdapter? = null
    /**
     * Kept from onCreateOptionsMenu so colorToolbarForeground can retint its icons. While it is
     * null, tinting does nothing.
     */
    private var menu: Menu? = null

    /**
     * At least 0, and 1 when the app bar is fully expanded. The 0.75 cut-off used by openImage and
     * onBackPressed is measured on this value.
     */
    private var scrollProgress = 0f

    /**
     * Results from the fullscreen gallery come back here and go to galleryFullscreenCallback.
     */
    private val galleryFullscreenLauncher = registerForResult(this) {
        galleryFullscreenCallback(it)
    }

    /**
     * Every delegate here reads and writes the intent extra under its key. handleDeeplink
     * overwrites tripId, and startLoadingData requires it to be non-null.
     */
    private var tripId: String? by intentExtra("TRIP_ID_EXTRA", null)
    private var tripPrefilledData: TripInfoItem? by optionalExtra("TRIP_EXTRA", null)
    /**
     * Defaults to an empty GalleryItem, so prefilling binds an empty gallery instead of skipping
     * the gallery.
     */
    private var galleryItem: GalleryItem? by intentExtra("TRIP_IMAGES_EXTRA", GalleryItem(emptyList()))
    private var tripSelectedImage: MediaItem? by optionalExtra("TRIP_SELECTED_IMAGE_EXTRA", null)
    private var transitionNames: GalleryTransitionNames? by optionalExtra("GALLERY_TRANSITION_NAMES_EXTRA", null)
    /**
     * Defaults to true. showSimple passes false, which selects the slide-in path that loads at
     * once.
     */
    private var transitionEnabled: Boolean by intentExtra("TRANSITION_ENABLED", true)

    /**
     * One callback serves two paths: handleReenterTransition sets it as the exit callback, and
     * onBackPressed sets it as the enter callback and fills its sharedElementViews.
     */
    private val sharedElementCallback = CustomSharedElementCallback()


    /**
     * Its result is ignored.
     */
    private val editTripsLauncher = registerForResult(this) {}

    @Inject
    lateinit var tripsManager: TripsManager

    @Inject
    lateinit var offlineMapManager: OfflineMapManager

    /**
     * Maps the app bar offset to scrollProgress relative to the collapsing toolbar's scrim
     * trigger.
     */
    private fun addListeners() {
        binding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            scrollProgress = ((binding.collapsingToolbar.height + verticalOffset).toFloat() - binding.collapsingToolbar.scrimVisibleHeightTrigger) / (binding.collapsingToolbar.height - binding.collapsingToolbar.scrimVisibleHeightTrigger).toFloat()
            if (scrollProgress < 0) scrollProgress = 0f
            // Any positive progress counts as expanded. Only the step across 0 flips collapsed and
            // restyles the toolbar.
            if (scrollProgress > 0) {
                if (collapsed) {
                    collapsed = false
                    adaptToolbarToStatus()
                }
            }
            else {
                if (!collapsed) {
                    collapsed = true
                    adaptToolbarToStatus()
                }
            }
        })
    }

    /**
     * Expanded: white icons over the image, no action bar title (the header text shows it) and a
     * transparent status bar. Collapsed: black icons, the title and an opaque status bar.
     */
    private fun adaptToolbarToStatus() {
        if (!collapsed) {
            colorToolbarForeground(DesignR.color.white)
            supportActionBar?.setDisplayShowTitleEnabled(false)
            makeStatusBarTransparent()
        } else {
            colorToolbarForeground(DesignR.color.black)
            supportActionBar?.setDisplayShowTitleEnabled(true)
            makeStatusBarOpaque()
        }
    }

    /**
     * The update flag is passed straight to bind. The gallery scrolls only when selectedImage
     * differs from the current item, so rebinding to the same image does not scroll again.
     */
    private fun applyGalleryData(galleryData: GalleryItem, selectedImage: MediaItem? = null, update: Boolean = false) {
        binding.embeddedGallery.bind(galleryData, update)
        if(selectedImage!=null && binding.embeddedGallery.currentMediaItem != selectedImage)
            binding.embeddedGallery.scrollToItem(selectedImage, true)
    }

    /**
     * Sets the title on both the header and the action bar; the action bar title is only shown
     * when collapsed.
     */
    private fun applyGeneralTripInfo(tripInfo: TripInfoItem) {
        binding.uiTripTitle.text = tripInfo.title
        supportActionBar?.setTitle(tripInfo.title)

        // Joins the resolved date text and the destinations plural with " · ". For 3 segments the
        // plural is chosen for quantity 3 and formatted with 3.
        binding.uiTripDates.text = listOf<ResolvableText>(
            tripInfo.dateString,
            QuantityStringHolder(
                R.plurals.x_trip_destinations,
                tripInfo.nrOfSegments,
                listOf(tripInfo.nrOfSegments)
            )
        ).joinToString(" · ") { it.resolve(this) }
    }

    /**
     * Tints the menu icons, back icon and title all with one color resolved from the resource.
     */
    private fun colorToolbarForeground(@ColorRes color: Int) {
        val menu = menu
        // An empty or not-yet-created menu skips all tinting, including the back icon and title.
        if (menu != null && menu.size() > 0) {
            val tintColor = ContextCompat.getColor(applicationContext, color)
            for (i in 0 until menu.size()) {
                val count = menu.getItem(i)
                // mutate() gives this item its own drawable state, so the tint does not leak into
                // other users of the same icon resource.
                val drawable = count?.icon?.mutate()
                drawable?.setTint(tintColor)
                menu.getItem(i)?.icon = drawable
            }
            val backIcon = binding.toolbar.navigationIcon
            if (backIcon != null) {
                val d = backIcon.mutate()
                d.setTint(tintColor)
                binding.toolbar.navigationIcon = d
            }
            binding.toolbar.setTitleTextColor(tintColor)
        }
    }

    /**
     * Nothing is deleted here. The trip id is returned with result code 5 and the activity
     * finishes.
     */
    private fun deleteTrip() {
        val intent = Intent()
        intent.putExtra("TRIP_ID_EXTRA", tripId)
        setResult(5, intent)
        finish()
    }

    /**
     * The upper shadow starts from fully transparent and fades in over 1000 ms, alongside the
     * gallery's own shadows and indicator.
     */
    private fun fadeInShadow() {
        binding.ivUpperShadow.alpha = 0f
        binding.ivUpperShadow.animate().alpha(1f).duration = 1000

        binding.embeddedGallery.showShadows()
        binding.embeddedGallery.fadeInShadows()
        binding.embeddedGallery.fadeInIndicator()
    }

    /**
     * Does nothing when the returned data sets TRANSITION_ENABLED_EXTRA to true. Otherwise,
     * including when data is null, the return is handled as a reentry without a transition, which
     * shows the shadows.
     */
    internal fun galleryFullscreenCallback(activityResult: ActivityResult) {
        if(activityResult.data?.getBooleanExtra("TRANSITION_ENABLED_EXTRA", false) != true){
            handleReenterTransition(activityResult.resultCode, activityResult.data, false)
        }
    }

    /**
     * Holds the enter transition until the gallery shows the image chosen in fullscreen, then
     * starts it. With transition true, shadows are hidden and the names are reapplied for the
     * shared element. Otherwise shadows and indicator are shown.
     */
    private fun handleReenterTransition(resultCode: Int, intent: Intent?, transition: Boolean){
        // The exit callback must be in place before the postponed transition resumes so the
        // shared-element mapping uses it.
        setExitSharedElementCallback(sharedElementCallback)

        supportPostponeEnterTransition()

        // Both extras fall back to null if missing or of another type. Without an image, the
        // postponed transition starts at once in the run branch.
        val selectedImageFromFullscreen = intent?.getSerializableExtra("SELECTED_IMAGE_EXTRA") as? MediaItem
        val transitionNamesFromFullscreen = intent?.getSerializableExtra("GALLERY_TRANSITION_NAMES_EXTRA") as? GalleryTransitionNames

        selectedImageFromFullscreen?.let {
            // The runnable is queued before scrollToItem is called, so it runs after the scroll
            // has been issued. It is the place where the postponed transition resumes.
            val wait = binding.embeddedGallery.post {
                if (transition) {
                    binding.embeddedGallery.hideShadows()
                    transitionNamesFromFullscreen?.let { names -> binding.embeddedGallery.setTransitionNamesOnCurrentItem(names) }
                } else {
                    binding.embeddedGallery.showShadows()
                    binding.embeddedGallery.fadeInIndicator()
                }

                supportStartPostponedEnterTransition()
            }
            binding.embeddedGallery.scrollToItem(it)
            // post returns false when the runnable could not be queued. Starting here keeps the
            // transition from staying postponed.
            if (!wait) supportStartPostponedEnterTransition()
        } ?: run {
            supportStartPostponedEnterTransition()
        }
    }

    private fun hideShadow() {
        binding.ivUpperShadow.alpha = 0f
    }

    /**
     * NotSaved opens the preview; the three outdated or modified states ask to update; FullySynced
     * asks to remove. A null or any other status does nothing.
     */
    private fun onDownloadTrip(trip: TripModelData) {
        when (trip.offlineDiff?.status) {
            OfflineTripDiffStatus.NotSaved -> {
                TripOfflineMapPreviewActivity.show(this, tripId, trip)
            }
            OfflineTripDiffStatus.Outdated,
            OfflineTripDiffStatus.Modified,
            OfflineTripDiffStatus.ModifiedAndOutdated -> {
                showOfflineTripUpdateConfirmationDialog(trip)
            }
            OfflineTripDiffStatus.FullySynced -> {
                showOfflineTripDeleteConfirmationDialog(trip)
            }
            else -> Unit
        }
    }

    /**
     * Does nothing until galleryItems has a value. The flag is true when the header is at least
     * three quarters expanded, the same cut-off onBackPressed uses.
     */
    internal fun openImage(galleryId: String, media: MediaItem, sharedView: GalleryItemVH<*, *>?) {
        viewModel.galleryItems.value?.let {
            GalleryFullscreenActivity.showFromGallery(
                this,
                galleryId,
                binding.embeddedGallery,
                it,
                media,
                sharedView,
                scrollProgress >= 0.75F,
                galleryFullscreenLauncher
            )
        }
    }

    /**
     * Shows the data passed in the extras right away, so the screen and the shared-element targets
     * have content before the view model loads.
     */
    private fun prefillWithAvailableData() {
        galleryItem?.let {
            applyGalleryData(it, tripSelectedImage)
        }

        tripPrefilledData?.let {
            applyGeneralTripInfo(it)
        }
    }

    /**
     * Registered once from onCreate. Each LiveData is tied to this activity's lifecycle.
     */
    private fun setupObservers() {
        viewModel.galleryItems.observe(this) {
            applyGalleryData(it, update = true)
        }

        viewModel.generalTripInfo.observe(this) {
            applyGeneralTripInfo(it)
        }

        viewModel.tripDetails.observe(this) { result ->
            if (!result.isError()) {
                // A non-error result is expected to carry data; a null here throws.
                val tripDetail = result.data!!

                // Without connection there is nothing to show for a not saved offline trip
                if (!isOnline(this) && tripDetail.offlineDiff?.status == OfflineTripDiffStatus.NotSaved) {
                    finish()
                }

                // The listener is replaced on each emission, so the button always acts on the
                // latest trip data.
                binding.downloadTripAction.setImageResource(tripDetail.getTripOfflineStatusIcon(showDownloadAction = true))
                binding.downloadTripAction.setOnClickListener {
                    onDownloadTrip(tripDetail)
                }

                // Only create a new adapter if the segments (ignoring their saved POIs) do not match
                if(adapter == null || tripDetail.tripSegments.map { it.copy(pois = null) } != adapter?.trip?.tripSegments?.map { it.copy(pois = null) }){
                    adapter =
                        TripDetailPagerAdapter(
                            supportFragmentManager,
                            this,
                            tripDetail
                        )
                    // A new adapter resets the current segment to the first one; onPageSelected
                    // keeps it in step afterwards.
                    currentTripSegmentId = adapter?.getTripSegment(0)?.id
                    binding.uiTripViewPager.adapter = adapter
                    binding.uiTripViewPager.addOnPageChangeListener(this)

                    // A single segment needs no tabs.
                    if (tripDetail.tripSegments.size == 1) {
                        binding.uiTripTabs.hide()
                    } else {
                        binding.uiTripTabs.show()
                    }
                }
            }
            else {
                // TRIP_NOT_FOUND closes the screen silently. Any other error is shown first and
                // closes the screen from its callback.
                when (result.error?.cause) {
                    TripsExceptionCause.TRIP_NOT_FOUND -> {
                        // The trip was not found, so it cannot be displayed
                        finish()
                    } else -> result.error?.show(this) { finish() }
                }
            }
        }
    }

    /**
     * Acts only on trip deep links that carry an id. It replaces tripId and loads; any other deep
     * link is ignored.
     */
    override fun handleDeeplink(deeplinkData: DeeplinkData, appOpenInBackground: Boolean) {
        if (deeplinkData is DeeplinkData.TripDeepLinkData && deeplinkData.tripId != null) {
            tripId = deeplinkData.tripId
            startLoadingData()
        }
    }

    /**
     * True only for a trip deep link whose id equals tripId. If both ids are null, it also returns
     * true.
     */
    fun isSameDeeplink(deeplinkData: DeeplinkData): Boolean{
        return deeplinkData is DeeplinkData.TripDeepLinkData && deeplinkData.tripId == tripId
    }

    /**
     * Reentry that carries a selected image is handled with the transition flag set; anything else
     * goes to the default handling.
     */
    override fun onActivityReenter(resultCode: Int, data: Intent?) {
        // Only handle the reenter here when an image was selected in the gallery
        if (data?.hasExtra("SELECTED_IMAGE_EXTRA") == true) {
            handleReenterTransition(resultCode, data, true)
        } else {
            super.onActivityReenter(resultCode, data)
        }
    }

    /**
     * A result is set only when the gallery has both a current item and its view holder. It
     * carries the trip id, that image and the transition names now applied to it.
     */
    override fun onBackPressed() {

        val currentSelectedImage = binding.embeddedGallery.currentMediaItem
        val currentViewHolder = binding.embeddedGallery.currentViewHolder

        val intent = Intent().apply {
            if(currentSelectedImage != null && currentViewHolder != null) {
                putExtra("TRIP_ID_EXTRA", tripId)
                putExtra("TRIP_SELECTED_IMAGE_EXTRA", currentSelectedImage)
                putExtra("GALLERY_TRANSITION_NAMES_EXTRA", binding.embeddedGallery.getAndApplyTransitionNamesForCurrentItem())

                setResult(Activity.RESULT_OK, this)
            }
        }
        // Returns through a shared-element transition only when transitions are enabled and the
        // header is at least 75% expanded. Otherwise the transition name is removed, so the caller
        // has no shared element to match, and the activity slides out.
        if (
            transitionEnabled &&
            scrollProgress >= .75F
        ) {
            // Shared views of the current item are added only when the gallery passed in had
            // items.
            if (galleryItem?.items.isNullOrEmpty() == false && (galleryItem?.items?.size ?: 0) > 0) {
                setEnterSharedElementCallback(sharedElementCallback)
                binding.embeddedGallery.getSharedElementsForCurrentItem()?.mapNotNull { it.first }?.let {
                    sharedElementCallback.sharedElementViews.addAll(it)
                }
            }

            supportFinishAfterTransition()
        } else {
            binding.embeddedGallery.removeTransitionNameForCurrentItem()
            finish()
            applySlideOutAnimation()

            super.onBackPressed()
        }
    }

    /**
     * Recomputes the sizes that onCreate sets. The gallery height is a third of the real display
     * height; for a 2400 px display it is 800 px.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val galleryDisplay = getWindowManagerService().defaultDisplay
        val galleryPoint = Point()
        galleryDisplay.getRealSize(galleryPoint)
        ViewHelpers.setHeight(binding.embeddedGallery, galleryPoint.y / 3)
        val headerDisplay = getWindowManagerService().defaultDisplay
        val headerPoint = Point()
        headerDisplay.getRealSize(headerPoint)
        // The one margin set on tripHeader is that third minus 10 dp. With 2400 px and dpToPx(10)
        // of 30, that is 770.
        ViewHelpers.updateMargins(
            binding.tripHeader,
            null,
            headerPoint.y / 3 - dpToPx(10),
            null,
            null
        )
    }

    /**
     * Order matters here. Extras are bound before the transition decision so shared-element
     * targets have content. On the transition path, loading is deferred to the enter transition's
     * end action. When launched via deep link, neither path loads here and handleDeeplink does it
     * instead.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        bindCompletable(makeStatusBarTranslucent())
        makeStatusBarTransparent()
        binding.toolbar.observeOnView(this)
        binding.ivUpperShadow.observeOnView(this)

        // The tabs take their titles and selection from the pager.
        binding.uiTripTabs.setupWithViewPager(binding.uiTripViewPager)

        prefillWithAvailableData()

        if (transitionEnabled && !isCalledViaDeeplink()) {
            supportPostponeEnterTransition()
            setupTransitionCallbacks()
        } else {
            applySlideInAnimation()
            fadeInShadow()

            if (!isCalledViaDeeplink()) {
                startLoadingData()
            }
        }

        setupToolbar()
        addListeners()
        setupObservers()

        // Runs after the gallery's next layout, when the current item's view exists. Its
        // transition names can then be set before the postponed transition resumes.
        onNextLayout({
            if (transitionEnabled && !isCalledViaDeeplink()) {
                transitionNames?.let { binding.embeddedGallery.setTransitionNamesOnCurrentItem(it) }
                supportStartPostponedEnterTransition()
            }

            // Empty items ignore clicks. Show-more items open the full list under a fresh unique
            // id. Other items open fullscreen, and only when a gallery id is given.
            binding.embeddedGallery.onGalleryItemClick = setOnGalleryItemClick@{ media, vh, galleryId ->
                if (media is EmptyMediaItem) return@setOnGalleryItemClick
                if (media is ShowMoreMediaItem) {
                    GalleryListActivity.show(
                        this@TripDetailActivity,
                        GalleryItem(
                            media.media,
                            uniqueId = TransitionHelper.getUniqueId()
                        )
                    )
                    return@setOnGalleryItemClick
                }
                openImage(galleryId ?: return@setOnGalleryItemClick, media, vh)
            }
        }, binding.embeddedGallery)

        // Same sizing as onConfigurationChanged: gallery at a third of the display height, header
        // margin a third minus 10 dp.
        val galleryDisplay = getWindowManagerService().defaultDisplay
        val galleryPoint = Point()
        galleryDisplay.getRealSize(galleryPoint)
        ViewHelpers.setHeight(binding.embeddedGallery, galleryPoint.y / 3)
        val headerDisplay = getWindowManagerService().defaultDisplay
        val headerPoint = Point()
        headerDisplay.getRealSize(headerPoint)
        ViewHelpers.updateMargins(
            binding.tripHeader,
            null,
            headerPoint.y / 3 - dpToPx(10),
            null,
            null
        )
    }

    /**
     * The header starts expanded, so icons are tinted white. Tinting can take effect only from
     * here, because menu was null before.
     */
    override fun onCreateOptionsMenu(createMenu: Menu): Boolean {
        this.menu = createMenu
        menuInflater.inflate(R.menu.trip_details, this.menu)
        colorToolbarForeground(DesignR.color.white)
        return super.onCreateOptionsMenu(requireNotNull(this.menu))
    }

    /**
     * Detaches the transition adapters from the window before the activity goes away.
     */
    override fun onDestroy() {
        window.enterTransition?.removeListener(enterTransitionAdapter)
        window.sharedElementReenterTransition.removeListener(reenterTransitionAdapter)

        super.onDestroy()
    }

    /**
     * Edit opens the options sheet only once trip details have loaded. Home behaves like back,
     * including its transition choice.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when(item.itemId){
            R.id.poi_menu_edit -> {
                (viewModel.tripDetails.value)?.data?.let { showTripOptions(it) }
                true
            }
            android.R.id.home -> { onBackPressed(); true }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    /**
     * Keeps the current segment id in step with the visible page.
     */
    override fun onPageSelected(position: Int) {
        currentTripSegmentId = adapter?.getTripSegment(position)?.id
    }

    /**
     * The title starts hidden because the header begins expanded. The up button shows a close
     * icon.
     */
    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close_vector)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    /**
     * With a transition, both the enter and reenter transitions hide shadows while running and
     * fade them in at the end. Only the enter end action starts loading, so data requests wait
     * until the animation finishes.
     */
    private fun setupTransitionCallbacks() {
        enterTransitionAdapter = TransitionAdapter()
        reenterTransitionAdapter = TransitionAdapter()

        enterTransitionAdapter?.withStartAction {
            hideShadow()
            binding.embeddedGallery.hideShadows()
        }
        enterTransitionAdapter?.withEndAction {
            fadeInShadow()
            startLoadingData()
        }

        // Do the same also in case of reentry but without loading data since they are already there
        reenterTransitionAdapter?.withStartAction {
            hideShadow()
            binding.embeddedGallery.hideShadows()
        }
        reenterTransitionAdapter?.withEndAction { fadeInShadow() }

        window.enterTransition?.addListener(enterTransitionAdapter)
        window.sharedElementReenterTransition?.addListener(reenterTransitionAdapter)
    }

    /**
     * On confirmation, the offline content of the trip's refId is removed through the completable
     * bound to this activity.
     */
    private fun showOfflineTripDeleteConfirmationDialog(trip: TripModelData) {
        showAlertDialog(
            title = getString(R.string.offline_trip_delete_dialog_title),
            message = getString(R.string.offline_trip_delete_description),
            positiveText = getString(R.string.offline_trip_delete_confirm),
            negativeText = getString(R.string.button_cancel),
            onPositiveButtonClick = {
                bindCompletable(
                    tripsManager.removeTripOfflineContent(trip.refId)
                )
            },
            onNegativeButtonClick = {}
        )
    }

    /**
     * With no added segments, the trip is downloaded directly. Otherwise the map preview opens for
     * it.
     */
    private fun showOfflineTripUpdateConfirmationDialog(trip: TripModelData) {
        showAlertDialog(
            title = getString(R.string.offline_trip_update_dialog_title),
            message = getString(R.string.offline_trip_update_dialog_description),
            positiveText = getString(R.string.button_ok),
            negativeText = getString(R.string.button_cancel),
            onPositiveButtonClick = {
                if (trip.offlineDiff?.addedSegments.isNullOrEmpty()) {
                    TripOfflineDownloadActivity.show(hostingActivity, trip)
                } else {
                    TripOfflineMapPreviewActivity.show(hostingActivity, tripId, trip)
                }
            },
            onNegativeButtonClick = {}
        )
    }

    /**
     * The trip title is formatted into the dialog title. Confirming calls deleteTrip.
     */
    private fun showTripDeleteConfirmationDialog(trip: TripModelData) {
        showAlertDialog(
            title = getString(R.string.trip_delete_dialog_title, trip.tripTitle),
            message = getString(R.string.trip_delete_description),
            positiveText = getString(R.string.trip_delete_confirm),
            negativeText = getString(R.string.button_cancel),
            onPositiveButtonClick = { deleteTrip() },
            onNegativeButtonClick = {}
        )
    }

    /**
     * Applies the toolbar state for the current collapse flag, then requests the trip. tripId must
     * be set by now, from an extra or a deep link.
     */
    private fun startLoadingData(){
        adaptToolbarToStatus()
        viewModel.loadTrip(tripId!!)
    }

    /**
     * The editor's result goes to a launcher that ignores it.
     */
    fun editTrip(trip: TripModelData) {
        EditTripActivity.show(this, trip.refId, launcher = editTripsLauncher)
    }

    /**
     * Offline actions go in front of edit and delete. Outdated while online gives [REMOVE, UPDATE,
     * EDIT, DELETE]; the same offline gives [REMOVE, EDIT, DELETE]; NotSaved gives [DOWNLOAD,
     * EDIT, DELETE].
     */
    fun showTripOptions(trip: TripModelData) {
        val actions = mutableListOf<BottomSheetItem>(
            BottomSheetActionItem.EDIT_TRIP,
            BottomSheetActionItem.DELETE_TRIP
        )

        when (trip.offlineDiff?.status) {
            OfflineTripDiffStatus.NotSaved -> {
                actions.add(0, BottomSheetActionItem.DOWNLOAD_OFFLINE_TRIP)
            }
            OfflineTripDiffStatus.Outdated,
            OfflineTripDiffStatus.Modified,
            OfflineTripDiffStatus.ModifiedAndOutdated -> {
                actions.add(0, BottomSheetActionItem.REMOVE_OFFLINE_TRIP)
                if (isOnline(this@TripDetailActivity)) {
                    actions.add(1, BottomSheetActionItem.UPDATE_OFFLINE_TRIP)
                }
            }
            OfflineTripDiffStatus.FullySynced -> {
                actions.add(0, BottomSheetActionItem.REMOVE_OFFLINE_TRIP)
            }
            else -> Unit
        }

        ListBottomSheetDialog.show(supportFragmentManager, actions) {
            when (it) {
                BottomSheetActionItem.EDIT_TRIP -> editTrip(trip)
                BottomSheetActionItem.DELETE_TRIP -> showTripDeleteConfirmationDialog(trip)
                BottomSheetActionItem.DOWNLOAD_OFFLINE_TRIP -> {
                    TripOfflineMapPreviewActivity.show(this, tripId, trip)
                }
                BottomSheetActionItem.REMOVE_OFFLINE_TRIP -> {
                    showOfflineTripDeleteConfirmationDialog(trip)
                }
                // Same choice as the update dialog: direct download without added segments,
                // otherwise the map preview.
                BottomSheetActionItem.UPDATE_OFFLINE_TRIP -> {
                    if (trip.offlineDiff?.addedSegments.isNullOrEmpty()) {
                        TripOfflineDownloadActivity.show(hostingActivity, trip)
                    } else {
                        TripOfflineMapPreviewActivity.show(hostingActivity, tripId, trip)
                    }
                }
            }
        }
    }

    companion object {

        /**
         * Passes only the deep link data. No trip id is set here, and handleDeeplink supplies it
         * later.
         */
        fun showFromDeeplink(activity: Activity, deeplinkData: DeeplinkData) {
            val intent = Intent(activity, TripDetailActivity::class.java)
            intent.putExtraPairs("DEEPLINK_TYPE_EXTRA" to deeplinkData)

            activity.startActivity(intent)
        }

        /**
         * Passes the trip id, a TripInfoItem built from tripData for prefilling, the gallery and
         * the selected image. It launches through the caller's launcher, so the caller receives
         * the result codes set by back and delete.
         */
        fun showFromGallery(
            tripId: String,
            activity: FragmentActivity,
            galleryItem: GalleryItem? = null,
            selectedMediaItem: MediaItem? = null,
            sharedGalleryView: GalleryItemVH<*, *>? = null,
            tripData: TripModelData? = null,
            useTransition: Boolean = true,
            launcher: ActivityResultLauncher<Intent>,
            vararg sharedElements: Pair<View, String>
        ) {
            val intent = Intent(activity, TripDetailActivity::class.java)
            intent.putExtraPairs(
                "TRIP_ID_EXTRA" to tripId,
                "TRIP_EXTRA" to tripData?.run { TripInfoItem(this.tripTitle, this.tripDate(activity), this.tripSegments.size) },
                "TRIP_IMAGES_EXTRA" to galleryItem,
                "TRIP_SELECTED_IMAGE_EXTRA" to selectedMediaItem,
                "TRANSITION_ENABLED" to useTransition
            )

            val transition = if (useTransition) {
                val sharedElementsData = mutableListOf<Pair<View, String>>()
                // Names are made from the gallery's uniqueId and sent as an extra, so the new
                // activity can reapply them on its current item after layout. Without a view or
                // id, only the extra shared elements are used.
                if (sharedGalleryView != null && galleryItem?.uniqueId != null) {
                    val transitionNames = sharedGalleryView.getAndApplyTransitionNames(galleryItem.uniqueId)
                    sharedElementsData.addAll(sharedGalleryView.getSharedElementsForTransition(galleryItem.uniqueId))
                    intent.putExtra("GALLERY_TRANSITION_NAMES_EXTRA", transitionNames)
                }
                sharedElementsData.addAll(sharedElements)
                // The Kotlin pairs are converted to androidx Pair as makeSceneTransitionAnimation
                // expects. Without a transition, basic options are used.
                ActivityOptionsCompat.makeSceneTransitionAnimation(activity, *sharedElementsData.map{
                    androidx.core.util.Pair(
                        it.first,
                        it.second
                    )
                }.toTypedArray())
            } else ActivityOptionsCompat.makeBasic()

            launcher.launch(intent, transition)
        }

        /**
         * Does nothing for a null activity. Transitions are turned off, so the screen slides in
         * and loads at once.
         */
        fun showSimple(tripId: String, activity: FragmentActivity?) {
            activity?.run {
                val intent = Intent(activity, TripDetailActivity::class.java)
                intent.putExtraPairs(
                    "TRIP_ID_EXTRA" to tripId,
                    "TRANSITION_ENABLED" to false
                )
                startActivity(intent)
            }
        }
    }
}

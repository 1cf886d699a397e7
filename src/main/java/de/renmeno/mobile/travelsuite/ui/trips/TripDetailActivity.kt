/*
 * Shows one trip: an image gallery header above a collapsing app bar, the trip title and dates, a
 * ViewPager of trip segments, and a bottom sheet of edit, delete and offline actions. The
 * companion launchers pack the trip id, any trip or gallery data the caller already has, and a
 * transition flag into intent extras. onCreate fills the screen from those extras first. It then
 * either postpones the shared-element enter transition and loads when that transition ends, or
 * slides in and loads at once; deep-link launches load from handleDeeplink instead.
 * viewModel.loadTrip feeds three observed LiveData streams that fill the gallery, the title and
 * dates, and the pager adapter. The app-bar offset listener keeps scrollProgress and collapsed up
 * to date, and these decide the toolbar colours and whether back and image taps use shared-element
 * transitions.
 */
package de.renmeno.mobile.travelsuite.ui.trips

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Menu
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import de.renmeno.tourset.R
import de.renmeno.mobile.travelsuite.data.tracking.TripTracker
import de.renmeno.mobile.travelsuite.data.trips.TripsManager
import de.renmeno.mobile.travelsuite.data.trips.local.OfflineTripDiffStatus
import de.renmeno.mobile.travelsuite.data.trips.models.TripModelData
import de.renmeno.mobile.travelsuite.logic.map.OfflineMapManager
import de.renmeno.mobile.travelsuite.logic.trips.TripDetailActivityViewModel
import de.renmeno.mobile.travelsuite.ui.base.BaseInjectableActivity
import de.renmeno.mobile.travelsuite.ui.gallery.EmptyMediaItem
import de.renmeno.mobile.travelsuite.ui.gallery.GalleryItem
import de.renmeno.mobile.travelsuite.ui.gallery.GalleryItemVH
import de.renmeno.mobile.travelsuite.ui.gallery.GalleryTransitionNames
import de.renmeno.mobile.travelsuite.ui.gallery.MediaItem
import de.renmeno.mobile.travelsuite.ui.gallery.ShowMoreMediaItem
import de.renmeno.mobile.travelsuite.ui.gallery.fullscreen.GalleryFullscreenActivity
import de.renmeno.mobile.travelsuite.ui.gallery.list.GalleryListActivity
import de.renmeno.mobile.travelsuite.ui.main.travel.newtrip.EditTripActivity
import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.BottomSheetActionItem
import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.BottomSheetDialog
import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.BottomSheetItem
import de.renmeno.mobile.travelsuite.ui.shared.transition.CustomSharedElementCallback
import de.renmeno.mobile.travelsuite.ui.trips.elements.data.TripInfoItem
import de.renmeno.mobile.travelsuite.ui.trips.offline.TripOfflineDownloadActivity
import de.renmeno.mobile.travelsuite.ui.trips.offline.TripOfflineMapPreviewActivity
import de.renmeno.mobile.travelsuite.util.deeplink.DeeplinkType
import de.renmeno.mobile.travelsuite.util.exceptions.ExceptionCause
import de.renmeno.mobile.travelsuite.util.extensions.activityEvents
import de.renmeno.mobile.travelsuite.util.extensions.addStatusBarOffset
import extensions.extra
import de.renmeno.mobile.travelsuite.util.extensions.dp
import de.renmeno.mobile.travelsuite.util.extensions.isOnline
import de.renmeno.mobile.travelsuite.util.extensions.makeGone
import de.renmeno.mobile.travelsuite.util.extensions.makeVisible
import de.renmeno.mobile.travelsuite.util.extensions.onLayoutCallback
import extensions.putExtras
import de.renmeno.mobile.travelsuite.util.extensions.setDarkStatusBarText
import de.renmeno.mobile.travelsuite.util.extensions.setHeight
import de.renmeno.mobile.travelsuite.util.extensions.setLightStatusBarText
import de.renmeno.mobile.travelsuite.util.extensions.setMarginTop
import de.renmeno.mobile.travelsuite.util.transitions.TransitionAdapter
import de.renmeno.mobile.travelsuite.util.transitions.TransitionHelper
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_trip_details.*

class TripDetailActivity : BaseInjectableActivity(R.layout.activity_trip_details), ViewPager.OnPageChangeListener {
    companion object {
        /**
         * Every launcher in this companion starts the screen with this request code, so callers
         * can tell results from this screen apart in their onActivityResult.
         */
        const val REQ_CODE = 9371
        private const val TRIP_ID_EXTRA = "TRIP_ID_EXTRA"
        private const val TRIP_EXTRA = "TRIP_EXTRA"
        private const val TRIP_IMAGES_EXTRA = "TRIP_IMAGES_EXTRA"
        private const val TRIP_SELECTED_IMAGE_EXTRA = "TRIP_SELECTED_IMAGE_EXTRA"
        private const val GALLERY_TRANSITION_NAMES_EXTRA = "GALLERY_TRANSITION_NAMES_EXTRA"
        /**
         * TRANSITION_ENABLED is the key the launchers write and the transitionEnabled delegate
         * reads. TRANSITION_ENABLED_EXTRA is only read from results returned by the fullscreen
         * gallery.
         */
        private const val TRANSITION_ENABLED = "TRANSITION_ENABLED"
        private const val SELECTED_IMAGE_EXTRA = "SELECTED_IMAGE_EXTRA"
        private const val TRANSITION_ENABLED_EXTRA = "TRANSITION_ENABLED_EXTRA"
        private const val DEEPLINK_TYPE_EXTRA = "DEEPLINK_TYPE_EXTRA"
        private const val DEEPLINK_DATA_EXTRA = "DEEPLINK_DATA_EXTRA"

        /**
         * Threshold on scrollProgress, where 0 means collapsed and 1 means the header is fully
         * expanded. At 0.8 the back press and image taps use shared-element transitions; at 0.5
         * they use plain or slide animations.
         */
        private const val SCROLL_REACTION_PERCENTAGE = 0.75f

        /**
         * Shows the according detail activity for an existing trip.
         *
         * The passed tripId determines which trip will be shown.
         */
        fun showSimple(tripId: String, activity: FragmentActivity?) {
            // A null activity makes the call a no-op, and the same holds in showFromGallery.
            activity ?: return

            // Transition is set to false, so onCreate slides in and starts loading at once instead
            // of postponing.
            val arguments = arrayOf(
                TRIP_ID_EXTRA to tripId,
                TRANSITION_ENABLED to false
            )

            val intent = Intent(activity, TripDetailActivity::class.java).apply {
                putExtras(*arguments)
            }

            activity.startActivityForResult(intent, REQ_CODE)
        }

        @JvmOverloads
        fun showFromGallery(
            tripId: String,
            activity: FragmentActivity?,
            galleryItem: GalleryItem?,
            selectedImage: MediaItem?,
            selectedImageVH: GalleryItemVH<*>?,
            trip: TripModelData? = null,
            transition: Boolean,
            vararg extraSharedElements: androidx.core.util.Pair<View, String>,
        ) {
            activity ?: return

            // The flag is turned off when the platform lacks transition support. The stored extra
            // matches this value, so onCreate never postpones while waiting for a transition that
            // will not run.
            val transitionEnabled = transition && TransitionHelper.isTransitionSupported()

            val arguments: Array<Pair<String, Any?>> = arrayOf(
                TRIP_ID_EXTRA to tripId,
                TRIP_EXTRA to trip,
                TRIP_IMAGES_EXTRA to galleryItem,
                TRIP_SELECTED_IMAGE_EXTRA to selectedImage,
                TRANSITION_ENABLED to transitionEnabled
            )

            val intent = Intent(activity, TripDetailActivity::class.java).apply {
                putExtras(*arguments)
            }

            val options = if (transitionEnabled) {
                val sharedElementList = mutableListOf<androidx.core.util.Pair<View, String>>()

                // Gallery views are added as shared elements only when both the view holder and
                // the gallery uniqueId are present. Otherwise only extraSharedElements animate.
                if (selectedImageVH != null && galleryItem?.uniqueId != null) {
                    // The names applied to the tapped holder are also sent as an extra. onCreate
                    // sets the same names on the embedded gallery's current item, which lets the
                    // framework match the views.
                    val transitionNames =
                        selectedImageVH.getAndApplyTransitionNames(galleryItem.uniqueId!!)

                    sharedElementList.addAll(
                        selectedImageVH.getSharedElementsForTransition(
                            galleryItem.uniqueId!!
                        )
                    )
                    intent.putExtra(GALLERY_TRANSITION_NAMES_EXTRA, transitionNames)
                }

                sharedElementList.addAll(extraSharedElements)

                ActivityOptionsCompat.makeSceneTransitionAnimation(activity, *sharedElementList.toTypedArray())
            } else {
                ActivityOptionsCompat.makeBasic()
            }

            activity.startActivityForResult(intent, REQ_CODE, options.toBundle())
        }

        /**
         * No trip id is passed here. onCreate skips loading when isCalledViaDeeplink is true, and
         * the id arrives later through handleDeeplink from the "id" entry of deeplinkData.
         */
        fun showFromDeeplink(
            activity: Activity,
            deeplinkType: DeeplinkType,
            deeplinkData: Map<String, String>
        ) {
            val arguments = arrayOf(
                DEEPLINK_TYPE_EXTRA to deeplinkType,
                DEEPLINK_DATA_EXTRA to deeplinkData
            )

            val intent = Intent(activity, TripDetailActivity::class.java).apply {
                putExtras(*arguments)
            }

            activity.startActivityForResult(intent, REQ_CODE)
        }
    }

    @Inject
    lateinit var tripsManager: TripsManager

    @Inject
    lateinit var offlineMapManager: OfflineMapManager

    @Inject
    lateinit var viewModel: TripDetailActivityViewModel

    // tripId and trip are mutable. handleDeeplink replaces tripId, and each successful tripDetails
    // update replaces trip, which the options menu and trip dialogs then use.
    private var tripId by extra<String?>(TRIP_ID_EXTRA, null)
    private var trip by extra<TripModelData?>(TRIP_EXTRA, null)
    // Falls back to an empty GalleryItem when the launcher passed no images.
    private val tripImages by extra(TRIP_IMAGES_EXTRA, GalleryItem(emptyList()))
    private val tripSelectedImage by extra<MediaItem?>(TRIP_SELECTED_IMAGE_EXTRA, null)
    private val transitionNames by extra<GalleryTransitionNames?>(GALLERY_TRANSITION_NAMES_EXTRA, null)
    // Defaults to true when the extra is absent, as in showFromDeeplink; onCreate then relies on
    // isCalledViaDeeplink to skip postponing.
    private val transitionEnabled by extra(TRANSITION_ENABLED, true)

    // Kept as fields so onDestroy can remove the same listener instances from the window
    // transitions.
    private var enterTransitionAdapter: TransitionAdapter? = null
    private var reenterTransitionAdapter: TransitionAdapter? = null
    // One instance is registered as the exit callback on reenter and as the enter callback on
    // back. onBackPressed adds the gallery's current views to its sharedElementViews.
    private val sharedElementCallback = CustomSharedElementCallback()

    private var menu: Menu? = null
    // Tracks the last applied state, so adaptToolbarToStatus runs only when the app bar crosses
    // into or out of the collapsed state, not on every offset event.
    private var collapsed = false
    private var scrollProgress = 0f
    // Rebuilt by the tripDetails observer only when the segment list changes; onPageSelected reads
    // segments from it.
    var adapter: TripDetailPagerAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityEvents(this).bind()
        setLightStatusBarText()

        toolbar.addStatusBarOffset(this)

        uiTripTabs.setupWithViewPager(uiTripViewPager)

        // Runs before any loading, so trip data from the extras and the tapped image already show
        // during the enter transition.
        prefillWithAvailableData()

        // With a transition, loading waits for the enter transition's end action, set in
        // setupTransitionCallbacks, so data updates do not disturb the animating gallery. Deep
        // links never postpone because no shared element came with them.
        if (transitionEnabled && !isCalledViaDeeplink) {
            supportPostponeEnterTransition()
            setupTransitionCallbacks()
        } else {
            applySlideInAnimation()
            // Deep-link launches load from handleDeeplink once the id is known.
            if (!isCalledViaDeeplink) {
                startLoadingData()
            }
        }

        setupToolbar()
        addListeners()
        setupObservers()

        // The postponed transition is released only after the gallery has been laid out and has
        // its transition names on the current item; otherwise no shared view would be found to
        // animate.
        embeddedGallery.onLayoutCallback {
            if (transitionEnabled && !isCalledViaDeeplink) {
                transitionNames?.let {
                    embeddedGallery.setTransitionNamesOnCurrentItem(it)
                }
                supportStartPostponedEnterTransition()
            }

            // Empty placeholders ignore taps. ShowMore items open the list screen with that item's
            // media under a fresh TransitionHelper.uniqueId. Every other item opens the fullscreen
            // viewer.
            embeddedGallery.setOnGalleryItemClick { _, mediaItem, viewHolder, galleryId ->
                when (mediaItem) {
                    is EmptyMediaItem -> {
                    }

                    is ShowMoreMediaItem -> GalleryListActivity.show(
                        this,
                        galleryItem = GalleryItem(
                            mediaItem.media,
                            TransitionHelper.uniqueId
                        )
                    )

                    else -> openImage(galleryId, mediaItem, viewHolder)
                }
            }
        }

        // Sizes the header from the display height; onConfigurationChanged repeats this after
        // rotation.
        updateGalleryAndHeaderHeight()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateGalleryAndHeaderHeight()
    }

    // Handles fullscreen-gallery results without shared elements; results whose transition flag is
    // true are skipped here.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 45512: request code of the fullscreen gallery
        if (requestCode == 45512 &&
            data?.getBooleanExtra(TRANSITION_ENABLED_EXTRA, false) != true
        ) {
            handleReenterTransition(resultCode, data, false)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    // Results that carry a selected image are handled here with sharedElementsUsed true and are
    // not passed to super.
    override fun onActivityReenter(resultCode: Int, data: Intent?) {
        if (data?.hasExtra(SELECTED_IMAGE_EXTRA) == true) {
            handleReenterTransition(resultCode, data, true)
            return
        }

        super.onActivityReenter(resultCode, data)
    }

    // Postpones the reenter transition when supported and scrolls the embedded gallery to the
    // returned image. A posted block then prepares the current item and resumes the transition. If
    // the image, the gallery view or a true scroll result is missing, the transition resumes at
    // once so the screen is not left frozen.
    private fun handleReenterTransition(
        resultCode: Int,
        data: Intent?,
        sharedElementsUsed: Boolean,
    ) {
        if (TransitionHelper.isTransitionSupported()) {
            setExitSharedElementCallback(sharedElementCallback)
            supportPostponeEnterTransition()
        }

        val image = data?.getSerializableExtra(SELECTED_IMAGE_EXTRA) as? MediaItem
        val transitionNames = data?.getSerializableExtra(GALLERY_TRANSITION_NAMES_EXTRA) as? GalleryTransitionNames

        image?.let {
            // success is the value of scrollToItem, or null when embeddedGallery is absent.
            // Anything other than true resumes the postponed transition at once.
            val success = embeddedGallery?.let { galleryView ->
                galleryView.post {
                    // With shared elements the current item's shadows stay hidden and its names
                    // are restored to match the returning views. Without them the shadows and
                    // indicator simply reappear.
                    if (sharedElementsUsed) {
                        galleryView.hideShadowsOnCurrentItem()

                        transitionNames?.let {
                            galleryView.setTransitionNamesOnCurrentItem(it)
                        }
                    } else {
                        galleryView.showShadowsOnCurrentItem()
                        galleryView.fadeInIndicator()
                    }

                    if (TransitionHelper.isTransitionSupported()) {
                        supportStartPostponedEnterTransition()
                    }
                }

                galleryView.scrollToItem(it)
            }

            when (success) {
                true -> {
                }

                else -> supportStartPostponedEnterTransition()
            }
        } ?: run {
            supportStartPostponedEnterTransition()
        }
    }

    // A RESULT_OK result with the trip id, the current image and its transition names is set only
    // when the gallery has both a current item and a holder; the caller can use it to line up its
    // own gallery.
    override fun onBackPressed() {
        val currentMediaItem = embeddedGallery.currentMediaItem
        val viewHolder = embeddedGallery.currentViewHolder

        val intent = Intent()

        if (currentMediaItem != null && viewHolder != null) {
            intent.putExtra(TRIP_ID_EXTRA, tripId)
            intent.putExtra(TRIP_SELECTED_IMAGE_EXTRA, currentMediaItem)
            intent.putExtra(
                GALLERY_TRANSITION_NAMES_EXTRA,
                embeddedGallery.getAndApplyTransitionNamesForCurrentItem()
            )
            setResult(Activity.RESULT_OK, intent)
        }

        // Example: with transitions on, a scrollProgress of 0.9 means the gallery is mostly
        // visible, so the screen returns with shared elements. At 0.3 the gallery is mostly
        // scrolled away, so the screen slides out.
        if (transitionEnabled && scrollProgress >= SCROLL_REACTION_PERCENTAGE) {
            // Handle transition etc.
            tripImages?.items?.let {
                if (it.isNotEmpty()) {
                    // Registers the current gallery views with the shared callback so the return
                    // transition maps them to the caller's views.
                    setEnterSharedElementCallback(sharedElementCallback)

                    val sharedElementRequest = embeddedGallery.getSharedElementsForCurrentItem()

                    sharedElementRequest?.mapNotNullTo(mutableListOf<View>()) {
                        it.first
                    }?.let { currentElements ->
                        sharedElementCallback.sharedElementViews.addAll(currentElements)
                    }
                }
            }

            supportFinishAfterTransition()
        } else {
            // Clears the name so the caller's views are not matched to this view during the plain
            // exit.
            embeddedGallery.removeTransitionNameForCurrentItem()
            finish()
            applySlideOutAnimation()

            super.onBackPressed()
        }
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int,
    ) = Unit

    override fun onPageScrollStateChanged(state: Int) = Unit

    // Swipes and tab taps both land here and make the segment at that page the current one.
    override fun onPageSelected(position: Int) {
        setCurrentTripSegment(adapter?.getTripSegment(position))
    }

    // update is passed through to bind. The selected image is scrolled to only when it is not
    // already the current item.
    private fun applyGalleryData(
        galleryData: GalleryItem,
        selectedImage: MediaItem? = null,
        update: Boolean = false,
    ) {
        embeddedGallery.bind(galleryData, update = update)

        selectedImage?.let {
            if (embeddedGallery.currentMediaItem != it) {
                embeddedGallery.scrollToItem(it, true)
            }
        }
    }

    // The title also goes to the action bar, which shows it only while collapsed. The dates row is
    // hidden when dateString is null.
    private fun applyGeneralTripInfo(info: TripInfoItem) {
        uiTripTitle.text = info.title
        supportActionBar?.setTitle(info.title)
        if (info.dateString != null) {
            uiTripDates.makeVisible()
            uiTripDates.text = info.dateString
        } else {
            uiTripDates.makeGone()
        }
    }

    private fun addListeners() {
        // verticalOffset is 0 when expanded and grows negative as the bar collapses. With height
        // 600 and scrim trigger 200: offset 0 gives (600-200)/400 = 1, offset -200 gives 0.5,
        // offset -400 gives 0, and anything lower is clamped to 0.
        appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            val scrollRange = (collapsingToolbar?.height ?: 0) + verticalOffset
            val denominator = (collapsingToolbar?.height ?: 0) - (collapsingToolbar?.scrimVisibleHeightTrigger ?: 0)
            scrollProgress = (scrollRange - (collapsingToolbar?.scrimVisibleHeightTrigger ?: 0)) / denominator.toFloat()

            if (scrollProgress < 0) {
                scrollProgress = 0f
            }

            // The bar counts as collapsed once the visible height reaches the scrim trigger, which
            // is where progress hits 0.
            val isCollapsed = scrollProgress <= 0f

            if (isCollapsed) {
                if (!collapsed) {
                    collapsed = true
                    adaptToolbarToStatus()
                }
            } else {
                if (collapsed) {
                    collapsed = false
                    adaptToolbarToStatus()
                }
            }
        })
    }

    private fun setupToolbar() {
        setSupportActionBar(toolbar)
        // The title is hidden at first because the header starts expanded; adaptToolbarToStatus
        // shows it once collapsed.
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    private fun setupObservers() {
        // An empty result is replaced by a single EmptyMediaItem that keeps the uniqueId, so the
        // header is not left blank and taps on it do nothing.
        viewModel.galleryItems.observe(this) { galleryItem ->
            if (galleryItem.items.isNotEmpty()) {
                applyGalleryData(galleryItem, update = true)
            } else {
                applyGalleryData(GalleryItem.ofSingleGalleryItem(EmptyMediaItem(), galleryItem.uniqueId), update = true)
            }
        }

        viewModel.generalTripInfo.observe(this) { info ->
            applyGeneralTripInfo(info)
        }

        viewModel.tripDetails.observe(this) { tripDetails ->
            if (!tripDetails.failed) {
                // A result that has not failed is expected to carry data; the !! throws otherwise.
                val data = tripDetails.data!!
                trip = data

                // Closes when the device is offline and this trip has the NotSaved offline status.
                if (!isOnline() && data.offlineDiff?.status == OfflineTripDiffStatus.NotSaved) {
                    finish()
                }

                ivUpdateIcon.setImageResource(data.tripOfflineStatusIcon)

                val tripSegments = data.tripSegments
                val tripSegmentSize = tripSegments.size

                // Tab visibility is set on the first result and whenever the segment count
                // changes; a single segment hides the tabs.
                if (adapter == null || tripSegmentSize != adapter!!.count) {
                    if (tripSegments.size == 1) {
                        uiTripTabs.makeGone()
                    } else {
                        uiTripTabs.makeVisible()
                    }
                }

                if (adapter != null) {
                    // Segments are compared with their cities cleared. A reload that changes only
                    // city data keeps the current adapter and page, and any other change builds a
                    // new adapter.
                    val currentSegments = tripSegments.map { it.copy(cities = null) }

                    val currentAdapterSegments =
                        adapter?.trip?.tripSegments?.map { it.copy(cities = null) }
                    if (currentSegments == currentAdapterSegments) {
                        return@observe
                    }
                }

                adapter = TripDetailPagerAdapter(supportFragmentManager, this@TripDetailActivity, data)
                // A new adapter always starts on the first segment, at index 0.
                setCurrentTripSegment(adapter?.getTripSegment(0))

                uiTripViewPager.adapter = adapter
                uiTripViewPager.addOnPageChangeListener(this)
            } else {
                // TRIP_NOT_FOUND closes silently; other failures show the exception's dialog and
                // close from its callback.
                tripDetails.exception?.let {
                    if (it.cause == ExceptionCause.TRIP_NOT_FOUND) {
                        // Just close
                        finish()
                    } else {
                        it.showAlertDialog(this) {
                            finish()
                        }
                    }
                }
            }
        }
    }

    override fun onCreateOptionsMenu(createMenu: Menu?): Boolean {
        // Stored so colorToolbarForeground can retint the icons later. White matches the expanded
        // state the screen starts in.
        menu = createMenu
        menuInflater.inflate(R.menu.trip_details, menu)
        colorToolbarForeground(R.color.white)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: android.view.MenuItem): Boolean {
        return when (item.itemId) {
            R.id.poi_menu_edit -> {
                // The options sheet opens only once a trip model is known, from the extras or from
                // a load.
                trip?.let { showTripOptions(it) }
                true
            }

            android.R.id.home -> {
                // Up navigation reuses the back logic, so it sets the same result and picks the
                // same exit animation.
                onBackPressed()
                true
            }

            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    // The gallery gets a third of the display height, and the header starts 10dp above the
    // gallery's bottom edge so the two overlap. For a 1920px display the gallery is 640px and the
    // header margin is 640px minus 10dp.
    private fun updateGalleryAndHeaderHeight() {
        embeddedGallery?.let {
            it.setHeight(Point().also { size -> windowManager.defaultDisplay.getSize(size) }.y / 3)
        }
        tripHeader?.apply {
            setMarginTop(top = Point().also { size -> windowManager.defaultDisplay.getSize(size) }.y / 3 - 10.dp)
        }
    }

    private fun adaptToolbarToStatus() {
        // Expanded: white icons over the images, title hidden and light status-bar text.
        // Collapsed: black icons, title shown and dark status-bar text.
        if (!collapsed) {
            colorToolbarForeground(R.color.white)
            supportActionBar?.setDisplayShowTitleEnabled(false)
            setLightStatusBarText()
        } else {
            colorToolbarForeground(R.color.black)
            supportActionBar?.setDisplayShowTitleEnabled(true)
            setDarkStatusBarText()
        }
    }

    // Does nothing until onCreateOptionsMenu has stored a menu that has items. Each icon is
    // wrapped and mutated before tinting, so other users of the same drawable resource keep their
    // colour.
    private fun colorToolbarForeground(@ColorRes resId: Int) {
        if (menu == null) return
        if (menu!!.size() > 0) {
            val color = ContextCompat.getColor(applicationContext, resId)
            for (i in 0 until menu!!.size()) {
                val menuItem = menu!!.getItem(i)
                val drawable: Drawable = DrawableCompat.wrap(menuItem.icon).mutate()
                drawable.setTint(color)
                menu!!.getItem(i).icon = drawable
            }

            toolbar.navigationIcon?.let {
                val navigationIcon = DrawableCompat.wrap(it).mutate()
                navigationIcon.setTint(color)
                toolbar.navigationIcon = navigationIcon
            }

            toolbar.setTitleTextColor(color)
        }
    }

    private fun prefillWithAvailableData() {
        if (tripImages != null) {
            applyGalleryData(tripImages ?: return, tripSelectedImage, update = false)
        } else {
            embeddedGallery?.setEmptyState()
        }

        // The title and dates come from the trip passed by the launcher, before any load finishes.
        trip?.let {
            applyGeneralTripInfo(TripInfoItem(it.tripTitle, it.tripDate(this)))
        }
    }

    private fun openImage(
        galleryId: String,
        mediaItem: MediaItem,
        sharedView: GalleryItemVH<*>,
    ) {
        // Returns early until the view model has emitted gallery items, so taps on prefilled
        // images before the first load do nothing.
        val items = this.viewModel.galleryItems.value ?: return
        GalleryFullscreenActivity.showFromGallery(
            this, galleryId, embeddedGallery,
            items, mediaItem, sharedView,
            scrollProgress >= SCROLL_REACTION_PERCENTAGE
        )
    }

    private fun startLoadingData() {
        // Applies the toolbar colours for the current collapsed state before the trip is requested
        // by tripId, which may still be null.
        adaptToolbarToStatus()
        viewModel.loadTrip(tripId)
    }

    // During both transitions the upper shadow and the item shadows are hidden and then faded in
    // afterwards. Only the end of the enter transition starts loading the trip.
    private fun setupTransitionCallbacks() {
        enterTransitionAdapter = TransitionAdapter()
        reenterTransitionAdapter = TransitionAdapter()

        enterTransitionAdapter?.withStartAction {
            hideShadow()
            embeddedGallery.hideShadowsOnCurrentItem()
        }

        enterTransitionAdapter?.withEndAction {
            fadeInShadow()
            embeddedGallery.fadeInShadows()
            embeddedGallery.fadeInIndicator()
            startLoadingData()
        }

        reenterTransitionAdapter?.withStartAction {
            hideShadow()
            embeddedGallery.hideShadowsOnCurrentItem()
        }

        reenterTransitionAdapter?.withEndAction {
            fadeInShadow()
            embeddedGallery.showShadowsOnCurrentItem()
            embeddedGallery.fadeInShadows()
            embeddedGallery.fadeInIndicator()
        }

        window.enterTransition?.addListener(enterTransitionAdapter)
        window.sharedElementReenterTransition?.addListener(reenterTransitionAdapter)
    }

    private fun hideShadow() {
        ivUpperShadow.alpha = 0f
    }

    private fun fadeInShadow() {
        // Resets alpha to 0 first, so the fade always runs from fully transparent to opaque over
        // the gallery's shadow duration.
        ivUpperShadow.alpha = 0f
        ivUpperShadow.animate()
            .alpha(1f)
            .setDuration(GalleryItemVH.DEFAULT_SHADOW_FADE_IN_ANIMATION_DURATION)
    }

    // Confirming removes only the trip's offline content through tripsManager and tracks it; the
    // screen stays open.
    private fun showOfflineTripDeleteConfirmationDialog(trip: TripModelData) {
        showAlertDialog(
            title = getString(R.string.offline_trip_delete_dialog_title),
            description = getString(R.string.offline_trip_delete_description),
            confirmText = getString(R.string.offline_trip_delete_confirm),
            declineText = getString(R.string.button_cancel),
            onOk = {
                tripsManager.removeTripOfflineContent(trip.refId).bind()
                TripTracker.trackTripOfflineDelete()
            },
            onCancel = {},
        )
    }

    private fun showTripDeleteConfirmationDialog(trip: TripModelData) {
        showAlertDialog(
            title = getString(R.string.trip_delete_dialog_title, trip.tripTitle),
            description = getString(R.string.trip_delete_description),
            confirmText = getString(R.string.trip_delete_confirm),
            declineText = getString(R.string.button_cancel),
            onOk = {
                deleteTrip(trip)
            },
            onCancel = {},
        )
    }

    // Nothing is deleted here. The trip is handed back in the result, and the caller acts on it.
    private fun deleteTrip(trip: TripModelData) {
        TripTracker.trackTripDeleteTrip()
        val intent = Intent()
        intent.putExtra(TRIP_EXTRA, trip)
        // 5: result code for a deleted trip
        setResult(5, intent)
        finish()
    }

    private fun showTripOptions(trip: TripModelData) {
        // Edit and Delete always appear; the offline action is inserted before them.
        val items: MutableList<BottomSheetItem> = mutableListOf(
            BottomSheetActionItem.EDIT_TRIP,
            BottomSheetActionItem.DELETE_TRIP,
        )

        // Ordinal 2 while online gives Remove, Update, Edit, Delete; while offline it gives
        // Remove, Edit, Delete. Ordinal 4 gives Download, Edit, Delete. A null status or an
        // ordinal above 4 leaves only Edit and Delete.
        trip.offlineDiff?.status?.let { status ->
            when (status.ordinal) {
                0 -> {
                    items.add(0, BottomSheetActionItem.REMOVE_OFFLINE_TRIP)
                }

                1, 2, 3 -> {
                    items.add(0, BottomSheetActionItem.REMOVE_OFFLINE_TRIP)

                    if (isOnline()) {
                        items.add(1, BottomSheetActionItem.UPDATE_OFFLINE_TRIP)
                    }
                }

                4 -> {
                    items.add(0, BottomSheetActionItem.DOWNLOAD_OFFLINE_TRIP)
                }
            }
        }

        BottomSheetDialog.show(supportFragmentManager, items) { action ->
            when (action) {
                BottomSheetActionItem.EDIT_TRIP -> {
                    editTrip(trip)
                }

                BottomSheetActionItem.DELETE_TRIP -> {
                    showTripDeleteConfirmationDialog(trip)
                }

                BottomSheetActionItem.DOWNLOAD_OFFLINE_TRIP -> {
                    TripTracker.trackTripDownload()

                    TripOfflineMapPreviewActivity.show(this, tripId, trip)
                }

                BottomSheetActionItem.REMOVE_OFFLINE_TRIP -> {
                    this.showOfflineTripDeleteConfirmationDialog(trip)
                }

                BottomSheetActionItem.UPDATE_OFFLINE_TRIP -> {
                    // The condition is true when addedSegments is null or empty; then the download
                    // starts at once. When segments were added, the map preview is shown first.
                    if (trip.offlineDiff?.addedSegments?.isEmpty() != false) {
                        TripOfflineDownloadActivity.show(getHostingActivity(), tripId, trip)
                    } else {
                        TripOfflineMapPreviewActivity.show(getHostingActivity(), tripId, trip)
                    }
                }

                else -> Unit
            }
        }
    }

    private fun editTrip(trip: TripModelData) {
        EditTripActivity.show(this, trip.refId)
    }

    override fun onDestroy() {
        // Removes the listeners that setupTransitionCallbacks may have added.
        window.enterTransition?.removeListener(enterTransitionAdapter)
        window.sharedElementReenterTransition.removeListener(reenterTransitionAdapter)
        super.onDestroy()
    }

    override fun handleDeeplink(
        deeplinkType: DeeplinkType,
        deeplinkData: Map<String, String>,
    ) {
        // A deep link without an "id" entry is ignored and nothing is loaded.
        tripId = deeplinkData["id"] ?: return
        startLoadingData()
    }

    override fun isSameDeeplink(deeplinkType: DeeplinkType, deeplinkData: Map<String, String>): Boolean {
        // True only for a TRIP link whose id matches the trip already shown.
        return (deeplinkType == DeeplinkType.TRIP && deeplinkData["id"] == tripId)
    }
}

/*
 * Shows one POI's details. onCreate sets up the toolbar, turns the collapsing header's offset into
 * scrollProgress, builds the delegate adapter with one factory per detail row class, and binds the
 * embedded gallery. It then either loads the prefilled list item through PoiDetailsViewModel or
 * leaves loading to handleDeeplink. The view model's LiveData drive the screen: gallery items
 * rebind the header gallery, the loaded detail sets the toolbar title, and display items are
 * either diffed into the adapter or shown as an error. Factories and menu actions call back into
 * the activity to open images, share, edit or delete a custom POI, and start GPX routes.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.poiDetails

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.core.app.ActivityOptionsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.listing.ExploreListItem
import app.plugin.Plugin
import app.resources3.MenuIds
import app.resources3.ViewIds
import app.security.putExtraPairs
import app.ui.adapter.DelegateAdapter
import builder.AdapterBuilder
import app.navigation.progress.Logger.wrapBytes
import com.google.android.material.appbar.AppBarLayout
import de.renmeno.mobile.shared.data.location.SerializableLatLon
import de.renmeno.mobile.travelsuite.R
import de.renmeno.mobile.travelsuite.data.poi.model.PoiType
import de.renmeno.mobile.travelsuite.databinding.ActivityPoiDetailsBinding
import de.renmeno.mobile.travelsuite.data.filters.model.TourFilterOption
import de.renmeno.mobile.travelsuite.ui.bookmarkPlugin.BookmarkResultPlugin
import de.renmeno.mobile.travelsuite.ui.bookmarkPlugin.ManageBookmarkViewModel
import de.renmeno.mobile.travelsuite.ui.gallery.GalleryItem
import de.renmeno.mobile.travelsuite.ui.gallery.GalleryItemVH
import de.renmeno.mobile.travelsuite.ui.gallery.MediaItem
import de.renmeno.mobile.travelsuite.ui.gallery.fullscreen.GalleryFullscreenActivity
import de.renmeno.mobile.travelsuite.ui.mapPlugin.MapPluginViewModel
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.PoiDetailGeneraLongInfoItem
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.PoiDetailsCoordinateItem
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiContactItem
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiDescriptionItem
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiDetailAddressItem
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiDetailDataProviderItem
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiDetailMapItem
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiDetailRouteItem
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiDetailsGalleryItem
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiDirectionTourItem
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiHeaderItem
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiOpeningHourExpandableItem
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiOpeningHourItem
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiPricingExpandableItem
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiPricingItem
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiTourItem
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiWeatherItem
import de.renmeno.mobile.travelsuite.ui.poi.details.navigation.PoiDetailNavigationArgs
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.BasePoiItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.DownloadableFile
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.MapCategory
import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.BottomSheetActionItem
import de.renmeno.mobile.travelsuite.ui.poi.customPoi.editCustomPoi.EditCustomPoiActivity
import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.ListBottomSheetDialog
import de.renmeno.mobile.travelsuite.ui.shared.viewHolders.DividerItem
import de.renmeno.mobile.travelsuite.util.deeplink.DeeplinkData
import de.renmeno.mobile.weathercomponent.business.providers.TimeProvider
import extras.intentExtra
import extras.optionalExtra
import kotlinx.coroutines.launch
import location.ActionClickListener
import location.LocationPermissionHelper

/**
 * The details of one POI: the embedded gallery in the collapsing header and below it the detail
 * rows that [PoiDetailsViewModel] builds. The POI comes from the list data the caller passes in
 * [PoiDetailNavigationArgs] (see [show]), or from a POI deeplink by id or perma link.
 */
class PoiDetailsActivity : PoiDetailsBaseActivity(PoiDetailsBindingInflater()) {

    /**
     * Narrows the base class's binding to this screen's layout type; the cast throws if the
     * inflater passed to the base constructor produces any other binding class.
     */
    override val binding: ActivityPoiDetailsBinding
        get() = super.binding as ActivityPoiDetailsBinding

    /**
     * Neither field is assigned in this class; reading one before it has been set throws
     * UninitializedPropertyAccessException.
     */
    lateinit var timeProvider: TimeProvider
    lateinit var locationPermissionManager: LocationPermissionHelper

    /**
     * Resolved lazily on first access through the given store, factory and extras producers, so
     * poiId and the observers are what first create it.
     */
    val viewModel: PoiDetailsViewModel by ViewModelLazy(
        PoiDetailsViewModel::class, DefaultStoreProducer(this), DefaultFactoryProducer(this), DefaultExtrasProducer(null, this)
    )
    /**
     * Resolved lazily like viewModel, but through its own set of producers.
     */
    val bookmarkViewModel: ManageBookmarkViewModel by ViewModelLazy(
        ManageBookmarkViewModel::class, SecondStoreProducer(this), SecondFactoryProducer(this), SecondExtrasProducer(null, this)
    )
    val mapPluginViewModel: MapPluginViewModel by ViewModelLazy(
        MapPluginViewModel::class, ThirdStoreProducer(this), ThirdFactoryProducer(this), ThirdExtrasProducer(null, this)
    )

    /** Shows the results of the header's bookmark sheet, as on the other POI screens. */
    private val bookmarkResultPlugin by lazy {
        // Created on the first read of plugins, so the three providers are built only when the
        // base class first asks for the plugins.
        BookmarkResultPlugin(BookmarkActivityProvider(this), BookmarkLifecycleOwnerProvider(this), BookmarkViewModelProvider(this))
    }
    /**
     * The getter builds a new array on every call, but it always holds the same lazily created
     * plugin.
     */
    override val plugins: Array<Plugin> get() = arrayOf(bookmarkResultPlugin)

    /**
     * Null when the screen is opened by showFromDeeplink, which puts only the deeplink extra; the
     * filters below are then null as well.
     */
    val prefilledPoiInfo: BasePoiItem? by optionalExtra(PoiDetailNavigationArgs.POI_INFO_EXTRA, null)
    private val filterProductline: MapCategory? by optionalExtra(PoiDetailNavigationArgs.POI_FILTER_PRODUCT_LINE, null)
    private val filterTourTypes: Set<TourFilterOption>? by optionalExtra(PoiDetailNavigationArgs.POI_FILTER_TOUR_TYPES, null)
    private val galleryItem: GalleryItem? by optionalExtra(PoiDetailNavigationArgs.POI_IMAGES_EXTRA, null)
    private val selectedMediaItem: MediaItem? by optionalExtra(PoiDetailNavigationArgs.POI_SELECTED_IMAGE_EXTRA, null)
    val descriptionInitiallyExpanded: Boolean by intentExtra("POI_DESCRIPTION_EXPANDED", false)
    /**
     * Used only for the prefilled load in onCreate.
     */
    private val isCitySpecialPoiType: Boolean by intentExtra("IS_CITY_SPECIAL_POI_TYPE", false)

    /** The POI shown: from the list data, else from the deeplink, else from the loaded detail. */
    val poiId: String?
        get() = prefilledPoiInfo?.id
            ?: (deeplinkData as? DeeplinkData.PoiDeepLinkData)?.poiId
            ?: viewModel.loadedPoiDetailLiveData.value?.poiDetail?.id

    /** 1 with the header fully expanded, 0 once it has collapsed to the toolbar. */
    var scrollProgress = 0f
        /**
         * Written only by the offset listener in onCreate; openImage's default useTransition reads
         * it, so the shared-element transition is used only while the header is at least 75%
         * expanded.
         */
        private set

    /**
     * Assigned in onCreate before setupObservers runs, because the displayItems observer writes
     * into it; moving the observers earlier would hit an uninitialised property.
     */
    private lateinit var poiDetailsAdapter: DelegateAdapter

    /**
     * Created as a field initializer, so it exists before onCreate; openImage hands it to the
     * fullscreen gallery.
     */
    private val galleryFullscreenLauncher: ActivityResultLauncher<Intent> =
        app.navigation.progress.Logger.registerForResult(this, GalleryFullscreenCallbackRef(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        binding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            val height = binding.collapsingToolbar.height - binding.collapsingToolbar.scrimVisibleHeightTrigger
            // Example: height 600 and trigger 200 give a range of 400. Offset 0 gives
            // (600-200)/400 = 1, offset -200 gives 0.5, and offset -400 or lower gives 0 after the
            // clamp. A range of 0 or less would divide by zero, so it yields 0.
            scrollProgress = if (height > 0) {
                ((binding.collapsingToolbar.height + verticalOffset - binding.collapsingToolbar.scrimVisibleHeightTrigger).toFloat() / height).coerceAtLeast(0f)
            } else 0f
            // The title shows only at progress 0, that is, once the header has collapsed to the
            // scrim trigger or past it.
            supportActionBar?.setDisplayShowTitleEnabled(scrollProgress == 0f)
        })

        // Each factory renders one item class of displayItems, so a new row class produced by the
        // view model needs a matching factory here. Factories given this activity call back into
        // it.
        poiDetailsAdapter = AdapterBuilder()
            .addFactory(PoiDetailsHeaderFactory(PoiHeaderItem::class.java, this))
            .addFactory(PoiDetailDescriptionFactory(PoiDescriptionItem::class.java, this))
            .addFactory(PoiDetailContactFactory(PoiContactItem::class.java))
            .addFactory(PoiDetailsMapViewHolderFactory(PoiDetailMapItem::class.java, this))
            .addFactory(PoiDetailCoordinateFactory(PoiDetailsCoordinateItem::class.java))
            .addFactory(PoiDetailsAddressViewHolderFactory(PoiDetailAddressItem::class.java))
            .addFactory(PoiDetailRouteFactory(PoiDetailRouteItem::class.java))
            .addFactory(PoiDetailOpeningHourFactory(PoiOpeningHourItem::class.java))
            .addFactory(PoiDetailOpeningHourExpandableFactory(PoiOpeningHourExpandableItem::class.java, this))
            .addFactory(PoiDetailsPricingFactory(PoiPricingItem::class.java))
            .addFactory(PoiDetailsPricingExpandableFactory(PoiPricingExpandableItem::class.java, this))
            .addFactory(PoiDetailGeneralLongInfoFactory(PoiDetailGeneraLongInfoItem::class.java))
            .addFactory(PoiDirectionTourFactory(PoiDirectionTourItem::class.java))
            .addFactory(PoiDetailsTourFactory(PoiTourItem::class.java))
            .addFactory(PoiWeatherInfoFactory(PoiWeatherItem::class.java, this))
            .addFactory(PoiDetailsGalleryFactory(PoiDetailsGalleryItem::class.java, this))
            .addFactory(PoiDetailDataProviderFactory(PoiDetailDataProviderItem::class.java))
            .addFactory(ListItemFactory(ExploreListItem::class.java))
            .addFactory(DividerFactory(DividerItem::class.java))
            .build()
        binding.rvPoiDetails.layoutManager = LinearLayoutManager(this)
        binding.rvPoiDetails.adapter = poiDetailsAdapter

        // The gallery passed by the caller is bound at once with false; the view model's later
        // update binds with true, so images are visible before the details load.
        galleryItem?.let { binding.embeddedGallery.bind(it, false) }
        // Moves the header gallery to the image that was selected on the calling screen.
        selectedMediaItem?.let { binding.embeddedGallery.scrollToItem(it, true) }
        binding.embeddedGallery.onGalleryItemClick = OpenMediaItemAction(this)

        setupObservers()
        // Runs in lifecycleScope, which is cancelled when the activity is destroyed.
        lifecycleScope.launch { collectGpxFileDownloads() }

        // A deeplink is loaded in handleDeeplink, which the base class calls from onStart.
        if (!isCalledViaDeeplink()) {
            // With neither list data nor a deeplink there is nothing to load, so the screen closes
            // at once.
            prefilledPoiInfo?.let {
                viewModel.loadDetailsWithPrefilledDate(it, galleryItem, isCitySpecialPoiType, filterProductline, filterTourTypes)
            } ?: finish()
        }
    }

    private fun setupObservers() {
        // Later gallery updates replace the gallery that onCreate bound from the intent extra.
        viewModel.galleryItems.observe(this, ObserverAdapter { binding.embeddedGallery.bind(it, true) })
        viewModel.loadedPoiDetailLiveData.observe(this, ObserverAdapter { supportActionBar?.title = it.poiDetail.name })
        viewModel.displayItems.observe(this, ObserverAdapter { state ->
            val error = state.error
            // An error takes precedence over any data: the error is shown with FinishAction as its
            // action, and the adapter is left unchanged.
            if (error != null) {
                error.show(this, FinishAction(this))
            } else {
                // The complete new list is handed over, or an empty one when data is null, which
                // clears the rows. Both comparisons use equals, so a row counts as unchanged only
                // when it is equal in full.
                poiDetailsAdapter.sortBy(state.data.orEmpty(), { old, new -> old == new }, { old, new -> old == new })
            }
        })
    }

    /**
     * The filters come from intent extras that showFromDeeplink never sets, so both deeplink loads
     * receive null filters. Any other deeplink type loads nothing.
     */
    override fun handleDeeplink(deeplinkData: DeeplinkData, appOpenInBackground: Boolean) {
        when (deeplinkData) {
            is DeeplinkData.PoiDeepLinkData ->
                viewModel.loadDetails(deeplinkData.poiId, PoiType.DEFAULT, null, false, filterProductline, filterTourTypes)
            is DeeplinkData.PoiPermaLinkDeepLinkData ->
                viewModel.loadDetailsWithPermalLink(deeplinkData.permaLink, filterProductline, filterTourTypes)
            else -> Unit
        }
    }

    /** An own (custom) POI has the more menu, whose sheet offers its edit and deletion. */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(MenuIds.poi_details, menu)
        // Only a custom POI from list data gets the more item; a deeplinked POI has no
        // prefilledPoiInfo, so the item stays hidden.
        menu.findItem(ViewIds.poi_menu_more)?.isVisible = prefilledPoiInfo?.isCustomPoi == true
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up closes this screen and returns to whichever screen started it, rather than navigating
        // to a parent activity.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        if (item.itemId == ViewIds.poi_menu_more) {
            ListBottomSheetDialog.show(supportFragmentManager, listOf(BottomSheetActionItem.EDIT_CUSTOM_POI, BottomSheetActionItem.DELETE_CUSTOM_POI)) {
                // Edit needs poiId, which can fall back to the deeplink id or the loaded detail's
                // id; without any id the tap does nothing.
                if (it.itemId == ViewIds.bottom_sheet_edit_custom_poi) poiId?.let { id -> EditCustomPoiActivity.showForEdit(this, id) }
                if (it.itemId == ViewIds.bottom_sheet_delete_custom_poi) confirmDeleteCustomPoi()
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /** Asks first; the POI is deleted on confirm and the screen then closes. */
    fun confirmDeleteCustomPoi() {
        showAlertDialog(R.string.custom_poi_delete_dialog_title, R.string.custom_poi_delete_description, R.string.custom_poi_delete_confirm, R.string.button_cancel, {
            // The deletion starts only from the confirm button; bind pairs its result with a
            // success action and a failure handler.
            bind(viewModel.deleteCustomPoi(), BottomSheetFinishAction(this), DeleteFailureHandler(this))
        }, DeleteWarningNoOpAction)
    }

    /** Opens [mediaItem] of the POI's gallery in the fullscreen gallery. */
    fun openImage(galleryId: String?, mediaItem: MediaItem, viewHolder: GalleryItemVH<*, *>?, useTransition: Boolean = scrollProgress >= 0.75F) {
        // Uses the view model's gallery first and the intent's gallery second; if neither exists,
        // nothing opens.
        val gallery = viewModel.galleryItems.value ?: galleryItem ?: return
        GalleryFullscreenActivity.showFromGallery(
            this,
            galleryId,
            binding.embeddedGallery,
            gallery,
            mediaItem,
            viewHolder,
            useTransition,
            galleryFullscreenLauncher
        )
    }

    /** The fullscreen gallery returns the image last shown there: the header gallery shows it too. */
    fun galleryFullscreenCallback(result: ActivityResult) {
        // A result with no data, or whose extra is not a MediaItem, is ignored, so cancelling the
        // fullscreen gallery leaves the header as it was.
        val selected = result.data?.getSerializableExtra("SELECTED_IMAGE_EXTRA") as? MediaItem ?: return
        binding.embeddedGallery.scrollToItem(selected, true)
        binding.embeddedGallery.showShadows()
        binding.embeddedGallery.fadeInIndicator()
    }

    /**
     * Starts the GPX route of a tour from the current location when it is near the tour's start;
     * farther away the user is asked first.
     */
    fun checkDistanceAndStartGpxRoute(startLocation: SerializableLatLon, gpxFile: DownloadableFile) {
        // Built before the location check because both branches may show the same alert.
        val tooFarAlert = AlertDialog.Builder(this)
            .setTitle(R.string.poiDetail_gpxDownload_tooFar_alert_title)
            .setMessage(R.string.poiDetail_gpxDownload_tooFar_alert_message)
            .setPositiveButton(R.string.poiDetail_gpxDownload_tooFar_alert_button_ok, ActionClickListener(1, this, gpxFile))
        // With no ready location the distance cannot be checked, so the user is asked just as when
        // too far away.
        val currentLocation = locationManager.getReadyLocation()
        if (currentLocation != null) {
            CheckDistanceAndStartGpxRouteAction(startLocation, this, tooFarAlert, gpxFile).invoke(currentLocation)
        } else {
            showAlertDialog(tooFarAlert)
        }
    }

    fun startGpxRoute(gpxFile: DownloadableFile) {
        // Only requests the download, tagged with reason ROUTING.
        viewModel.downloadGpxFile(gpxFile, GpxFileDownloadReason.ROUTING)
    }

    /** Shares the POI's perma link as plain text; POIs without one share nothing. */
    fun sharePoiLink() {
        // A null link returns before any intent is built, so no empty share sheet appears.
        val link = viewModel.getShareableLink() ?: return
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link)
        // Because a chooser with a null title is used, the system share sheet appears every time,
        // even when the user has set a default app.
        startActivity(Intent.createChooser(send, null))
    }

    companion object {
        /** The encrypted sync gateway password; none ships, so it decodes nothing. */
        val syncgatewayPasswordJumper = wrapBytes(ByteArray(0))

        fun show(
            contextActivity: Activity,
            navigationArgs: PoiDetailNavigationArgs,
            deeplinkResultLauncher: ActivityResultLauncher<Intent>?,
            vararg transitions: Pair<View, String>,
        ) {
            val intent = Intent(contextActivity, PoiDetailsActivity::class.java)
            // Every navigation argument is put as an extra; the optionalExtra delegates above read
            // them back.
            intent.putExtraPairs(*navigationArgs.allIntentArgs.toTypedArray())
            // Shared elements (e.g. the tapped row's image) move into the screen; androidx Pairs.
            val options = if (transitions.isEmpty()) null else ActivityOptionsCompat.makeSceneTransitionAnimation(
                contextActivity, *transitions.map { androidx.core.util.Pair(it.first, it.second) }.toTypedArray())
            // With a launcher, the caller receives this activity's result. Without one, a plain
            // start is used, with the options converted to a Bundle, or null.
            deeplinkResultLauncher?.launch(intent, options) ?: contextActivity.startActivity(intent, options?.toBundle())
        }

        /** Opens the POI of a deeplink; the activity loads it in [handleDeeplink]. */
        fun showFromDeeplink(activity: Activity, deeplinkData: DeeplinkData) {
            val intent = Intent(activity, PoiDetailsActivity::class.java)
            // onCreate depends on the base class recognising this extra as a deeplink; otherwise
            // it finds no list data and finishes.
            intent.putExtraPairs("DEEPLINK_TYPE_EXTRA" to deeplinkData)
            activity.startActivity(intent)
        }

        /** The too-far alert's confirm button: the user starts the route anyway. */
        fun startGpxRouteFromDialog(activity: PoiDetailsActivity, gpxFile: DownloadableFile, dialog: DialogInterface, which: Int) {
            // The dialog is closed first, so it is gone while the download that startGpxRoute
            // requests runs.
            dialog.dismiss()
            activity.startGpxRoute(gpxFile)
        }
    }
}

/*
 * Shows a gallery's media items full screen in a horizontal, page-snapping list and returns the
 * item the user ends on to the launching screen. The companion's show reads the device orientation
 * once. In portrait it launches with a shared-element scene transition, and otherwise without one.
 * The extras it writes are read back here through property delegates. onCreate also waits for one
 * orientation reading before calling setup, which wires the adapter and snap helper, sets the
 * immersive-mode handling and, for transitions, postpones the enter transition until the dummy
 * thumbnail has loaded. On back, createResultIntent packs the visible item and its transition
 * names so the caller can run the return transition, and immersiveMode is shared state set both by
 * direct toggles and by the system UI visibility listener.
 */
package de.renmeno.mobile.travelsuite.ui.gallery.fullscreen

import android.content.Intent
import android.content.res.Configuration
import android.content.res.Configuration.ORIENTATION_LANDSCAPE
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.SYSTEM_UI_FLAG_FULLSCREEN
import android.view.ViewGroup
import android.view.Window

import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityOptionsCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager

import app.security.makeStatusBarTranslucent
import app.security.putExtraPairs
import app.security.bindCompletable

import app.ui.adapter.DelegateAdapter
import app.ui.adapter.ViewHolderFactory

import builder.AdapterBuilder

import app.navigation.progress.Logger.wrapBytes

import de.renmeno.mobile.travelsuite.databinding.ActivityGalleryFullscreenBinding
import de.renmeno.mobile.travelsuite.databinding.ElementMediaFullscreenVideoBinding
import de.renmeno.mobile.travelsuite.databinding.ElementMediaFullscreenImageBinding
import de.renmeno.mobile.travelsuite.ui.gallery.GalleryEmbedded
import de.renmeno.mobile.travelsuite.ui.gallery.GalleryItem
import de.renmeno.mobile.travelsuite.ui.gallery.GalleryItemVH
import de.renmeno.mobile.travelsuite.ui.gallery.GalleryTransitionNames
import de.renmeno.mobile.travelsuite.ui.gallery.ImageMediaItem
import de.renmeno.mobile.travelsuite.ui.gallery.ImageMediaVH
import de.renmeno.mobile.travelsuite.ui.gallery.MediaItem
import de.renmeno.mobile.travelsuite.ui.gallery.VideoMediaItem
import de.renmeno.mobile.travelsuite.ui.gallery.VideoMediaVH
import de.renmeno.mobile.travelsuite.util.androidPlatform.activity.TripsAppBaseActivity
import de.renmeno.mobile.travelsuite.ui.shared.transition.CustomSharedElementCallback
import de.renmeno.mobile.travelsuite.util.androidPlatform.transition.TransitionAdapter
import de.renmeno.mobile.travelsuite.util.androidPlatform.view.imageView.adjustToRatio
import de.renmeno.mobile.travelsuite.util.androidPlatform.view.imageView.load
import de.renmeno.mobile.travelsuite.util.glide.ScaledImageQuality
import de.renmeno.mobile.travelsuite.util.glide.ScaledImageUrl

import extras.intentExtra
import extras.optionalExtra

import com.bumptech.glide.request.RequestOptions

import app.cycle.ValueCycle


import androidx.recyclerview.widget.PagerSnapHelper

import app.util.hide
import app.util.observeOnView
import app.util.onNextLayout
import viewext.setupWindow
import app.util.show

/**
 * Implements ImmersiveModeHandler so the image view holders, which receive this activity, can
 * query and change immersive state.
 */
class GalleryFullscreenActivity :
    GalleryFullscreenActivityBase<ActivityGalleryFullscreenBinding>(ActivityGalleryFullscreenBinding::inflate),
    ImmersiveModeHandler {

    /**
     * Holds the last requested or reported fullscreen state. isImmersiveMode returns it, and
     * toggleImmersiveMode flips it when called without an argument.
     */
    private var immersiveMode = false

    /**
     * Resolves the page that is completely on screen. findFirstCompletelyVisibleItemPosition
     * yields RecyclerView.NO_POSITION while two pages share the screen mid-swipe, so this is null
     * then, and also when the holder is not a GalleryFullscreenVH.
     */
    val currentlyShownViewHolder: GalleryFullscreenVH<*, *>?
        get() = binding.rvGallery.findViewHolderForLayoutPosition(
            (binding.rvGallery.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
        ) as? GalleryFullscreenVH<*, *>

    /**
     * Maps the visible holder's adapter position back into adapter.data and casts that entry to
     * MediaItem. It is null whenever currentlyShownViewHolder is null.
     */
    val currentlyShownGalleryItem: MediaItem?
        get() = currentlyShownViewHolder?.adapterPosition?.let { adapter.data[it] as MediaItem }

    /**
     * Built lazily on first access in setup, so the factories can capture this activity.
     */
    private val adapter: DelegateAdapter by lazy { initAdapter() }
    private val sharedElementCallback = CustomSharedElementCallback()
    /**
     * Falls back to an empty GalleryItem when the extra is missing, which leaves the pager without
     * pages.
     */
    private val galleryItem: GalleryItem by intentExtra(GALLERY_EXTRA, GalleryItem(emptyList()))
    /**
     * The item to open on. When it is null, setup does not scroll and setupTransitionDummy starts
     * any postponed transition at once.
     */
    private val currentMedia: MediaItem? by optionalExtra(CURRENT_ITEM_EXTRA, null)
    private val imageResolution: Pair<Int, Int>? by optionalExtra(IMAGE_RESOLUTION_EXTRA, null)
    private val transitionNames: GalleryTransitionNames? by optionalExtra(GALLERY_TRANSITION_NAMES_EXTRA, null)
    /**
     * Defaults mean an intent lacking both flags behaves like a portrait launch with the
     * transition enabled.
     */
    private val launchedInLandscape: Boolean by intentExtra(LAUNCHED_IN_LANDSCAPE_EXTRA, false)
    private val transitionEnabled: Boolean by intentExtra(TRANSITION_ENABLED_EXTRA, true)
    /**
     * Set only in onConfigurationChanged, so it stays null until the first configuration change.
     * onBackPressed and createResultIntent treat null as not landscape.
     */
    private var lastKnownConfiguration: Configuration? = null

    /**
     * Registers one view-holder factory per media class. The image holder gets this activity as
     * its immersive handler and a tap callback that flips immersive mode, while the video holder
     * gets only its binding.
     */
    private fun initAdapter(): DelegateAdapter {
        val adapterBuilder = AdapterBuilder(4)

        adapterBuilder.addFactory(
            object : ViewHolderFactory(ImageMediaItem::class.java) {
                override fun build(parent: ViewGroup) = GalleryFullscreenImageVH(
                    ElementMediaFullscreenImageBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                    this@GalleryFullscreenActivity
                ) {
                    toggleImmersiveMode()
                }
            }
        )

        adapterBuilder.addFactory(object :
            ViewHolderFactory(VideoMediaItem::class.java) {
            override fun build(parent: ViewGroup) = GalleryFullscreenVideoVH(
                ElementMediaFullscreenVideoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        })

        return adapterBuilder.build()
    }

    /**
     * Runs once from onCreate after the orientation is known. The dummies are dropped when the
     * launch or current orientation is landscape or transitions are off. Otherwise the enter
     * transition is postponed so it can wait for the dummy thumbnail.
     */
    private fun setup(isLandscape: Boolean) {
        setupWindow(this)

        if (launchedInLandscape || isLandscape || !transitionEnabled) {
            removeTransitionDummies()
        } else {
            supportPostponeEnterTransition()
            setupTransitionDummy(transitionNames)
        }

        binding.rvGallery.adapter = adapter
        // Snaps each fling to exactly one page, so once scrolling stops currentlyShownViewHolder
        // finds a completely visible item.
        PagerSnapHelper().attachToRecyclerView(binding.rvGallery)

        adapter.setItems(galleryItem.items)

        // The close button and the image controls follow the system fullscreen flag
        window.decorView.setOnSystemUiVisibilityChangeListener { visibility ->
            toggleImmersiveModeForElements(visibility and SYSTEM_UI_FLAG_FULLSCREEN != 0)
        }
        bindCompletable(makeStatusBarTranslucent(this))
        // Starts with immersive mode off, so the close button and image controls begin visible.
        toggleImmersiveMode(false)

        binding.btClose.setOnClickListener { onBackPressed() }

        // The shadow fade-in is registered before scrolling, so it runs after the layout the
        // scroll causes and applies to the requested item's holder rather than the first page.
        currentMedia?.let { mediaItem ->
            binding.rvGallery.onNextLayout {
                currentlyShownViewHolder?.fadeInShadows()
            }
            scrollToItem(mediaItem)
        }

        binding.btClose.observeOnView(this)
    }

    override fun forcedOrientation(): Int? = null

    /**
     * Keeps the same page across rotation. The visible item is read before the new layout and
     * scrolled to again, and after the next layout the holders are told about the orientation
     * change.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        lastKnownConfiguration = newConfig
        currentlyShownGalleryItem?.let {
            scrollToItem(it)
        }
        binding.rvGallery.onNextLayout {
            triggerOrientationChangeOnViewHolders()
        }
        super.onConfigurationChanged(newConfig)
    }

    /**
     * With transitions enabled, setup waits for the first orientation reading and then turns the
     * listener off. If orientationSubscription is null, setup runs immediately as portrait.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (transitionEnabled) {
            enableOrientationListener()
            val disposable = orientationSubscription
                ?.firstOrError()
                ?.subscribe {
                    setup(it.isLandscape)
                    disableOrientationListener()
                }
            if (disposable == null) {
                setup(false)
                disableOrientationListener()
            }

        } else {
            setup(false)
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Restores the page saved by onSaveInstanceState. scrollToItem matches by
        // previewThumbnailUrl, so a deserialized copy of the item still finds its page.
        if (savedInstanceState.containsKey(CURRENT_ITEM_EXTRA)) {
            scrollToItem(savedInstanceState.getSerializable(CURRENT_ITEM_EXTRA) as MediaItem)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Nothing is saved when no page is completely visible, for example mid-swipe.
        currentlyShownGalleryItem?.let {
            outState.putSerializable(CURRENT_ITEM_EXTRA, it)
        }
        super.onSaveInstanceState(outState)
    }

    /**
     * The shared-element callback is registered before createResultIntent fills its view list. In
     * portrait with transitions, supportFinishAfterTransition runs the return transition and the
     * method returns. Otherwise finish is called and then super.
     */
    override fun onBackPressed() {
        setEnterSharedElementCallback(sharedElementCallback)
        createResultIntent()?.let { setResult(RESULT_OK, it) }

        if (transitionEnabled && lastKnownConfiguration?.orientation != ORIENTATION_LANDSCAPE) {
            supportFinishAfterTransition()
            return
        } else {
            finish()
        }
        super.onBackPressed()
    }

    override fun isImmersiveMode() = immersiveMode

    /**
     * Scrolls to the given media item.
     *
     * @param mediaItem The media item to scroll to
     *
     * @return true If scroll has been successful because gallery item was part of the data set
     */
    fun scrollToItem(mediaItem: MediaItem): Boolean =
        if (adapter.data.isNotEmpty() && adapter.data.size > 1) {
            // Compares by previewThumbnailUrl and stops at the first hit, so items sharing a URL
            // resolve to the earliest index. With zero or one item it returns false without
            // scrolling.
            adapter.data.forEachIndexed { index, item ->
                if ((item as MediaItem).previewThumbnailUrl == mediaItem.previewThumbnailUrl) {
                    binding.rvGallery.layoutManager?.scrollToPosition(index)
                    return true
                }
            }
            false
        } else {
            false
        }

    /**
     * Returns null when no page is completely visible, and onBackPressed then sets no result.
     * Otherwise it fades the holder's shadows and stores the selected item and the transition
     * flag. When the gallery has a uniqueId, it also adds transition names and, in portrait with
     * transitions, queues the holder's shared views for the return.
     */
    fun createResultIntent(): Intent? =
        currentlyShownViewHolder?.let {
            it.fadeOutShadows()

            val mediaItem = adapter.data[it.adapterPosition] as MediaItem
            val resultData = Intent()
            resultData.putExtra(SELECTED_IMAGE_EXTRA, mediaItem)
            resultData.putExtra(TRANSITION_ENABLED_EXTRA, transitionEnabled)

            galleryItem.uniqueId?.let { uniqueId ->
                resultData.putExtra(GALLERY_TRANSITION_NAMES_EXTRA, it.getAndApplyTransitionNames(uniqueId))
                resultData.putExtra(TRANSITION_GALLERY_EXTRA, uniqueId)

                if (lastKnownConfiguration?.orientation != ORIENTATION_LANDSCAPE && transitionEnabled) {
                    // pair.first may be null; mapNotNull drops those so only real views reach
                    // sharedElementCallback.
                    sharedElementCallback.sharedElementViews.addAll(
                        it.getSharedElementsForTransition(uniqueId).mapNotNull { pair -> pair.first }
                    )
                }
            }
            resultData
        }

    /**
     * Hides the image, overlay and overlay-text placeholders used only for the enter transition.
     */
    fun removeTransitionDummies() {
        binding.ivTransitionImageDummy.hide()
        binding.ivTransitionOverlayDummy.hide()
        binding.transitionOverlayTextDummy.hide()
    }

    // Prepares the dummy views that take part in the shared element enter transition
    fun setupTransitionDummy(transitionNames: GalleryTransitionNames?) {
        // The overlay and overlay-text dummies are kept only for videos. Any other item type, or
        // no current item, hides them.
        if (currentMedia !is VideoMediaItem) {
            binding.ivTransitionOverlayDummy.hide()
            binding.transitionOverlayTextDummy.hide()
        }

        // At the end of the enter transition the dummies are made transparent instead of hidden,
        // and the listener removes itself so it fires only once.
        val listener = TransitionAdapter()
        listener.withEndAction {
            binding.ivTransitionImageDummy.alpha = 0f
            binding.ivTransitionOverlayDummy.alpha = 0f
            binding.transitionOverlayTextDummy.alpha = 0f
            window.sharedElementEnterTransition.removeListener(listener)
        }
        window.sharedElementEnterTransition.addListener(listener)

        // The dummies take the names the launcher applied to its views, so the framework pairs
        // them. The elvis branch starts the postponed transition whenever this let chain yields
        // null, which includes currentMedia or imageResolution being null.
        currentMedia?.let { currentMedia ->
            ViewCompat.setTransitionName(binding.ivTransitionImageDummy, transitionNames?.transitionName)
            ViewCompat.setTransitionName(binding.ivTransitionOverlayDummy, transitionNames?.overlayTransitionName)
            ViewCompat.setTransitionName(binding.transitionOverlayTextDummy, transitionNames?.overlayTextTransitionName)

            // adjustToRatio and the thumbnail load wait for the image dummy's next layout, so the
            // views are measured before being resized.
            imageResolution?.let { resolution ->
                binding.ivTransitionImageDummy.onNextLayout {
                    binding.ivTransitionImageDummy.adjustToRatio(resolution)
                    binding.ivTransitionOverlayDummy.adjustToRatio(resolution)

                    // The postponed transition starts once the thumbnail request has finished
                    binding.ivTransitionImageDummy?.let { imageView ->
                        imageView.load(
                            ScaledImageUrl(currentMedia.previewThumbnailUrl, ScaledImageQuality.THUMBNAIL),
                            null,
                            RequestOptions().dontTransform().dontAnimate(),
                            false,
                            { supportStartPostponedEnterTransition() },
                            false
                        )
                    }
                }
            }
        } ?: supportStartPostponedEnterTransition()
    }

    /**
     * Notifies the visible holder first, then marks every other position changed so off-screen
     * pages rebind for the new orientation.
     */
    fun triggerOrientationChangeOnViewHolders() {
        currentlyShownViewHolder?.apply {
            orientationChanged()

            // Rebind the items before and after the visible one
            if (adapterPosition > 0) {
                adapter.notifyItemRangeChanged(0, adapterPosition)
            }

            if (adapterPosition < adapter.itemCount - 1) {
                // The count is itemCount - position - 1. For example, 5 items with page 2 visible
                // gives start 3 and count 2, covering positions 3 and 4. On the last page the
                // check skips this call.
                adapter.notifyItemRangeChanged(adapterPosition + 1, adapter.itemCount - adapterPosition - 1)
            }
        }
    }

    /**
     * Reached from the system UI visibility listener. It updates the flag and the close button but
     * not the window flags, so it follows the system state instead of driving it. Only an image
     * holder receives the toggle, while every other page is marked changed so it is rebound.
     */
    fun toggleImmersiveModeForElements(enable: Boolean) {
        immersiveMode = enable

        if (enable) {
            binding.btClose.hide()
        } else {
            binding.btClose.show()
        }

        currentlyShownViewHolder?.let {
            if (it is GalleryFullscreenImageVH) {
                it.toggleImmersiveMode(enable)
            }

            val position = it.adapterPosition
            // Rebind the items before and after the visible one
            if (position > 0) {
                adapter.notifyItemRangeChanged(0, position)
            }

            if (position < adapter.itemCount - 1) {
                adapter.notifyItemRangeChanged(position + 1, adapter.itemCount - position - 1)
            }
        }
    }

    /**
     * Drives the window flags. With no argument it flips the current state, as the image holder's
     * tap callback does. The resulting visibility change reaches the listener set in setup.
     */
    fun toggleImmersiveMode(enable: Boolean = !immersiveMode) {
        immersiveMode = enable
        if (enable) {
            // immersive + layout stable/hide navigation/fullscreen + hide navigation + fullscreen
            window.decorView.systemUiVisibility = 3846
        } else {
            // layout stable + layout fullscreen
            window.decorView.systemUiVisibility = 1280
        }
    }


    companion object {
        val apimPassJumper: ValueCycle = wrapBytes(
            byteArrayOf(
                125, -103, 60, 27, -103, 53, 49, -25, 83, 19, 7, -117, -92, 32, 126, 1, -68,
                -95, -9, -55, 51, -102, 48, -117, -59, 68, -114, 122, 60, -25, -66, -11, -80, 81, 15, -62, -38, 8, -57,
                17, 14, -124, -12, 82, 81, -13
            )
        )
        /**
         * Extra keys shared by the launch intent, the saved instance state (CURRENT_ITEM_EXTRA)
         * and the result intent.
         */
        const val GALLERY_EXTRA = "GALLERY_EXTRA"
        const val CURRENT_ITEM_EXTRA = "CURRENT_ITEM_EXTRA"
        private const val SELECTED_IMAGE_EXTRA = "SELECTED_IMAGE_EXTRA"

        private const val GALLERY_TRANSITION_NAMES_EXTRA = "GALLERY_TRANSITION_NAMES_EXTRA"
        private const val TRANSITION_GALLERY_EXTRA = "TRANSITION_GALLERY_EXTRA"
        const val IMAGE_RESOLUTION_EXTRA = "IMAGE_RESOLUTION_EXTRA"

        private const val LAUNCHED_IN_LANDSCAPE_EXTRA = "LAUNCHED_IN_LANDSCAPE_EXTRA"

        private const val TRANSITION_ENABLED_EXTRA = "TRANSITION_ENABLED_EXTRA"

        /**
         * Builds the portrait launch. Transition names and shared views come from the gallery
         * holder only when the holder, the selected item and uniqueId are all present. The status
         * and navigation bar backgrounds are added under the framework's transition names so they
         * join the scene transition.
         */
        private fun showWithTransition(
            activity: TripsAppBaseActivity<*>,
            galleryItem: GalleryItem,
            selectedMediaItem: MediaItem?,
            sharedGalleryView: GalleryItemVH<*, *>?,
            launcher: ActivityResultLauncher<Intent>,
            vararg sharedElements: Pair<View, String>
        ) {
            val intent = Intent(activity, GalleryFullscreenActivity::class.java)
            intent.putExtraPairs(
                GALLERY_EXTRA to galleryItem,
                CURRENT_ITEM_EXTRA to selectedMediaItem
            )

            val transitionElements = mutableListOf<Pair<View, String>>()
            val uniqueId = galleryItem.uniqueId

            if (sharedGalleryView != null && selectedMediaItem != null && uniqueId != null) {
                val transitionNames = sharedGalleryView.getAndApplyTransitionNames(uniqueId)
                transitionElements.addAll(sharedGalleryView.getSharedElementsForTransition(uniqueId))
                intent.putExtra(GALLERY_TRANSITION_NAMES_EXTRA, transitionNames)
            }

            // The system bar backgrounds take part in the transition as well
            val statusBar = activity.findViewById<View>(android.R.id.statusBarBackground)
            val navBar = activity.findViewById<View>(android.R.id.navigationBarBackground)
            val systemUIBars = mutableListOf<Pair<View, String>>()
            if (statusBar != null) systemUIBars.add(Pair(statusBar, Window.STATUS_BAR_BACKGROUND_TRANSITION_NAME))
            if (navBar != null) systemUIBars.add(Pair(navBar, Window.NAVIGATION_BAR_BACKGROUND_TRANSITION_NAME))
            transitionElements.addAll(systemUIBars)
            transitionElements.addAll(sharedElements)

            intent.putExtra(LAUNCHED_IN_LANDSCAPE_EXTRA, false)
            intent.putExtra(TRANSITION_ENABLED_EXTRA, true)
            // Kotlin Pairs are converted because makeSceneTransitionAnimation takes
            // androidx.core.util.Pair.
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                activity,
                *transitionElements.map { androidx.core.util.Pair(it.first, it.second) }.toTypedArray()
            )

            // A resolution is sent only for image or video holders. Null makes the opened activity
            // skip sizing and loading the dummy thumbnail.
            intent.putExtra(IMAGE_RESOLUTION_EXTRA, when (sharedGalleryView) {
                is ImageMediaVH -> sharedGalleryView.getImageResolution()
                is VideoMediaVH -> sharedGalleryView.getImageResolution()
                else -> null
            })
            launcher.launch(intent, options)
        }

        /**
         * Sets the landscape flag and disables transitions, so the opened activity drops its
         * dummies, never postpones, and is launched with no options.
         */
        fun showWithoutTransition(
            activity: TripsAppBaseActivity<*>,
            galleryItem: GalleryItem,
            selectedMediaItem: MediaItem?,
            launcher: ActivityResultLauncher<Intent>
        ) {
            val intent = Intent(activity, GalleryFullscreenActivity::class.java)
            intent.putExtraPairs(
                GALLERY_EXTRA to galleryItem,
                CURRENT_ITEM_EXTRA to selectedMediaItem
            )
            intent.putExtra(LAUNCHED_IN_LANDSCAPE_EXTRA, true)
            intent.putExtra(TRANSITION_ENABLED_EXTRA, false)
            launcher.launch(intent, null)
        }

        /**
         * Picks between the two launches from one orientation reading, posting either launch
         * through runOnUiThread. Without an orientation subscription, or with useTransition false,
         * it uses the plain launch.
         */
        fun show(
            activity: TripsAppBaseActivity<*>,
            galleryItem: GalleryItem,
            selectedMediaItem: MediaItem? = null,
            sharedGalleryView: GalleryItemVH<*, *>? = null,
            useTransition: Boolean = true,
            launcher: ActivityResultLauncher<Intent>,
            vararg sharedElements: Pair<View, String>
        ) {

            if (useTransition) {
                activity.enableOrientationListener()
                val disposable = activity.orientationSubscription
                    ?.firstOrError()
                    ?.subscribe {
                        activity.disableOrientationListener()
                        activity.runOnUiThread {
                            if (it.isLandscape) {
                                showWithoutTransition(activity, galleryItem, selectedMediaItem, launcher)
                            } else {
                                showWithTransition(activity, galleryItem, selectedMediaItem, sharedGalleryView, launcher, *sharedElements)
                            }
                        }
                    }

                if (disposable == null) {
                    activity.disableOrientationListener()
                    activity.runOnUiThread {
                        showWithoutTransition(activity, galleryItem, selectedMediaItem, launcher)
                    }
                }
            } else {
                activity.runOnUiThread {
                    showWithoutTransition(activity, galleryItem, selectedMediaItem, launcher)
                }
            }
        }

        /**
         * Fades the embedded gallery's shadows and indicator before launching. It stamps galleryId
         * as uniqueId on a copy of the GalleryItem, which is what enables transition names on
         * launch and in the result intent.
         */
        fun showFromGallery(
            activity: TripsAppBaseActivity<*>,
            galleryId: String?,
            embeddedGallery: GalleryEmbedded,
            galleryItem: GalleryItem,
            selectedMediaItem: MediaItem?,
            sharedGalleryView: GalleryItemVH<*, *>?,
            useTransition: Boolean,
            launcher: ActivityResultLauncher<Intent>,
            vararg sharedElements: Pair<View, String>
        ) {
            embeddedGallery.fadeOutShadows()
            embeddedGallery.fadeOutIndicator()
            show(
                activity, galleryItem.copy(uniqueId = galleryId), selectedMediaItem,
                sharedGalleryView, useTransition, launcher, *sharedElements
            )
        }
    }
}

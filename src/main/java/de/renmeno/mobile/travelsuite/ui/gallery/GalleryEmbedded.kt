/*
 * A horizontal media gallery that pages one item at a time. It reads its mode, indicator offset,
 * item spacing and flags from XML attributes, then builds a typed RecyclerView adapter with one
 * view-holder factory per media item type. bind() turns a GalleryItem into adapter items, decides
 * whether shadows and the page indicator are active, and installs a scrolling or non-scrolling
 * layout manager based on the item count. The current item, view and view holder all come from the
 * first completely visible position, so they are null until bind has set a layout manager. The
 * fade and show calls do nothing unless bind has set shadowsEnabled.
 */
package de.renmeno.mobile.travelsuite.ui.gallery

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import core.base.ui.adapter.TypedViewHolderFactory
import core.base.ui.adapter.TypedViewHolderAdapter
import databinding.GalleryEmbeddedBinding
import app.ui.binding.ImageMediaItemBinding
import de.renmeno.mobile.travelsuite.databinding.ElementMediaShowMoreBinding
import app.ui.binding.VideoMediaItemBinding
import resources.R
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView.OnScrollListener
import app.util.dpToPx
import app.util.show

import app.util.ViewHelpers

import de.renmeno.mobile.travelsuite.ui.image.FallbackImage
import de.renmeno.mobile.travelsuite.util.androidPlatform.transition.TransitionHelper
import de.renmeno.mobile.travelsuite.util.androidPlatform.view.recyclerView.decoration.RecyclerViewMarginDecoration

class GalleryEmbedded(context: Context, attributeSet: AttributeSet?) :
    FrameLayout(context, attributeSet) {

    /**
     * Holds the last bound gallery with its resolved unique id; galleryItem and uniqueId are read
     * from it.
     */
    private var mutableGalleryItem: GalleryItem? = null
    /**
     * Holders read this through the supplier lambda passed at creation, so a later bind's fallback
     * image also reaches holders built earlier.
     */
    private var _fallbackImage: FallbackImage? = null
    /**
     * The receiver is the clicked view. The last argument is uniqueId at click time, which is null
     * before the first bind.
     */
    var onGalleryItemClick: (View.(MediaItem, GalleryItemVH<*, *>?, String?) -> Unit)? = null
    /**
     * True only when there is more than one item and the mode is FULL; only bind sets it.
     */
    private var shadowsEnabled = false
    val binding = GalleryEmbeddedBinding.inflate(LayoutInflater.from(context), this, true)
    var galleryMode: GalleryMode = GalleryMode.ROUNDED
    /**
     * Values are in dp and are converted with dpToPx when applied.
     */
    private var indicatorOffset = 20
    var imagesOnly = true
    private var marginBetweenItems = 8
    private var displayShowMore = true
    private val snapHelper = PagerSnapHelper()
    private val adapter by lazy { initAdapter() }
    /**
     * onGalleryItemClick is read on each click, so a callback assigned after the holders are built
     * still receives clicks.
     */
    private val galleryItemClick: (View, MediaItem, GalleryItemVH<*, *>?) -> Unit =
        { view, data, vh -> onGalleryItemClick?.invoke(view, data, vh, uniqueId) }
    /**
     * The effective spacing in dp, shared by the item decoration and the indicator.
     */
    var margin = 8

    init {
        attributeSet?.let {
            context.obtainStyledAttributes(
                it,
                R.styleable.GalleryEmbedded,
                0, 0
            ).apply {
                // Maps the integer attribute: 1 gives HALF_ROUNDED, 2 gives FULL, and 0 or any
                // other value gives ROUNDED.
                galleryMode = when (getInt(R.styleable.GalleryEmbedded_galleryMode, 0)) {
                    1 -> GalleryMode.HALF_ROUNDED
                    2 -> GalleryMode.FULL
                    else -> GalleryMode.ROUNDED
                }
                indicatorOffset = getInt(R.styleable.GalleryEmbedded_indicatorOffset, 20)
                imagesOnly = getBoolean(R.styleable.GalleryEmbedded_imagesOnly, true)
                marginBetweenItems = getInt(R.styleable.GalleryEmbedded_marginBetweenItems, 8)
                displayShowMore = getBoolean(R.styleable.GalleryEmbedded_displayShowMore, true)
                recycle()
            }
        }
        binding.rvPoiMedia.adapter = adapter
        binding.rvPoiMedia.setHasFixedSize(true)
        // Makes flings settle on a single item; scrollToPosition also uses it to compute the final
        // snap offset.
        snapHelper.attachToRecyclerView(binding.rvPoiMedia)
        // Computed only after the attributes have fixed galleryMode. For example, FULL with
        // marginBetweenItems 12 gives 0, so items sit edge to edge.
        margin = when (galleryMode) {
            GalleryMode.FULL -> 0
            else -> marginBetweenItems
        }
        binding.rvPoiMedia.addItemDecoration(
            RecyclerViewMarginDecoration(
                margin.dpToPx()
            )
        )

        // Deferred with post so it runs on a later main-thread message, after construction has
        // finished.
        binding.rvPoiMedia.post { applyInitialState() }
    }

    /**
     * OnGallery finished attaching apply initial state
     */
    private fun applyInitialState() {
        // The indicator uses the same pixel spacing as the item decoration.
        binding.galleryIndicator.marginBetweenItems = margin.dpToPx()
        binding.galleryIndicator.indicatorOffset = indicatorOffset.dpToPx()
        binding.galleryIndicator.attachToRecyclerView(binding.rvPoiMedia)
        // Both calls return early unless shadowsEnabled, so galleries that are not FULL, or hold a
        // single item, show nothing here.
        fadeInShadows()
        fadeInIndicator()
    }

    /**
     * A ShowMoreMediaItem is unwrapped to its thumbnailMedia, so callers get the media shown
     * instead of the wrapper. The first value is null when the position lies outside the adapter
     * data.
     */
    private fun determineCurrentGalleryItemAndView(): Pair<MediaItem?, View>? {
        val vh = getCurrentlyShownViewHolder() ?: return null
        val view = vh.itemView
        val position = vh.bindingAdapterPosition
        val item = when (val finding = adapter.data.getOrNull(position)) {
            is ShowMoreMediaItem -> finding.thumbnailMedia
            else -> finding
        }
        return Pair(item, view)
    }

    private fun fadeIndicator(fromAlpha: Float, toAlpha: Float, time: Long) {
        // The view's alpha is reset to 1 because bind may have left it at 0, and AlphaAnimation
        // only changes how the view is drawn.
        binding.galleryIndicator.show()
        binding.galleryIndicator.alpha = 1f
        val animation = AlphaAnimation(fromAlpha, toAlpha).apply {
            duration = time
        }
        binding.galleryIndicator.startAnimation(animation)
    }

    /**
     * Null before the first bind has set the layout manager. If no item is fully visible, the
     * position is NO_POSITION and the result is null.
     */
    private fun getCurrentlyShownViewHolder() = (binding.rvPoiMedia.layoutManager as? LinearLayoutManager)?.let {
        binding.rvPoiMedia.findViewHolderForLayoutPosition(it.findFirstCompletelyVisibleItemPosition())
    }

    /**
     * The adapter picks a factory by item class. Each holder gets galleryMode as it is when the
     * holder is created, plus a supplier for the current fallback image.
     */
    private fun initAdapter() = TypedViewHolderAdapter.Builder<MediaItem>().apply {

        addFactory(object : TypedViewHolderFactory<ImageMediaItem>(ImageMediaItem::class.java) {
            override fun build(parent: ViewGroup) =
                ImageMediaItemBinding.inflate(LayoutInflater.from(parent.context), parent).run {
                    ImageMediaVH(this, galleryMode) { _fallbackImage }.apply {
                        onItemClick = galleryItemClick
                    }
                }
        })

        addFactory(object : TypedViewHolderFactory<VideoMediaItem>(VideoMediaItem::class.java) {
            override fun build(parent: ViewGroup) =
                VideoMediaItemBinding.inflate(LayoutInflater.from(parent.context), parent).run {
                    VideoMediaVH(this, galleryMode) { _fallbackImage }.apply {
                        onItemClick = galleryItemClick
                    }
                }
        })

        // This layout is inflated without attaching it and then bound, unlike the other item
        // types.
        addFactory(object : TypedViewHolderFactory<ShowMoreMediaItem>(ShowMoreMediaItem::class.java) {
            override fun build(parent: ViewGroup) =
                LayoutInflater.from(parent.context).inflate(R.layout.element_media_show_more, parent, false).run {
                    ElementMediaShowMoreBinding.bind(this).run {
                        ShowMoreMediaVH(this, galleryMode) { _fallbackImage }.apply {
                            onItemClick = galleryItemClick
                        }
                    }
                }
        })

        // Empty items reuse the image item layout but are handled by EmptyMediaVH.
        addFactory(object : TypedViewHolderFactory<EmptyMediaItem>(EmptyMediaItem::class.java) {
            override fun build(parent: ViewGroup) =
                ImageMediaItemBinding.inflate(LayoutInflater.from(parent.context), parent).run {
                    EmptyMediaVH(this, galleryMode) { _fallbackImage }.apply {
                        onItemClick = galleryItemClick
                    }
                }
        })
    }.build()

    /**
     * The listener is registered before the jump. On the first onScrolled it removes itself, looks
     * up the holder now laid out at pos, and smooth-scrolls by the snap helper's distance so the
     * item ends up aligned. If there is no holder or no distance, it stops after the jump.
     */
    private fun scrollToPosition(pos: Int) {
        binding.rvPoiMedia.addOnScrollListener(object : OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                binding.rvPoiMedia.removeOnScrollListener(this)
                binding.rvPoiMedia.findViewHolderForAdapterPosition(pos)
                    ?.let { viewHolder ->
                        val layoutManager = binding.rvPoiMedia.layoutManager
                        if (layoutManager != null) {
                            val distanceToFinalSnap =
                                snapHelper.calculateDistanceToFinalSnap(layoutManager, viewHolder.itemView) ?: return@let
                            binding.rvPoiMedia.smoothScrollBy(distanceToFinalSnap[0], distanceToFinalSnap[1])
                        }
                    }
            }
        })
        binding.rvPoiMedia.scrollToPosition(pos)
    }

    private fun setShadowForGalleryMode() {
        // ROUNDED uses the round gradient with no bottom margin. FULL uses the plain gradient with
        // a 5 dp bottom margin, and HALF_ROUNDED uses the plain gradient with no margin.
        if (galleryMode == GalleryMode.ROUNDED) {
            ViewHelpers.updateMargins(binding.ivLowerShadow, bottom = 0.dpToPx())
            ViewHelpers.setImageDrawable(context.getDrawable(R.drawable.drawable_shadow_gradient_round), binding.ivLowerShadow)
        } else {
            ViewHelpers.updateMargins(binding.ivLowerShadow, bottom = if (galleryMode == GalleryMode.FULL) 5.dpToPx() else 0.dpToPx())
            ViewHelpers.setImageDrawable(context.getDrawable(R.drawable.drawable_shadow_gradient), binding.ivLowerShadow)
        }
    }

    /**
     * Binds the given [GalleryItem] so the gallery will display it
     * @param gracefullyUpdateExistingData passes the items to sortItems instead of replacing the adapter data
     */
    fun bind(galleryData: GalleryItem, gracefullyUpdateExistingData: Boolean = false) {
        // Stored first so that holders created by the adapter update below read the new fallback.
        _fallbackImage = galleryData.fallbackImage

        // currentMediaItem is read here, before the adapter data is replaced.
        val items = galleryData.getMediaVHItems(displayShowMore, currentMediaItem)

        // For example, 3 items in FULL gives true, 3 items in ROUNDED gives false, and 1 item in
        // FULL gives false.
        shadowsEnabled = galleryData.items.size > 1 && galleryMode == GalleryMode.FULL

        if (shadowsEnabled) {
            fadeInShadows()
            fadeInIndicator()
        } else {
            hideShadows()
        }

        // The layout manager is set on the first bind, and replaced later only when its scrolling
        // no longer matches the item count.
        val currentLayoutManager = binding.rvPoiMedia.layoutManager
        // The single-item manager reports that it cannot scroll horizontally, while the plain
        // horizontal manager reports that it can. For example, going from 1 item to 4 compares
        // false with true, so the manager is swapped for a scrolling one.
        if (currentLayoutManager == null ||
            currentLayoutManager.canScrollHorizontally() != (galleryData.items.size > 1)
        ) {
            if (galleryData.items.size <= 1) {
                // Hidden directly because fadeInIndicator is gated and would not change it.
                binding.galleryIndicator.alpha = 0f
                binding.rvPoiMedia.layoutManager = object : LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {
                    override fun canScrollHorizontally() = false
                    override fun canScrollVertically(): Boolean {
                        return false
                    }
                }
            } else {
                fadeInIndicator()
                binding.rvPoiMedia.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            }
        }

        // Each item carries the flag so its holder can draw or skip its own shadows.
        items.forEach { it.showShadows = shadowsEnabled }
        // Keeps the id supplied with the data, or generates a new one on each bind that has none.
        mutableGalleryItem = GalleryItem(galleryData.items, galleryData.uniqueId ?: TransitionHelper.getUniqueId())
        if (!gracefullyUpdateExistingData) {
            adapter.setItems(items)
            adapter.notifyDataSetChanged()
        } else {
            // Checked before updateItems, so it reflects the data from before this update.
            if (adapter.data.isNullOrEmpty()) {
                currentViewHolder?.fadeInShadows()
            }
            // Diffs using each item's own identity and content comparisons.
            adapter.updateItems(items, { a, b -> a.areItemsTheSame(b) }, { a, b -> a.areContentsTheSame(b) })
        }
    }

    fun fadeInIndicator() {
        if (!shadowsEnabled) return
        // Fades in from 0 to 1 over 1000 ms; fadeOutIndicator fades from 1 to 0 over 150 ms.
        fadeIndicator(0f, 1f, 1000)
    }

    fun fadeInShadows() {
        if (!shadowsEnabled) return
        // Starts from 0 so the 1000 ms fade is visible even if the shadow was already showing.
        binding.ivLowerShadow.alpha = 0f
        setShadowForGalleryMode()
        binding.ivLowerShadow.animate().alpha(1f).setDuration(1000)
        (getCurrentlyShownViewHolder() as? GalleryItemVH<*, *>)?.fadeInShadows()
    }

    fun fadeOutIndicator() {
        if (!shadowsEnabled) return
        fadeIndicator(1f, 0f, 150)
    }

    fun fadeOutShadows() {
        if (!shadowsEnabled) return
        binding.ivLowerShadow.alpha = 1f
        setShadowForGalleryMode()
        binding.ivLowerShadow.animate().alpha(0f).setDuration(150)
        (getCurrentlyShownViewHolder() as? GalleryItemVH<*, *>)?.fadeOutShadows()
    }

    /**
     * Null when no gallery is bound or no holder is fully visible.
     */
    fun getAndApplyTransitionNamesForCurrentItem() = uniqueId?.let { currentViewHolder?.getAndApplyTransitionNames(it) }

    val currentMediaItem
        get() = determineCurrentGalleryItemAndView()?.first

    val currentMediaView
        get() = determineCurrentGalleryItemAndView()?.second

    val currentViewHolder
        get() = getCurrentlyShownViewHolder() as? GalleryItemVH<*, *>

    val galleryItem: GalleryItem?
        get() = mutableGalleryItem

    fun getSharedElementsForCurrentItem() = uniqueId?.let { currentViewHolder?.getSharedElementsForTransition(it) }

    val uniqueId get() = galleryItem?.uniqueId

    /**
     * Not gated by shadowsEnabled, so it always hides; bind depends on this for galleries without
     * shadows.
     */
    fun hideShadows() {
        binding.ivLowerShadow.alpha = 0f
        (getCurrentlyShownViewHolder() as? GalleryItemVH<*, *>)?.hideShadows()
    }

    fun removeTransitionNameForCurrentItem() {
        // Passing null for all three names clears them.
        currentViewHolder?.setTransitionNames(GalleryTransitionNames(null, null, null))
    }

    /**
     * Returns false without changes when the data is empty, or when there is one item and
     * replaceLast is false. Items match by previewThumbnailUrl and the first match wins. The
     * return inside the inline forEachIndexed exits scrollToItem itself.
     */
    fun scrollToItem(mediaItem: MediaItem, replaceLast: Boolean = true): Boolean {
        if (adapter.data.isNullOrEmpty() || (adapter.data.size <= 1 && replaceLast.not())) return false

        adapter.data.forEachIndexed { index, item ->
            if (item.previewThumbnailUrl == mediaItem.previewThumbnailUrl) {
                scrollToPosition(index)
                return true
            }
        }

        // If not found replace last item
        if (replaceLast) {
            // A trailing ShowMoreMediaItem keeps its media and remainingItems but takes the
            // requested item as thumbnail; any other last item is simply replaced. For example,
            // [A, B, ShowMore(m, C, 5)] with target D becomes [A, B, ShowMore(m, D, 5)], and the
            // list size stays the same.
            val items = mutableListOf<MediaItem>()
            (adapter.data.last() as? ShowMoreMediaItem)
                ?.let { item ->
                    items.addAll(adapter.data.dropLast(1))
                    items.add(ShowMoreMediaItem(item.media, mediaItem, item.remainingItems))
                }
                ?: let {
                    items.addAll(adapter.data.dropLast(1))
                    items.add(mediaItem)
                }
            adapter.setItems(items)
            adapter.notifyDataSetChanged()
            // After setItems, this is the index of the replaced last item.
            scrollToPosition(adapter.data.size - 1)
            return true
        }

        return false
    }


    fun setTransitionNamesOnCurrentItem(transitionNames: GalleryTransitionNames) {
        (getCurrentlyShownViewHolder() as? GalleryItemVH<*, *>)?.setTransitionNames(transitionNames)
    }

    fun showShadows() {
        // Sets full opacity at once, without an animation.
        if (!shadowsEnabled) return
        binding.ivLowerShadow.alpha = 1f
        (getCurrentlyShownViewHolder() as? GalleryItemVH<*, *>)?.showShadows()
    }

    companion object
}

/*
 * A horizontal, snapping carousel of POI cards that slides up from the bottom edge and back out.
 * It also carries a button that hands off to a bottom sheet and an optional hint label. init
 * inflates the layout, binds three required child views and wires snapping and spacing. setup must
 * run before anything that touches carouselItemsAdapter, because that adapter is only created
 * there. Items come in through updateItems, and user snaps and card clicks leave through the
 * nullable callbacks. showListSwitchHint is set by setup and read by both the hide and slide-up
 * paths.
 */
package de.renmeno.mobile.travelsuite.ui.mapPois.shared.elements

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.core.animation.doOnEnd
import builder.AdapterBuilder
import kotlinx.coroutines.android.awaitFrame
import app.resources3.DimenIds
import app.resources3.LayoutIds
import app.resources3.ViewIds
import app.resources6.DimenIds as DimenIds6
import app.security.AppUtils
import app.ui.adapter.BaseViewHolder
import app.ui.adapter.DelegateAdapter
import app.ui.adapter.ViewHolderFactory
import app.ui.binding.CardRootBinding
import app.ui.binding.FabListBinding
import app.ui.binding.PoiSummaryBinding
import app.util.ViewUtils
import androidutil.AbstractServiceLocator
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import app.util.ViewHelpers
import de.renmeno.mobile.travelsuite.data.tracking.model.EventTrackingData
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.BookmarkListener
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.PoiCarouselEmptyVH
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.PoiCarouselListItemVH
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.PoiInfoView
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.CarouselItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.CarouselPoiItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.EmptyCarouselItem
import de.renmeno.mobile.travelsuite.util.androidPlatform.view.recyclerView.decoration.RecyclerViewMarginDecoration
import de.renmeno.mobile.travelsuite.util.androidPlatform.view.recyclerView.layoutManager.LinearLayoutManagerWithAdapterCallback
import de.renmeno.mobile.travelsuite.util.androidPlatform.view.recyclerView.snapHelper.OnSnapPositionChangeListener
import de.renmeno.mobile.travelsuite.util.androidPlatform.view.recyclerView.snapHelper.ScrollSpeed
import de.renmeno.mobile.travelsuite.util.androidPlatform.view.recyclerView.snapHelper.SnapHelperOnDemand
import de.renmeno.mobile.travelsuite.util.androidPlatform.view.recyclerView.snapHelper.SnapOnScrollListener
import de.renmeno.mobile.travelsuite.util.androidPlatform.view.recyclerView.snapHelper.smoothSpeedScroll

/**
 * Needs an AttributeSet, so it is meant to be inflated from XML rather than built in code.
 */
class CarouselPoisView(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs) {

    /**
     * Assigned once in init, only after all three required child views have been found.
     */
    val binding: FabListBinding

    /**
     * Read inside the click lambda at click time, so it can be set or replaced after setup.
     */
    var onCarouselItemClick: ((CarouselPoiItem) -> Unit)? = null
    /**
     * Read when a POI view holder is built, so it must be set before the adapter creates its view
     * holders; later changes do not reach holders that already exist.
     */
    var bookmarkListener: BookmarkListener? = null
    var onSwitchButtonClick: (() -> Unit)? = null
    var onListSwitchHintShown: (() -> Unit)? = null
    /**
     * Called with the adapter item at the snapped position once scrolling has gone idle.
     */
    var onSnapPositionChange: ((CarouselItem) -> Unit)? = null

    private val snapHelper: SnapHelperOnDemand
    private val snapOnScrollListener: SnapOnScrollListener

    /**
     * Accessing this before setup throws, and that includes a snap callback or updateItems that
     * arrives before setup.
     */
    private lateinit var carouselItemsAdapter: DelegateAdapter

    /**
     * Mirrors the setup argument. When false, the hint label stays hidden and
     * onListSwitchHintShown is never called.
     */
    private var showListSwitchHint = false

    init {
        // Passing this as root with no attach flag adds the inflated children directly to this
        // layout.
        LayoutInflater.from(context).inflate(
            LayoutIds.element_carousel_pois,
            this,
        )
        val _view__fabShowBottomSheet =
            AbstractServiceLocator.findDescendantView<FloatingActionButton>(
                this,
                ViewIds.fabShowBottomSheet,
            )
        // Fails fast, naming the resource ID, if the layout lacks the view; the same pattern is
        // used for the other required views.
        if (_view__fabShowBottomSheet == null) {
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(ViewIds.fabShowBottomSheet))
        }
        val _view__rvCarousel =
            AbstractServiceLocator.findDescendantView<RecyclerView>(
                this,
                ViewIds.rvCarousel,
            )
        if (_view__rvCarousel == null) {
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(ViewIds.rvCarousel))
        }
        val _view__tvBottomSheetSwitchHint =
            AbstractServiceLocator.findDescendantView<TextView>(
                this,
                ViewIds.tvBottomSheetSwitchHint,
            )
        if (_view__tvBottomSheetSwitchHint == null) {
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(ViewIds.tvBottomSheetSwitchHint))
        }
        binding = FabListBinding(
            this,
            _view__fabShowBottomSheet,
            _view__rvCarousel,
            _view__tvBottomSheetSwitchHint,
        )

        // The helper is attached before the scroll listener below is created, because that
        // listener queries it.
        snapHelper = SnapHelperOnDemand().apply {
            attachToRecyclerView(_view__rvCarousel)
        }

        // setup snap on scroll listener for a nice snap-to-item experience when scrolling
        // notify the parent about a snap
        snapOnScrollListener = SnapOnScrollListener(
            snapHelper,
            SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL_STATE_IDLE,
            object : OnSnapPositionChangeListener {
                override fun onSnapPositionChange(position: Int) {
                    // Assumes position is a valid index into the adapter's data; the cast fails if
                    // an entry is not a CarouselItem.
                    val snappedItem = carouselItemsAdapter.data[position] as CarouselItem
                    onSnapPositionChange?.invoke(snappedItem)
                }
            },
        )

        _view__rvCarousel.addOnScrollListener(snapOnScrollListener)
        // Horizontal gaps use the tiny margin and vertical gaps the medium one. The item width
        // lets the decoration centre the first and last cards.
        _view__rvCarousel.addItemDecoration(
            RecyclerViewMarginDecoration(
                horizontalMargin = context.resources.getDimensionPixelSize(DimenIds6.margin_padding_size_tiny),
                verticalMargin = context.resources.getDimensionPixelSize(
                    DimenIds6.margin_padding_size_medium,
                ),
                centerFirstAndLastItems = true,
                itemWidth = context.resources.getDimensionPixelSize(DimenIds.short_map_info_item_width),
            ),
        )

        _view__fabShowBottomSheet.setOnClickListener {
            onSwitchButtonClick?.invoke()
        }
    }

    /**
     * Returns the recycler's laid-out height, which is 0 until the first layout pass.
     */
    fun getListHeight(): Int {
        return binding.recycler.height
    }

    /**
     * Slides the view out, then hides it. When the hint is enabled, its alpha is reset to 0 first
     * so the next fade-in starts from invisible.
     */
    fun hide() {
        AppUtils.slideOutToBottom(
            view = this,
            onAnimationDone = {
                if (showListSwitchHint) {
                    binding.label.alpha = 0F
                }
                ViewUtils.hide(this)
            },
        )
    }

    /**
     * Posting defers the call until queued layout work has run, so the decorations are recomputed
     * against current sizes.
     */
    fun invalidateItemViews() {
        binding.recycler.post {
            binding.recycler.invalidateItemDecorations()
        }
    }

    /**
     * Requires setup to have run, since it hands the items to the adapter created there.
     */
    fun updateItems(items: List<CarouselItem>) {
        AbstractServiceLocator.submitItems(carouselItemsAdapter, items)
    }

    /**
     * Posting lets pending item updates lay out first. An unknown poiId falls back to position 0.
     */
    fun scrollToCarouselItem(poiId: String) {
        binding.recycler.post {
            binding.recycler.smoothSpeedScroll(
                getAdapterPositionOfPoi(poiId) ?: 0,
                ScrollSpeed.Fast,
            )
        }
    }

    /**
     * indexOfFirst yields -1 when nothing matches, and takeIf turns that into null. For example,
     * with data [Empty, Poi(a), Poi(b)], "b" gives 2 and "c" gives null.
     */
    private fun getAdapterPositionOfPoi(poiId: String): Int? {
        return carouselItemsAdapter.data.indexOfFirst { it is CarouselPoiItem && it.poiData.id == poiId }
            ?.takeIf { it >= 0 }
    }

    /**
     * Builds a fresh adapter with one view-holder factory per item class, then installs the layout
     * manager and adapter. Calling it again replaces both.
     */
    fun setup(
        eventTrackingData: EventTrackingData?,
        showListSwitchHint: Boolean,
    ) {
        this.showListSwitchHint = showListSwitchHint
        ViewHelpers.setVisible(binding.label, showListSwitchHint)
        carouselItemsAdapter = AdapterBuilder()
            .add(object : ViewHolderFactory(CarouselPoiItem::class.java) {
                // Inflates the POI card and checks that its three required child views exist
                // before building the holder.
                override fun build(parent: ViewGroup): BaseViewHolder {
                    val root = LayoutInflater.from(parent.context)
                        .inflate(LayoutIds.element_poi_carousel_list, parent, false)
                    val _view__openDetailButton =
                        AbstractServiceLocator.findDescendantView<MaterialButton>(
                            root,
                            ViewIds.openDetailButton,
                        )
                    if (_view__openDetailButton == null) {
                        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(ViewIds.openDetailButton))
                    }
                    val _view__poiItemData =
                        AbstractServiceLocator.findDescendantView<PoiInfoView>(
                            root,
                            ViewIds.poiItemData,
                        )
                    if (_view__poiItemData == null) {
                        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(ViewIds.poiItemData))
                    }
                    val _view__routeButton =
                        AbstractServiceLocator.findDescendantView<MaterialButton>(
                            root,
                            ViewIds.routeButton,
                        )
                    if (_view__routeButton == null) {
                        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(ViewIds.routeButton))
                    }
                    // The card layout's root must be a CardView, or this cast throws. The click
                    // lambda ignores the view/name pairs and forwards only the item.
                    return PoiCarouselListItemVH(
                        binding = PoiSummaryBinding(
                            root as CardView,
                            _view__openDetailButton,
                            _view__poiItemData,
                            _view__routeButton,
                        ),
                        eventTrackingData = eventTrackingData,
                        onClick = { poiItem: CarouselPoiItem, v: List<Pair<View, String>> ->
                            onCarouselItemClick?.invoke(poiItem)
                        },
                        onBookmarkClicked = bookmarkListener,
                    )
                }
            })
            .add(object : ViewHolderFactory(EmptyCarouselItem::class.java) {
                // The empty-state layout must also have a CardView root and contain poiItemData,
                // otherwise building fails.
                override fun build(parent: ViewGroup): BaseViewHolder {
                    val root = LayoutInflater.from(parent.context)
                        .inflate(LayoutIds.element_poi_carousel_list_empty, parent, false)
                    val _view__poiItemData =
                        AbstractServiceLocator.findDescendantView<PoiInfoView>(
                            root,
                            ViewIds.poiItemData,
                        )
                    if (_view__poiItemData == null) {
                        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(ViewIds.poiItemData))
                    }
                    return PoiCarouselEmptyVH(
                        binding = CardRootBinding(
                            root as CardView,
                        ),
                    )
                }
            })
            .build()

        binding.recycler.apply {
            // When the layout manager reports true through its callback, the whole carousel slides
            // out to the bottom.
            layoutManager = LinearLayoutManagerWithAdapterCallback(
                context = this@CarouselPoisView.context,
                orientation = LinearLayoutManager.HORIZONTAL,
                adapter = carouselItemsAdapter,
            ) { isLast ->
                if (isLast) {
                    AppUtils.slideOutToBottom(this@CarouselPoisView)
                }
            }
            adapter = carouselItemsAdapter
        }
    }

    /**
     * Shows the view, brings the selected POI into view, then slides the carousel up. The method
     * suspends only when a jump scroll is needed, waiting one frame before scrolling further.
     * onDone runs when the slide-up animation ends.
     */
    suspend fun showAndSnapToSelectedPoi(poiId: String, onDone: () -> Unit) {
        ViewUtils.show(this)

        binding.recycler.let { recycler ->
            val selectedItemPosition = getAdapterPositionOfPoi(poiId)

            // Both lookups return -1 (NO_POSITION) when no item is fully visible, giving the range
            // -1..-1.
            val firstCompletelyVisibleItemPosition =
                (recycler.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
            val lastCompletelyVisibleItemPosition =
                (recycler.layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition()
            val completelyVisibleItemRange =
                firstCompletelyVisibleItemPosition..lastCompletelyVisibleItemPosition
            // A null position (POI not found) counts as not visible. The jump then does nothing,
            // and the smooth scroll targets position 0.
            val selectedItemIsCompletelyVisible =
                selectedItemPosition?.let { it in completelyVisibleItemRange } ?: false
            if (!selectedItemIsCompletelyVisible) {
                jumpToItemNearSelected(
                    selectedItemPosition,
                    firstCompletelyVisibleItemPosition,
                    lastCompletelyVisibleItemPosition,
                )
                // Waits one frame so the instant jump is laid out before the smooth scroll starts
                // from the new spot.
                awaitFrame()
            }
            recycler.smoothSpeedScroll(
                selectedItemPosition ?: 0,
                ScrollSpeed.SuperFast,
            )
        }

        startCarouselSlideUp(
            onAnimationDone = { onDone() },
        )
    }

    /**
     * Runs the caller's callback first, then, if the hint is enabled, reports the hint as shown
     * and fades the label in over 200 ms.
     */
    private fun startCarouselSlideUp(
        onAnimationDone: () -> Unit,
    ) {
        val onSlideUpEnd: () -> Unit = {
            onAnimationDone()
            if (showListSwitchHint) {
                onListSwitchHintShown?.invoke()
                AppUtils.fadeIn(binding.label, duration = 200)
            }
        }

        // Animates translationY by property name, from height + 10 pixels (fully below the view's
        // resting place) up to 0.
        ObjectAnimator.ofFloat(this, "translationY", (height + 10).toFloat(), 0f).apply {
            doOnEnd { onSlideUpEnd() }
            duration = 200L
            interpolator = DecelerateInterpolator()
            start()
        }
    }

    /**
     * When the selected item is more than two positions outside the fully visible range, jumps
     * instantly to two items past it so the smooth scroll only travels a short way back. For
     * example, with items 3..5 visible and 10 selected, 10 - 5 = 5 > 2, so it jumps to min(12,
     * itemCount - 1). With items 5..7 visible and 0 selected, it jumps to max(-2, 0) = 0.
     */
    private fun jumpToItemNearSelected(
        selectedItemPosition: Int?,
        firstItemPosition: Int,
        lastItemPosition: Int,
    ) {
        if (selectedItemPosition == null) return
        when {
            selectedItemPosition - lastItemPosition > 2 -> {
                // Clamped to the last valid index, so a selection near the end never targets past
                // the list.
                val target = (selectedItemPosition + 2).coerceAtMost(carouselItemsAdapter.itemCount - 1)
                binding.recycler.scrollToPosition(target)
            }

            (firstItemPosition - selectedItemPosition) > 2 -> {
                // Clamped at 0, so a selection near the start never targets a negative position.
                val target = (selectedItemPosition - 2).coerceAtLeast(0)
                binding.recycler.scrollToPosition(target)
            }

            else -> {
                // nothing to do
            }
        }
    }

    companion object
}

/*
 * Shows one horizontal row of large POI cards, plus a load-more card type, as a single entry
 * inside an outer list. The holder builds a nested adapter once and attaches it to a recycler that
 * shares its view pool. Each bind passes the container's display items to that adapter. Card
 * clicks and load-more requests leave through the constructor callbacks, tagged with the
 * recommendation type of the last bound container. Scroll position is kept per container uuid:
 * recycleView reports the layout state through onRecyclerStateSaved, and bind restores it from
 * listStates. When the POI ids are unchanged, getPayload lets the outer list rebind with
 * PAYLOAD_POIS_UPDATE instead of a full bind.
 */
package de.renmeno.mobile.travelsuite.ui.shared.viewHolders

import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import de.renmeno.mobile.travelsuite.data.explore.model.RecommendationType
import de.renmeno.mobile.travelsuite.data.tracking.model.EventTrackingData
import de.renmeno.mobile.travelsuite.ui.gallery.GalleryEmbedded
import de.renmeno.mobile.travelsuite.ui.gallery.GalleryItemVH
import de.renmeno.mobile.travelsuite.ui.gallery.MediaItem
import de.renmeno.mobile.travelsuite.ui.poi.handlePoiActivityReenter
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.BookmarkListener
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.LoadMoreLargeHorizontalItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.LoadMoreLargeHorizontalVH
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.PoiLargeListItemVH
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.GenericLargePoiItem
import de.renmeno.mobile.travelsuite.util.androidPlatform.view.recyclerView.snapHelper.SnapHelperOnDemand
import app.ui.adapter.BaseViewHolder
import app.ui.adapter.DelegateAdapter
import app.ui.adapter.ViewHolderFactory
import builder.AdapterBuilder
import extensions.sortItems
import de.renmeno.mobile.travelsuite.ui.shared.transition.CustomSharedElementCallback
import app.ui.binding.DoubleRecyclerBinding
import app.ui.binding.CardTextBinding
import app.ui.binding.PoiLargeListItemBinding
import core.base.ui.adapter.BindingViewHolder
import resources.R
import androidx.recyclerview.widget.RecyclerView.RecycledViewPool
import java.util.UUID

class PoisHorizontalContainerVH(
    binding: DoubleRecyclerBinding,
    sharedViewPool: RecycledViewPool,
    private val listStates: MutableMap<UUID, Parcelable?>,
    private val onNotRecommendClick: ((item: GenericLargePoiItem) -> Unit)? = null,
    private val onClick: (GenericLargePoiItem, GalleryEmbedded?, MediaItem?, GalleryItemVH<*,*>?, List<Pair<View?, String>>, RecommendationType?, isAtTop: Boolean?) -> Unit,
    private val onLoadMore: (RecommendationType?) -> Unit,
    private val onRecyclerStateSaved: (UUID, Parcelable) -> Unit,
    private val bookmarkListener: BookmarkListener? = null,
) : BindingViewHolder<PoisHorizontalContainer, DoubleRecyclerBinding>(binding) {

    /**
     * The container bound most recently, read later by click callbacks and by recycleView; while
     * it is null, clicks pass a null recommendation type and recycleView saves nothing.
     */
    private var lastData: PoisHorizontalContainer? = null

    /**
     * The adapter is created lazily on first use, which is the init block; it picks a holder
     * factory by item class, mapping GenericLargePoiItem to PoiLargeListItemVH and
     * LoadMoreLargeHorizontalItem to LoadMoreLargeHorizontalVH.
     */
    private val adapter: DelegateAdapter by lazy {
        AdapterBuilder(4)
            .addFactory(object : ViewHolderFactory(GenericLargePoiItem::class.java){
                override fun build(parent: ViewGroup): BaseViewHolder {
                    return PoiLargeListItemVH(
                        binding = PoiLargeListItemBinding.inflate(LayoutInflater.from(parent.context), parent),
                        eventTrackingData = EventTrackingData.Explore,
                        onNotRecommendClick = onNotRecommendClick,
                        onClick = { data, gallery, activeGal, holder, pair ->
                            // The last flag tells whether the clicked item view lies within this horizontal list
                            onClick(data, gallery, activeGal, holder, pair, lastData?.recommendationType, holder?.itemView?.isParentOf(binding.rvPois) == true)
                        },
                        onBookmarkClicked = bookmarkListener
                    )
                }
            })
            .addFactory(object : ViewHolderFactory(LoadMoreLargeHorizontalItem::class.java){
                override fun build(parent: ViewGroup): BaseViewHolder {
                    return LoadMoreLargeHorizontalVH(
                        binding = CardTextBinding.bind(
                            LayoutInflater.from(parent.context).inflate(
                                R.layout.element_show_more_large_list, parent, false
                            )
                        ),
                        onLoadMore = onLoadMore,
                    )
                }
            })
            .build()
    }

    private val snapHelper: SnapHelperOnDemand by lazy {
        SnapHelperOnDemand()
    }

    /**
     * The shared pool lets card holders be reused across sibling rows, and the snap helper is
     * attached before the adapter is set.
     */
    init {
        binding.rvPois.also {
            it.setHasFixedSize(true)
            it.setRecycledViewPool(sharedViewPool)
            snapHelper.attachToRecyclerView(it)
            it.adapter = this.adapter
        }
    }

    override fun bind(dataItem: PoisHorizontalContainer) {
        lastData = dataItem
        adapter.sortItems(dataItem.displayItems)
        // Posting defers the restore until after the new items have been handed to the adapter, so
        // the layout manager applies the saved state to the current content.
        binding.rvPois.post {
            // Restore the saved scroll state of this list, or start at the beginning
            listStates[dataItem.uuid]?.let {
                binding.rvPois.layoutManager?.onRestoreInstanceState(it)
            } ?: binding.rvPois.scrollToPosition(0)
        }
        // The transition hook is stored on the data item so that, when returning from a POI
        // screen, the fragment can run the shared-element reenter against this holder's recycler.
        dataItem.onPoiTransition = { fragment, returnIntent, mediaCarouselItemAdapterAndRequestManagerHandler: CustomSharedElementCallback? ->
            fragment.handlePoiActivityReenter(returnIntent, binding.rvPois, mediaCarouselItemAdapterAndRequestManagerHandler)
        }
    }

    override fun bind(dataItem: PoisHorizontalContainer, payload: String) {
        lastData = dataItem
        // Only PAYLOAD_POIS_UPDATE is handled; any other payload just updates lastData and changes
        // nothing on screen.
        when(payload){
            PAYLOAD_POIS_UPDATE -> {
                // lastData was assigned just above, so the non-null assertion holds; the hook is
                // set again because the new item is a different instance from the one that held
                // the old hook.
                adapter.sortItems(lastData!!.displayItems)
                lastData?.onPoiTransition = { fragment, returnIntent, mediaCarouselItemAdapterAndRequestManagerHandler: CustomSharedElementCallback? ->
                    fragment.handlePoiActivityReenter(returnIntent, binding.rvPois, mediaCarouselItemAdapterAndRequestManagerHandler)
                }
            }
        }
    }

    // Same POI ids in the same order: update the nested list in place
    override fun getPayload(oldItem: PoisHorizontalContainer, newItem: PoisHorizontalContainer): String? {
        val newIds = newItem.pois.map {
            it.poiData.id
        }
        val oldIds = oldItem.pois.map {
            it.poiData.id
        }
        // Lists compare element by element, so ids [1, 2, 3] against [1, 2, 3] give the payload,
        // while [1, 3, 2] or [1, 2] give null.
        return when (newIds){
            oldIds -> PAYLOAD_POIS_UPDATE
            else -> null
        }
    }

    /**
     * Runs only after at least one bind; the state is keyed by the container's uuid, the same key
     * bind uses to look up listStates.
     */
    override fun recycleView() {
        lastData?.also { last ->
            val recyclerState = binding.rvPois.layoutManager?.onSaveInstanceState()
            if (recyclerState != null) {
                onRecyclerStateSaved(last.uuid, recyclerState)
            }
        }
    }

    companion object {
        const val PAYLOAD_POIS_UPDATE = "PAYLOAD_POIS_UPDATE"
    }
}

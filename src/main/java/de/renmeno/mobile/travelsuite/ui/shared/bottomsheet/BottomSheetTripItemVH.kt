/*
 * Binds one trip row in a bottom sheet, showing its title, date and an icon. If the trip has
 * several segments and showTripSegments is set, the row hosts a nested list of segment items;
 * otherwise the row itself is clickable. Both the row click and a segment click report the current
 * trip item and the chosen segment through onClick. getPayload sends bookmark-only changes to the
 * payload bind, which refreshes the segments' selection through the adapter made by the last full
 * bind.
 */
package de.renmeno.mobile.travelsuite.ui.shared.bottomsheet

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import builder.AdapterBuilder
import app.util.ViewHelpers
import app.util.show
import app.util.hide
import databinding.BottomsheetDestinationBinding
import app.ui.binding.TripSegmentsBinding
import de.renmeno.mobile.travelsuite.data.trips.models.TripSegment
import core.base.ui.adapter.BindingViewHolder
import extensions.sortItems
import app.ui.adapter.DelegateAdapter
import recycler.registerViewBindingHolder
import resources.R
import extensions.bindText

class BottomSheetTripItemVH(
    binding: TripSegmentsBinding,
    private val onClick: ((BottomSheetTripItem, TripSegment) -> Unit)?
) : BindingViewHolder<BottomSheetTripItem, TripSegmentsBinding>(binding) {
    /**
     * Latest bound item. The segment click lambda reads it when clicked, so it reports the item
     * from the newest bind, including a payload bind, not the one present when the adapter was
     * built.
     */
    private var _dataItem: BottomSheetTripItem? = null
    /**
     * Stays null until a full bind takes the multi-segment branch; updateTripSegmentsItems does
     * nothing while it is null.
     */
    private var adapter: DelegateAdapter? = null

    /**
     * The same trip (matching refId) with a changed bookmarkedSegmentIds yields the bookmark
     * payload; any other difference returns null.
     */
    override fun getPayload(oldItem: BottomSheetTripItem, newItem: BottomSheetTripItem): String? {
        if (oldItem.trip.refId == newItem.trip.refId &&
            oldItem.bookmarkedSegmentIds != newItem.bookmarkedSegmentIds
        ) {
            return PAYLOAD_TRIP_SEGMENT_BOOKMARK
        }
        return null
    }

    override fun bind(dataItem: BottomSheetTripItem) {
        _dataItem = dataItem

        binding.actionText.text = dataItem.trip.tripTitle
        binding.tvActionSubText.bindText(dataItem.trip.tripDate(context))

        val singleSegment = dataItem.trip.tripSegments.size == 1

        // Only an enabled single-segment trip gets the yellow primary icon; a disabled trip, or
        // one with three segments, gets the black secondary one.
        val iconId = when {
            dataItem.enabled && singleSegment -> R.drawable.ic_briefcase_yellow_primary

            else -> R.drawable.ic_briefcase_black_secondary
        }
        ViewHelpers.setImageDrawable(ContextCompat.getDrawable(context, iconId), binding.ivActionIcon)

        // Trip segments
        // Only show segments list for multiple segments
        if (dataItem.showTripSegments && !singleSegment) {
            binding.segmentList.show()
            // Clears any row listener a recycled holder kept from the else branch, so only segment
            // buttons report clicks.
            binding.root.setOnClickListener(null)

            // A new adapter is built on every full bind; its segment holders call back into this
            // holder's onClick with the tapped segment.
            adapter = AdapterBuilder(4)
                .registerViewBindingHolder<BottomSheetTripSegmentItem> { parent ->
                    val destinationBinding =
                        BottomsheetDestinationBinding.bind(
                            LayoutInflater.from(parent.context).inflate(
                                R.layout.element_shared_bottomsheet_destination,
                                parent,
                                false
                            )
                        )

                    BottomSheetTripSegmentItemVH(destinationBinding) {
                        _dataItem?.let { item ->
                            onClick?.invoke(item, it.tripSegment)
                        }
                    }
                }
                .build()
            // RecyclerView keeps added decorations across binds, so this check stops insets
            // stacking up when the holder is rebound.
            if (binding.segmentList.itemDecorationCount == 0) {
                addSegmentsItemDecoration()
            }

            binding.segmentList.adapter = adapter
            updateTripSegmentsItems(dataItem)
            // Posted so the scroll runs after the list has taken the new items; it targets the
            // first bookmarked segment.
            binding.segmentList.post {
                val position = dataItem.trip.tripSegments.indexOfFirst {
                    dataItem.bookmarkedSegmentIds?.contains(it.id) == true
                }
                binding.segmentList.scrollToPosition(position)
            }
        } else {
            binding.segmentList.hide()
            // The row click reports the trip with its first segment.
            binding.root.setOnClickListener {
                onClick?.invoke(dataItem, dataItem.trip.tripSegments.first())
            }
        }
    }

    /**
     * Updates only the segment selection; the title, icon and listeners stay as the last full bind
     * left them.
     */
    override fun bind(
        dataItem: BottomSheetTripItem, payload: String
    ) {
        _dataItem = dataItem

        if (payload == PAYLOAD_TRIP_SEGMENT_BOOKMARK) {
            updateTripSegmentsItems(dataItem)
        }
    }

    private fun addSegmentsItemDecoration() {
        binding.segmentList.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Only the first child gets a left inset of trip_segment_left_margin; the others
                // get the default empty offsets.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.set(
                        context.resources.getDimensionPixelOffset(R.dimen.trip_segment_left_margin),
                        0,
                        0,
                        0
                    )
                } else {
                    super.getItemOffsets(outRect, view, parent, state)
                }
            }
        })
    }

    /**
     * Marks each segment selected when its id is in bookmarkedSegmentIds, and a null set selects
     * none. For example, ids {b} over segments a, b, c gives false, true, false. The list is then
     * passed to the adapter's sortItems.
     */
    private fun updateTripSegmentsItems(dataItem: BottomSheetTripItem) {
        adapter?.sortItems(dataItem.trip.tripSegments.map {
            BottomSheetTripSegmentItem(
                tripSegment = it,
                selected = dataItem.bookmarkedSegmentIds?.contains(it.id) == true
            )
        })
    }

    companion object {
        private const val PAYLOAD_TRIP_SEGMENT_BOOKMARK = "PAYLOAD_TRIP_SEGMENT_BOOKMARK"
    }
}

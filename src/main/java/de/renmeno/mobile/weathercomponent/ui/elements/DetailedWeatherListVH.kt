/*
 * Shows a row of detailed weather entries inside one list cell, sizing each entry so that a phone
 * screen holds three and a half of them. bind stores the entries, attaches a lazily built adapter
 * and one spacing decoration to the inner RecyclerView, pushes the items, then scrolls to
 * initialScrollTime when one was given. scrollToTime reads the list stored by bind, so before the
 * first bind it does nothing. Item width and gap come from dimensionsOf, computed once per holder
 * and shared by the item factory and the decoration.
 */
package de.renmeno.mobile.weathercomponent.ui.elements

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import core.base.ui.adapter.TypedViewHolder
import core.base.ui.adapter.TypedViewHolderAdapter
import core.base.ui.adapter.TypedViewHolderFactory
import de.renmeno.mobile.weathercomponent.R
import app.util.dpToPx
import kotlin.math.roundToInt

class DetailedWeatherListVH(parent: ViewGroup, private val initialScrollTime: TimeOfDayData?) :
    TypedViewHolder<DetailedWeatherList>(R.layout.element_weather_detailed_list, parent) {

    companion object {
        /** The item width and gap for the screen: 88 dp items and 8 dp gaps, grown to fill it. */
        fun dimensionsOf(context: Context): ItemDimensions {

            val isOnTablet = context.resources.getBoolean(R.bool.isTablet)
            return if (isOnTablet) {
                // Tablets use a fixed 1.4 scale instead of filling the width: 88 becomes 123.2 and
                // 8 becomes 11.2 before rounding.
                val itemWidth = 88.dpToPx * 1.4f
                val spacing = 8.dpToPx * 1.4f
                ItemDimensions(itemWidth.roundToInt(), spacing.roundToInt())
            } else {
                // Three and a half items with four gaps fill the screen; leftover width goes 70% to items, 30% to gaps
                val displayWidth = context.resources.displayMetrics.widthPixels
                // Example: for a width of 400 dp, 60 dp is left over, giving items of 88 + 42 /
                // 3.5 = 100 and gaps of 8 + 18 / 4 = 12.5, and 3.5 × 100 + 4 × 12.5 = 400. On
                // narrower screens the leftover is negative, so items shrink below 88.
                val availabeWidth = displayWidth - (88.dpToPx * 3.5) - (8.dpToPx * 4)
                val newWidth = 88.dpToPx + ((availabeWidth * 0.7) / 3.5)
                val newSpace = 8.dpToPx + ((availabeWidth * 0.3) / 4)
                ItemDimensions(newWidth.roundToInt(), newSpace.roundToInt())
            }

        }
    }

    /**
     * Built once per holder and reused on every bind, so only the item list changes between binds.
     */
    private val adapter by lazy { initAdapter() }
    private var detailedWeatherList: List<DetailedWeatherInfo>? = null
    private val dimensions by lazy { dimensionsOf(context) }
    /**
     * One shared instance lets bind remove it before adding it again, so rebinding never stacks
     * extra gaps.
     */
    private val spacingDecoration by lazy {
        WeatherInfoRvSpaceDecoration(dimensions.spacing)
    }

    private fun initAdapter() = TypedViewHolderAdapter.Builder<Any>().apply {
        addFactory(object : TypedViewHolderFactory<DetailedWeatherInfo>(DetailedWeatherInfo::class.java) {
            override fun build(parent: ViewGroup) = DetailedWeatherInfoVH(parent, dimensions.itemWidth)
        })
    }.build()

    fun scrollToTime(timeOfDay: TimeOfDayData) {
        detailedWeatherList?.let { detaileds ->
            val index = detaileds.indexOfFirst { i -> i.time.compareTo(timeOfDay) == 0 }
                .coerceAtLeast(0)
            // Posting waits for the RecyclerView to handle the items just passed in before it
            // scrolls.
            itemView.findViewById<RecyclerView>(R.id.rvDetailedWeatherInfo).post {
                when (val layoutManager = itemView.findViewById<RecyclerView>(R.id.rvDetailedWeatherInfo).layoutManager) {
                    is LinearLayoutManager -> {
                        // The spacing offset keeps a gap before the target entry; layout managers
                        // other than LinearLayoutManager are left unscrolled.
                        layoutManager.scrollToPositionWithOffset(index, dimensions.spacing)
                    }
                }

            }
        }
    }

    override fun bind(dataItem: DetailedWeatherList) {
        // Stored first, because scrollToTime at the end of bind searches this list.
        detailedWeatherList = dataItem.detailedWeatherList
        itemView.findViewById<RecyclerView>(R.id.rvDetailedWeatherInfo).adapter = adapter
        itemView.findViewById<RecyclerView>(R.id.rvDetailedWeatherInfo).removeItemDecoration(spacingDecoration)
        itemView.findViewById<RecyclerView>(R.id.rvDetailedWeatherInfo).addItemDecoration(spacingDecoration)

        itemView.findViewById<RecyclerView>(R.id.rvDetailedWeatherInfo).isNestedScrollingEnabled = false

        // Two comparers are passed: reference identity, and equality of time and forecast.
        adapter.updateItems(
            dataItem.detailedWeatherList,
            { i, j -> i === j },
            { i, j -> (i as DetailedWeatherInfo).time == (j as DetailedWeatherInfo).time && i.forecast == j.forecast })
        initialScrollTime?.let {
            scrollToTime(it)
        }
    }
}

/*
 * Binds a DetailedWeatherList into a nested list of hourly cells and scrolls that list to the
 * entry matching the holder's timeOfDay. The adapter, the cell size and the decoration are each
 * created lazily once per holder and reused on every bind, so binding again only replaces the data
 * and repeats the scroll.
 */
package app.forecast

import app.diff.BindingViewHolder
import app.ui.binding2.FrameListBinding
import app.ui.adapter.DelegateAdapter
import app.util.ViewUtils
import app.weather.res.BoolRes
import builder.AdapterBuilder
import callback.AdapterCallback
import kotlin.math.max
import kotlin.math.roundToInt
import scroll.ScrollToPosition
import weather.longterm.ui.ItemViewFactory

class ForecastListViewHolder(binding: FrameListBinding, private val timeOfDay: TimeOfDay?) : BindingViewHolder(binding) {
    private val adapter: DelegateAdapter by lazy {
        AdapterBuilder(4)
                .addFactory(ItemViewFactory(DetailedWeatherInfo::class.java, 1, this))
                .build()!!
    }

    private val cellSize by lazy {
        // Tablets scale the base sizes by 1.4. Phones give 70% of the leftover width to 3.5 items
        // and 30% to 4 gaps.
        if (context.resources.getBoolean(BoolRes.isTablet)) {
            ItemDimensions((ViewUtils.dpToPx(88) * 1.4f).roundToInt(), (ViewUtils.dpToPx(8) * 1.4f).roundToInt())
        } else {
            val width = context.resources.displayMetrics.widthPixels
            val restWidth = width - 3.5 * ViewUtils.dpToPx(88) - 4 * ViewUtils.dpToPx(8)
            ItemDimensions((ViewUtils.dpToPx(88) + 0.7 * restWidth / 3.5).roundToInt(), (ViewUtils.dpToPx(8) + 0.3 * restWidth / 4.0).roundToInt())
        }
    }

    private val itemDecoration by lazy {
        SpacingDecoration(cellSize.spacing)
    }

    private var items: List<DetailedWeatherInfo>? = null

    override fun bind(dataItem: Any?) {
        val data = dataItem as DetailedWeatherList
        items = data.detailedWeatherList

        val binding = this.binding as FrameListBinding

        binding.recyclerView.adapter = adapter
        // Removing before adding keeps exactly one copy of the shared decoration attached when the
        // holder is bound again.
        binding.recyclerView.removeItemDecoration(itemDecoration)
        binding.recyclerView.addItemDecoration(itemDecoration)
        binding.recyclerView.isNestedScrollingEnabled = false

        adapter.update(data.detailedWeatherList, AdapterCallback(9), AdapterCallback(10))
        timeOfDay?.let { tOD ->
            items?.let { list ->
                // items without a time never match
                val index = list.indexOfFirst { it.time.time != null && tOD.time != null && it.time.time!!.compareTo(tOD.time!!) == 0 }
                // When no entry matches, indexOfFirst returns -1, which is clamped to 0 so the
                // list shows its first item. post runs the scroll later on the view's queue, after
                // this bind has returned.
                binding.recyclerView.post(ScrollToPosition(max(0, index), 2, this))
            }
        }
    }

    companion object {
        const val viewType = 0
    }
}

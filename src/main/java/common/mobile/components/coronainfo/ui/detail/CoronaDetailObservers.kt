package common.mobile.components.coronainfo.ui.detail

import android.util.Log
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import common.mobile.components.coronainfo.ui.items.InfoItem
import core.base.ui.adapter.TypedViewHolderAdapter
import de.renmeno.mobile.coronainfocomponent.ui.detail.CoronaDetailActivity
import de.renmeno.tourset.R
import io.reactivex.functions.Consumer

/** Shows the loaded rows in the screen's list, or that they could not be loaded. */
class ResultsObserver(private val activity: CoronaDetailActivity) : Observer<Result<List<Any>>> {
    override fun onChanged(value: Result<List<Any>>) {
        @Suppress("UNCHECKED_CAST")
        val adapter = activity.findViewById<RecyclerView>(R.id.rvItems).adapter as TypedViewHolderAdapter<Any>
        adapter.setItems(value.getOrElse { listOf(InfoItem(activity.getString(R.string.corona_detail_error))) })
    }
}

/** The location toggle: the screen drops its start location and shows the destination alone. */
class ToggleConsumer(private val activity: CoronaDetailActivity) : Consumer<Boolean> {
    override fun accept(value: Boolean) {
        activity.intent?.removeExtra(CoronaDetailActivity.ARG_START_LOCATION_LAT)
        activity.intent?.removeExtra(CoronaDetailActivity.ARG_START_LOCATION_LON)
        activity.recreate()
    }
}

/** Logs a failure of the rows' events. */
object EventsErrorConsumer : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Log.e("CoronaDetail", "Detail event failed", error)
    }
}

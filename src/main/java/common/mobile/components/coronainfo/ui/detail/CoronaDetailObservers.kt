package common.mobile.components.coronainfo.ui.detail

import android.util.Log
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import common.mobile.components.coronainfo.business.data.models.IncidenceData
import common.mobile.components.coronainfo.business.viewmodel.CoronaInfoMapper
import common.mobile.components.coronainfo.business.viewmodel.ReverseGeocodeMapper
import common.mobile.components.coronainfo.ui.items.InfoItem
import common.mobile.components.coronainfo.ui.items.ListItem
import core.base.ui.adapter.TypedViewHolderAdapter
import de.renmeno.mobile.coronainfocomponent.ui.detail.CoronaDetailActivity
import de.renmeno.tourset.R
import io.reactivex.functions.Consumer
import toolkit.android.ktx.core.extensions.toGeocodingLocation

/** Shows the loaded rows in the screen's list, or that they could not be loaded. */
class ResultsObserver(private val activity: CoronaDetailActivity) : Observer<Result<List<Any>>> {
    override fun onChanged(value: Result<List<Any>>) {
        @Suppress("UNCHECKED_CAST")
        val adapter = activity.findViewById<RecyclerView>(R.id.rvItems).adapter as TypedViewHolderAdapter<Any>
        adapter.setItems(value.getOrElse { listOf(InfoItem(activity.getString(R.string.corona_detail_error))) })
    }
}

/** The location toggle: the screen drops its start location and loads the destination alone, as a screen without a start does. */
class ToggleConsumer(private val activity: CoronaDetailActivity) : Consumer<Boolean> {
    override fun accept(value: Boolean) {
        val incidenceData = activity.intent!!.getParcelableExtra<IncidenceData>(CoronaDetailActivity.ARG_DESTINATION_INCIDENCE_DATA)!!
        val viewModel = activity.viewModel
        viewModel.hasStartLocation = false
        viewModel.results.value = Result.success(listOf(ListItem()))
        viewModel.loadItems(listOf(
            viewModel.geocodingRepository.reverseGeocode(incidenceData.location.toGeocodingLocation()).map(ReverseGeocodeMapper(viewModel, incidenceData)),
            viewModel.coronaInfoRepository.getEvaluationInfo(incidenceData.location, null).map(CoronaInfoMapper(viewModel))
        ))
    }
}

/** Logs a failure of the rows' events. */
object EventsErrorConsumer : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Log.e("CoronaDetail", "Detail event failed", error)
    }
}

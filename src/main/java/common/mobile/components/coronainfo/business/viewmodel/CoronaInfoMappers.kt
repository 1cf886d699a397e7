package common.mobile.components.coronainfo.business.viewmodel

import base.common.data.geo.location.GeoPoint
import common.mobile.components.coronainfo.business.data.models.IncidenceData
import common.mobile.components.coronainfo.ui.items.InfoItem
import common.mobile.components.coronainfo.ui.items.MapItem
import common.mobile.components.coronainfo.ui.items.SectionHeaderItem
import common.mobile.components.coronainfo.ui.items.TextItem
import de.renmeno.mobile.coronainfocomponent.business.data.models.CoronaDetailResponse
import de.renmeno.mobile.coronainfocomponent.business.data.models.ViolatedRegulation
import de.renmeno.mobile.geocodingcomponent.business.GeocoderResult
import de.renmeno.tourset.R
import io.reactivex.Single
import io.reactivex.functions.Function

/** A place's rows under [header]: its name, when the geocoder found one, and its map. */
internal fun placeRows(header: Int, location: GeoPoint, place: GeocoderResult): List<Any> =
    listOfNotNull(SectionHeaderItem(header), place.features.firstOrNull()?.let { TextItem(null, it.fullPlaceName ?: it.name) }, MapItem(location))

/** The rows of an evaluation: its result, the regulations it breaks ([returning]: also on the way back), its sources and disclaimer. */
internal fun evaluationRows(response: CoronaDetailResponse, returning: Boolean): List<Any> {
    val rows = mutableListOf<Any>(SectionHeaderItem(R.string.corona_detail_evaluation), InfoItem(response.evaluationResult))
    fun regulations(header: Int, list: List<ViolatedRegulation>?) {
        if (list.isNullOrEmpty()) return
        rows += SectionHeaderItem(header)
        list.forEach { rows += TextItem(it.title, it.message) }
    }
    regulations(R.string.corona_detail_regulations, response.violatedRegulations)
    if (returning) regulations(R.string.corona_detail_returning, response.violatedReturning)
    response.baseDataSources?.takeIf { it.isNotEmpty() }?.let { sources ->
        rows += SectionHeaderItem(R.string.corona_detail_sources)
        sources.forEach { rows += TextItem(it.name, "${it.description}\n${it.url}") }
    }
    rows += TextItem(null, response.disclaimer)
    return rows
}

/** The destination's place rows, when no start is given. */
class ReverseGeocodeMapper(private val viewModel: CoronaDetailViewModel, private val data: IncidenceData) : Function<GeocoderResult, List<Any>> {
    override fun apply(result: GeocoderResult): List<Any> = placeRows(R.string.corona_detail_destination, data.location, result)
}

/** The destination's place rows, after the start's. */
class ReverseGeocodeCombiner(private val viewModel: CoronaDetailViewModel, private val data: IncidenceData) : Function<GeocoderResult, Single<List<Any>>> {
    override fun apply(result: GeocoderResult): Single<List<Any>> = Single.just(placeRows(R.string.corona_detail_destination, data.location, result))
}

/** The evaluation's rows for the destination alone. */
class CoronaInfoMapper(private val viewModel: CoronaDetailViewModel) : Function<CoronaDetailResponse, List<Any>> {
    override fun apply(response: CoronaDetailResponse): List<Any> = evaluationRows(response, false)
}

/** The evaluation's rows for the trip from the start to the destination and back. */
class CoronaInfoCombiner(private val viewModel: CoronaDetailViewModel) : Function<CoronaDetailResponse, List<Any>> {
    override fun apply(response: CoronaDetailResponse): List<Any> = evaluationRows(response, viewModel.hasStartLocation)
}

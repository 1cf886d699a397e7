package app.countryinfo

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import api.countryinfo.CountryInfoRepository
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import countryinfo.CountryTopic

internal class CountryNotesViewModel(private val countryInfoManager: CountryInfoRepository) : ViewModel() {

    /**
     * Disposed in onCleared, so work still running when the view model is cleared gets cancelled.
     */
    private var pending: Disposable
    val countryNotes = MutableLiveData<List<Any?>>()
    /**
     * True when the loaded notes are empty or loading failed.
     */
    val noCountryNotes = MutableLiveData<Boolean>()

    init {
        // Starts out with an empty disposable until the first load.
        pending = Disposable.empty()
    }

    /**
     * Loads the country's entries of [topic]: traffic, entry and customs regulations read their own
     * lists, the tolls and vignette topic ([generalInformation]) the general information.
     */
    fun fetchCountryNotes(countryCode: String, topic: CountryTopic, generalInformation: Boolean) {
        pending.dispose()
        pending = Single.fromCallable { countryInfoManager.getCountryInfo(countryCode) ?: throw NoSuchElementException(countryCode) }
            .map { info ->
                when {
                    generalInformation -> info.generalInformationEntries
                    topic == CountryTopic.TRAFFIC_REGULATIONS -> info.trafficRegulationEntries
                    topic == CountryTopic.ENTRY_REGULATIONS -> info.entryRegulationEntries
                    else -> info.customRegulationEntries
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CountryNotesCallback(this, 0), CountryNotesCallback(this, 1))
    }

    /**
     * Cancels the running background operation.
     */
    override fun onCleared() {
        super.onCleared()
        pending.dispose()
    }
}

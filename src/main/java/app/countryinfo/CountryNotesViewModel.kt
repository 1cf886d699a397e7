package app.countryinfo

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData as g0
import api.countryinfo.CountryInfoRepository
import app.disposables.Disposable
import app.disposables.RunnableDisposable
import rx.RxSchedulers

internal class CountryNotesViewModel(private val countryInfoManager: CountryInfoRepository) : ViewModel() {

    /**
     * Disposed in onCleared, so work still running when the view model is cleared gets cancelled.
     */
    private var pending: Disposable
    val countryNotes = g0<List<CountryNoteItemVM?>>()
    /**
     * True when the loaded notes are empty or loading failed.
     */
    val noCountryNotes = g0<Boolean>()

    init {
        // Starts out with an empty disposable until the first load.
        pending = RunnableDisposable(RxSchedulers.EMPTY_RUNNABLE, 1)
    }

    /**
     * Cancels the running background operation.
     */
    override fun onCleared() {
        super.onCleared()
        pending.dispose()
    }
}

package app.countryinfo

import androidx.lifecycle.MutableLiveData as g0
import androidx.lifecycle.ViewModel as i1_2
import api.countryinfo.CountryInfoRepository
import app.holder.PairHolder
import currency.StateHolder
import de.renmeno.mobile.countryinfocomponent.api.SimpleCountryInfo
import app.dispatch.DispatchLambda
import java.util.concurrent.atomic.AtomicReference

class CurrencyInfoViewModel(
    val countryInfoManager: CountryInfoRepository,
    val currencyFormatter: StateHolder,
    val resourceProvider: PairHolder) : i1_2() {

    val countryLiveData = g0<Pair<SimpleCountryInfo, String>?>()

    var disposable: AtomicReference<*> = io.reactivex.rxjava3.disposables.Disposable.fromRunnable(io.reactivex.rxjava3.internal.functions.Functions.EMPTY_RUNNABLE) as AtomicReference<*>

    // --------------------------------------------------------------------------------
    // region STATE
    // --------------------------------------------------------------------------------
    val countryInfoState = aa.a_2.r(countryLiveData, DispatchLambda(this, 14))
    /**
     * isEmptyPredicate casts each value to a nullable List, so countryInfoState must produce lists
     * or null. A null value maps to null, not to true.
     */
    val countryInfoEmptyState = aa.a_2.r(countryInfoState, EmptyCheckFunction.isEmptyPredicate)
    // --------------------------------------------------------------------------------
    // endregion
    // --------------------------------------------------------------------------------

    // -------------------------------
    // SERVICE
    // -------------------------------
    override fun onCleared() {
        // super.onCleared() runs first. The cast assumes Disposable.fromRunnable returned a io.reactivex.rxjava3.disposables.Disposable; otherwise
        // clearing throws.
        super.onCleared()
        (disposable as io.reactivex.rxjava3.disposables.Disposable).dispose()
    }
}

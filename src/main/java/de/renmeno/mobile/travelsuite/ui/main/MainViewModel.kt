/*
 * Checks once, on creation, whether the feature intro should be shown. The result is exposed as a
 * read-only StateFlow that starts in MapEvent.MapLoading. The consent check is not cached; it is
 * answered on each call.
 */
package de.renmeno.mobile.travelsuite.ui.main

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope

import io.reactivex.rxjava3.disposables.CompositeDisposable

import state.MapEvent

import de.renmeno.mobile.travelsuite.data.changelog.usecase.ShouldShowFeatureIntroUseCase
import de.renmeno.mobile.travelsuite.data.consent.usecase.AreMandatoryConsentsAcceptedUseCase
import de.renmeno.mobile.travelsuite.util.kotlin.coroutine.tryEmitAsLoadableData

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

import binding.Bindable

class MainViewModel(
        private val app: Application,
        private val shouldShowFeatureIntroUseCase: ShouldShowFeatureIntroUseCase,
        private val areMandatoryConsentsAcceptedUseCase: AreMandatoryConsentsAcceptedUseCase
) : AndroidViewModel(app), Bindable {

    override var disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Stays loading until the coroutine launched from init emits.
     */
    private val _shouldShowFeatureIntroResult = MutableStateFlow<MapEvent<Boolean>>(MapEvent.MapLoading())
    val shouldShowFeatureIntroResult = _shouldShowFeatureIntroResult.asStateFlow()

    init {
        checkIfShouldShowFeatureIntro()
    }

    private fun checkIfShouldShowFeatureIntro() {
        // Runs in viewModelScope, so it is cancelled when the view model is cleared.
        viewModelScope.launch {
            _shouldShowFeatureIntroResult.tryEmitAsLoadableData { shouldShowFeatureIntroUseCase.invoke() }
        }
    }

    /**
     * Calls the use case each time, so callers get the current consent state.
     */
    fun areRequiredConsentsAccepted() = areMandatoryConsentsAcceptedUseCase.invoke()
}

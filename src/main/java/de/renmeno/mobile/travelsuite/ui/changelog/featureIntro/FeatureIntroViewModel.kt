package de.renmeno.mobile.travelsuite.ui.changelog.featureIntro

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import de.renmeno.mobile.travelsuite.data.changelog.usecase.SeFeatureIntroAsShownUseCase
import kotlinx.coroutines.launch

/**
 * View model of the feature intro dialog: records that the current feature's intro was shown, so
 * MainActivity does not offer it again.
 */
class FeatureIntroViewModel(
    app: Application,
    private val setFeatureIntroAsShownUseCase: SeFeatureIntroAsShownUseCase
) : AndroidViewModel(app) {

    fun setFeatureIntroAsShown() {
        viewModelScope.launch {
            setFeatureIntroAsShownUseCase()
        }
    }
}

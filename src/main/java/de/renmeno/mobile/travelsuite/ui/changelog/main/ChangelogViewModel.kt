/*
 * Backs the changelog screen with one action: marking the changelog as shown through the injected
 * use case.
 */
package de.renmeno.mobile.travelsuite.ui.changelog.main

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import binding.Bindable
import de.renmeno.mobile.travelsuite.data.changelog.usecase.SetChangelogAsShownUseCase
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlinx.coroutines.launch

class ChangelogViewModel(
    app: Application,
    private val setChangelogAsShownUseCase: SetChangelogAsShownUseCase
) : AndroidViewModel(app), Bindable {

    override var disposables = CompositeDisposable()

    fun setChangelogAsShown() {
        // Launched here so callers need not suspend; the coroutine belongs to this view model and
        // is cancelled when it is cleared.
        viewModelScope.launch {
            setChangelogAsShownUseCase()
        }
    }
}

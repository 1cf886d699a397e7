/*
 * Gives a bindable screen the current changelog. Nothing is cached: every read of changelog calls
 * the use case again, so two reads can return different results.
 */
package de.renmeno.mobile.travelsuite.ui.misc

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import binding.Bindable
import de.renmeno.mobile.travelsuite.data.changelog.model.Changelog
import de.renmeno.mobile.travelsuite.data.changelog.usecase.GetCurrentChangelogUseCase
import io.reactivex.rxjava3.disposables.CompositeDisposable

class MiscHomeViewModel(
    app: Application,
    private val getCurrentChangelogUseCase: GetCurrentChangelogUseCase
) : AndroidViewModel(app), Bindable {
    override var disposables = CompositeDisposable()

    val changelog: Changelog?
        get() = getCurrentChangelogUseCase.invoke()
}

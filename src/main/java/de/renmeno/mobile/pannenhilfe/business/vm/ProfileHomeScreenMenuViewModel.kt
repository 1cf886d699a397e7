/*
 * Chooses which profile menu entries to show from the user's login state, observing the auth
 * repository's login-state stream between ON_START and ON_STOP. Both lists share the same header
 * and entries. The list for a signed-out user adds a LOGIN entry directly after the header.
 */
package de.renmeno.mobile.pannenhilfe.business.vm

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import de.renmeno.mobile.travelsuite.util.logger.loge
import app.modules.rx.extensions.ioMain
import app.shared.feature.account.data.repository.AuthRepository
import de.renmeno.mobile.logincomponent.business.auth.LoginState
import app.shared.feature.assistance.domain.viewmodel.BaseViewModel
import app.shared.feature.assistance.domain.viewmodel.MenuItem
import app.shared.feature.assistance.domain.viewmodel.MenuItem.EntryType
import com.toolkit.extensions.lifecycle.livedata.LiveDataValues
import de.renmeno.mobile.pannenhilfecomponent.R
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

class ProfileHomeScreenMenuViewModel constructor(
    private val authRepository: AuthRepository,
) : BaseViewModel(), LifecycleObserver {

    private var loginStateDisposable: Disposable = Disposables.disposed()

    val standardList: List<MenuItem> = listOf(
        MenuItem.Header(R.string.pannenhilfe_main_list_header_profile),
        MenuItem.Entry(EntryType.PERSONAL_DATA),
        MenuItem.Entry(EntryType.MY_VEHICLES),
        MenuItem.Entry(EntryType.CLUB_CARD),
        MenuItem.Entry(EntryType.MY_ADAC)
    )
    private val logoutList: List<MenuItem> = listOf(
        MenuItem.Header(R.string.pannenhilfe_main_list_header_profile),
        MenuItem.Entry(EntryType.LOGIN),
        MenuItem.Entry(EntryType.PERSONAL_DATA),
        MenuItem.Entry(EntryType.MY_VEHICLES),
        MenuItem.Entry(EntryType.CLUB_CARD),
        MenuItem.Entry(EntryType.MY_ADAC)
    )

    /**
     * Starts with the signed-in list until the login stream emits.
     */
    val items = MutableLiveData<List<MenuItem>>().apply {
        LiveDataValues.initValue(this, standardList)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // Disposing first keeps a second ON_START from stacking a duplicate subscription. The
        // initial disposed value makes this call a no-op the first time.
        loginStateDisposable.dispose()
        loginStateDisposable = authRepository.getLoginStateChangedStream().ioMain().subscribe({
            // Only NotLoggedIn selects the list with LOGIN; every other state gets standardList.
            if (it is LoginState.NotLoggedIn) {
                items.value = logoutList
            } else {
                items.value = standardList
            }
        }, {
            loge("Error observing login stream", it)
        })
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        // Releases the stream so items is not updated while stopped.
        loginStateDisposable.dispose()
    }
}

/*
 * Loads the current user's membership state each time the observed lifecycle resumes and publishes
 * it through LiveData. Only one load subscription is kept at a time, and it is disposed when the
 * ViewModel is cleared.
 */
package de.renmeno.mobile.logincomponent.business.membership

import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.disposables.Disposable
import app.util.applySchedulers
import app.legal.GetUserTypeUseCase
import javax.inject.Inject
import app.auth2.MembershipState

class MembershipViewModel @Inject constructor(private val getUserTypeUseCase: GetUserTypeUseCase) : ViewModel(),
    LifecycleObserver {

    /**
     * Starts empty, so the first dispose in registerForUserLogins does nothing.
     */
    private var subscription: Disposable = Disposable.empty()

    val userTypeLiveData = MutableLiveData<MembershipState>()

    override fun onCleared() {
        super.onCleared()
        subscription.dispose()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun registerForUserLogins() {
        // Drops any earlier load, so repeated resumes never run two subscriptions at once.
        subscription.dispose()
        subscription = getUserTypeUseCase.invoke().applySchedulers().subscribe({
            userTypeLiveData.value = it
        }, {
            // Errors are only logged, and the LiveData keeps its last value.
            Log.e("MembershipViewModel", "Could not load user data", it)
        })
    }
}

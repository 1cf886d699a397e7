/*
 * Runs account deletion for the UI through deleteUserState: it checks connectivity first, then
 * subscribes to the server logout call and delivers success or failure on the main thread. One
 * disposable tracks the current request and is released in onCleared.
 */
package app.account.delete

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import de.renmeno.mobile.logincomponent.data.model.DeleteUser
import app.auth.LogoutFunction
import app.login.EndpointSupplier

class DeleteUserViewModel(
    private val hasInternetConnectionUseCase: EndpointSupplier,
    private val deleteUserAccountOnServerUseCase: LogoutFunction
) : ViewModel() {
    private var disposable: Disposable = Disposable.disposed()

    val deleteUserState = MutableLiveData<DeleteUser>()

    /**
     * Deletes the user's account on the server and signs the user out; without a connection
     * nothing is sent.
     */
    fun deleteUserAccount() {
        deleteUserState.value = DeleteUser.InProgress
        // Any result other than true counts as offline, so InProgress is replaced right away by
        // NoInternet and no request starts.
        if (hasInternetConnectionUseCase() != true) {
            deleteUserState.value = DeleteUser.Error.NoInternet
            return
        }
        // Dropping an earlier subscription stops a repeated call from leaving two requests that
        // both write the state.
        disposable.dispose()
        disposable = deleteUserAccountOnServerUseCase.logout()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { deleteUserState.value = DeleteUser.UserDeleted },
                { deleteUserState.value = DeleteUser.Error.Generic(it) }
            )
    }

    override fun onCleared() {
        super.onCleared()
        disposable.dispose()
    }
}

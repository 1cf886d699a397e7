package app.account.delete

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import de.renmeno.mobile.logincomponent.data.model.DeleteUser
import app.auth.LogoutFunction
import app.login.EndpointSupplier

class DeleteUserViewModel(
    private val hasInternetConnectionUseCase: EndpointSupplier,
    private val deleteUserAccountOnServerUseCase: LogoutFunction
) : ViewModel() {
    /**
     * Starts in the disposed state rather than null, so it is never null before the first
     * subscription.
     */
    private var disposable: Disposable = Disposables.disposed()

    val deleteUserState = MutableLiveData<DeleteUser>()

}

/*
 * Rx consumer that feeds DeleteUserViewModel's deleteUserState: action 0 ignores the value and
 * marks deletion in progress, and any other action casts the value to Throwable, logs it and
 * publishes a generic error.
 */
package app.account.delete

import logging.Logger
import de.renmeno.mobile.logincomponent.data.model.DeleteUser
import io.reactivex.functions.Consumer

class DeleteUserResultConsumer(private val viewModel: DeleteUserViewModel, private val action: Int) :
    Consumer<Any> {
    override fun accept(value: Any) {
        if (action == 0) {
            viewModel.deleteUserState.setValue(DeleteUser.InProgress)
        } else {
            Logger.logError(value as Throwable, viewModel, "Could not delete the user account")
            viewModel.deleteUserState.setValue(DeleteUser.Error.Generic(value))
        }
    }
}

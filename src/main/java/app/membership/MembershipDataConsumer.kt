/*
 * Feeds stream items into a membership view model. Depending on the type fixed at construction, it
 * either publishes a membership state or logs a throwable.
 */
package app.membership

import app.auth2.MembershipState
import de.renmeno.mobile.logincomponent.business.membership.MembershipViewModel
import io.reactivex.rxjava3.functions.Consumer
import logging.logError

class MembershipDataConsumer(
    private val viewModel: MembershipViewModel,
    private val type: Int,
) : Consumer<Any> {

    // Type 0 handles user type updates, any other type handles errors.
    override fun accept(t: Any) {
        when (type) {
            0 -> with(viewModel) {
                // An incoming NONE keeps the stored state. If no state is stored yet, NONE is set.
                userTypeLiveData.setValue((t as MembershipState).takeIf { it != MembershipState.NONE } ?: userTypeLiveData.value ?: MembershipState.NONE)
            }

            else -> (t as Throwable).logError(viewModel, "Error retrieving user data")
        }
    }
}

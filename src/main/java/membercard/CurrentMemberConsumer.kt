/*
 * The same class serves as both the success callback and the error callback of one Rx
 * subscription. WalletViewModel builds it twice with different kinds, and accept casts its
 * argument to Optional2 or Throwable to match.
 */
package membercard

import app.membership.AdacRegisteredUser as RegisteredUser
import app.state3.Optional2
import logging.Logger
import io.reactivex.rxjava3.functions.Consumer

/** Kind 0 publishes the current member, any other kind logs the lookup error. */
class CurrentMemberConsumer(
    private val viewModel: WalletViewModel,
    private val kind: Int,
) : Consumer<Any> {
    override fun accept(value: Any) {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val member = value as Optional2<RegisteredUser>
                // Writes member.value into cardLiveData, possibly as null, and every derived
                // LiveData updates from it. setValue must run on the main thread, which the
                // observeOn in loadCurrentMember provides.
                viewModel.cardLiveData.setValue(member.value)
                Logger.log(viewModel, "Setting member $member")
            }

            else -> {
                val error = value as Throwable
                Logger.logError(error, viewModel, "Error getCurrentMember")
            }
        }
    }
}

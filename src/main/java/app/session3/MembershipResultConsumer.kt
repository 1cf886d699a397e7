/*
 * One Rx consumer for several unrelated callers: kind picks both the reaction and the type inst is
 * cast to, so pairing a kind with the wrong inst throws ClassCastException when an event arrives.
 * Reactions clear a LiveData, log, stop a puller, or close MembershipActivity.
 */
package app.session3

import app.login2.AuthRepositoryAction
import app.auth2.AuthResult
import app.auth2.LoginError
import app.auth2.NotLoggedIn
import app.auth2.CurrentUserStore
import app.countryinfo.CurrencyInfoViewModel
import app.countryinfo.SpeedLimitsViewModel
import app.holder.TypedHolder
import app.login2.ReplicationStopHandler
import app.sync2.PullerStatusListener
import de.renmeno.mobile.logincomponent.ui.membership.MembershipActivity
import logging.Logger
import io.reactivex.rxjava3.functions.Consumer

class MembershipResultConsumer(private val inst: Any, private val kind: Int) : Consumer<Any?> {
	override fun accept(t: Any?) {
		when (kind) {
			// the received event is ignored
			0 -> Unit
			1 -> (inst as CurrencyInfoViewModel).run {
				countryLiveData.setValue(null)
			}
			2 -> (inst as SpeedLimitsViewModel).run {
				speedLimits.setValue(null)
			}
			3 -> Logger.debug(inst as TypedHolder, "Membership card databars fetched")
			4 -> Logger.error(inst as ReplicationStopHandler, "Error while receiving replication stopped event $t")
			5 -> {
				Logger.error(inst as PullerStatusListener, "Error while waiting for puller to idle, stopping anyway")
				(inst as PullerStatusListener).puller.stop()
			}
			// Kind 6 needs t to be a non-null Throwable; any other value makes the cast throw.
			6 -> Logger.error(t as Throwable, (inst as AuthRepositoryAction), "Error getCurrentMember")
			7 -> Logger.error(inst as CurrentUserStore, "Error while receiving replication stopped event $t")
			else -> {
				// Any kind outside 0 to 7 lands here; only a NotLoggedIn result with reason
				// LOGIN_CANCELLED finishes the activity, and null or any other result is ignored.
				val membershipActivity = inst as MembershipActivity
				val result = t as AuthResult?
				if (result is NotLoggedIn && result.reason == LoginError.LOGIN_CANCELLED) {
					membershipActivity.finish()
				}
			}
		}
	}
}

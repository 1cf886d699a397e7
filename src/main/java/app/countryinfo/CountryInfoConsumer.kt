/*
 * Routes each RxJava value to one of several owners, chosen by `kind`. Kind 0 sets the currency
 * format and then posts the country. Kind 1 posts speed limits and then re-marks which vehicle
 * type is selected. Kind 3 handles a sync error, and kind 4 forwards login state events. Kind 2
 * and every other kind report a stopped replication. Each branch first casts `owner`, `payload`
 * and `value` to the types it expects, so a wrong pairing throws ClassCastException before that
 * branch changes any state.
 */
package app.countryinfo

import app.auth.ReplicationErrorEvent
import app.auth.StoppedState
import app.auth.User
import app.auth2.CurrentUserStore
import app.login2.ReplicationStopHandler
import app.sync2.PersonalDataSyncer
import app.sync2.UserDataSessionId
import currency.CurrencyFormat
import de.renmeno.mobile.countryinfocomponent.api.SimpleCountryInfo
import de.renmeno.mobile.countryinfocomponent.api.VehicleType
import logging.DebugLog
import persistence.SharedStatementHolder
import java.util.concurrent.atomic.AtomicBoolean

/**
 * One consumer class shared by several call sites. [kind] selects the behaviour,
 * [owner] holds the captured receiver and [payload] a second captured value.
 **/
class CountryInfoConsumer(
    val kind: Int,
    val owner: Any?,
    val payload: Any?,
) : io.reactivex.rxjava3.functions.Consumer<Any?> {

    override fun accept(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        when (kind) {
            0 -> {
                val viewModel = owner as CurrencyInfoViewModel
                val countryCode = payload as String
                val source = value as SimpleCountryInfo
                // A missing currency info or symbol leaves `symbol` null, which selects the
                // default format below.
                val symbol = source.currencyInfo?.symbol?.let { j1.d_2.a(it, 0) }?.toString()
                val formatter = viewModel.currencyFormatter
                // The mode is set again on every value, before either format branch runs.
                formatter.mode = 3
                // With no symbol, a default CurrencyFormat is flagged as the default symbol;
                // otherwise the flag is cleared and the format is built from the symbol.
                if (symbol == null) {
                    formatter.currencyFormat = CurrencyFormat()
                    formatter.isDefaultSymbol = true
                } else {
                    formatter.isDefaultSymbol = false
                    formatter.currencyFormat = CurrencyFormat(symbol)
                }
                // The country is posted together with its code, so observers get both in one
                // value; `setValue` has to run on the main thread.
                viewModel.countryLiveData.setValue(source to countryCode)
            }
            1 -> {
                val viewModel = owner as SpeedLimitsViewModel
                val type = payload as VehicleType
                val speedLimits = value as ArrayList<*>
                // Limits are posted before the selection list is rebuilt, so observers see the new
                // limits first.
                viewModel.speedLimits.setValue(speedLimits)
                // ------------------------------
                // Current Vehicles Types
                // ------------------------------
                val vehicleTypes = viewModel.vehicleTypes
                // Each selection is copied, with only the entries whose type equals `payload`
                // marked selected. For example, entries of types A and B with payload B give flags
                // false, true. A null current value stays null and is posted as null.
                val selections = (vehicleTypes.getValue() as List<VehicleTypeSelection>?)?.map { vehicleTypeSelection ->
                    VehicleTypeSelection(vehicleTypeSelection.type,
                        vehicleTypeSelection.name,
                        vehicleTypeSelection.type == type)
                }
                vehicleTypes.setValue(selections)
            }
            2 -> {
                val replicationStopHandler = owner as ReplicationStopHandler
                val key = payload as String
                val stoppedState = value as StoppedState
                replicationStopHandler.onReplicationStopped(stoppedState, key, true)
            }
            3 -> {
                val syncer = owner as PersonalDataSyncer
                val userDataSessionId = payload as UserDataSessionId
                val replicationErrorEvent = value as ReplicationErrorEvent
                val userId = userDataSessionId.userId
                // `getAndSet(false)` reads the retry flag and clears it in one step, so only the
                // first error after the flag was set can retry.
                val shouldRetry = (syncer.retryFlag.value as AtomicBoolean).getAndSet(false)
                val message = "[ACME_LOGIN_DEBUG] Sync error: ${replicationErrorEvent.error.code}. With retry: $shouldRetry"
                val error = replicationErrorEvent.error
                DebugLog.onError()
                val code = error.code
                val couchbaseWrapper = syncer.couchbaseWrapper
                // Error code 10401 stops syncing and clears the repository's session id and state;
                // every other code only forwards the event.
                if (code == 10401) {
                    syncer.stopSyncing()
                    val repository = syncer.repository
                    repository.clearSessionId()
                    repository.reset()
                    // With retry, syncing starts again through `syncPersonalDataIfNeeded(false)`;
                    // without it, the user is saved and the error event is forwarded.
                    if (shouldRetry) {
                        syncer.syncPersonalDataIfNeeded(false)
                    } else {
                        couchbaseWrapper.saveUser(User(userId))
                        couchbaseWrapper.documentEventSubject.c(replicationErrorEvent)
                    }
                } else {
                    couchbaseWrapper.documentEventSubject.c(replicationErrorEvent)
                }
            }
            4 -> {
                val statementHolder = owner as SharedStatementHolder
                val cls = payload as Class<*>
                DebugLog.debug(
                    statementHolder,
                    "DEBUG LOGIN: ooooooooooooooooo Received attempt for onNextEvent= $value, sourceId= $cls"
                )
                // Only events whose class equals the current source id reach the processor; all
                // others are logged and dropped.
                if (statementHolder.currentSourceId() == cls) {
                    DebugLog.debug(
                        statementHolder,
                        "DEBUG LOGIN: -----------------> ${cls.simpleName} state change, onNext= $value"
                    )
                    (statementHolder.database as io.reactivex.rxjava3.processors.BehaviorProcessor<Any?>).onNext(value)
                } else {
                    DebugLog.debug(
                        statementHolder,
                        "DEBUG LOGIN: xxxxxxxxxxxxxxxxxx Ignoring event from sourceId= $cls"
                    )
                }
            }
            else -> {
                // Every kind not listed above lands here and is handled like kind 2, but on
                // CurrentUserStore.
                val userSessionStore2 = owner as CurrentUserStore
                val key = payload as String
                val stoppedState = value as StoppedState
                userSessionStore2.onReplicationStopped(stoppedState, key, true)
            }
        }
    }
}

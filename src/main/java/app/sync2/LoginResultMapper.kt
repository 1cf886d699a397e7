/*
 * Turns login, membership, sync and error values into the results the streams expect, and picks
 * the case from the type it was built with. Each case casts the input to the type that case needs,
 * so a mismatched input throws ClassCastException. Results include OwnerIdOrError wrappers,
 * strings, user-data streams, auth calls and NotLoggedIn results. As a predicate, the class checks
 * stopped replication states for an error.
 */
package app.sync2

import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate
import com.microsoft.identity.common.java.exception.UserCancelException
import de.renmeno.mobile.logincomponent.business.auth.IdentityModelResponse
import de.renmeno.mobile.logincomponent.data.model.AccountWithAuthority
import de.renmeno.mobile.logincomponent.data.model.UserDataEntity
import de.renmeno.mobile.logincomponent.data.model.couchbase.OwnerIdOrError
import de.renmeno.mobile.logincomponent.data.model.msal.MSALToken
import de.renmeno.mobile.travelsuite.data.distanceInfo.usecase.FetchDistanceForLocationsUseCase
import de.renmeno.mobile.travelsuite.data.trips.local.OfflineMapManager
import de.renmeno.mobile.travelsuite.ui.poi.details.poiDetails.PoiDetailsViewModel
import de.renmeno.mobile.travelsuite.ui.search.SearchViewModel
import app.auth.ReplicationErrorEvent
import app.auth.StoppedState
import app.auth2.AuthSession
import app.auth2.LoginError
import app.auth2.NoOpResult
import app.auth2.NotLoggedIn
import app.membership.AdacRegisteredUser as RegisteredUser
import app.state3.Optional2
import streams.ForecastStream
import arch.ValueMapper

class LoginResultMapper(
    val type: Int
) : Function<Any?, Any?>, Predicate<Any?>, ValueMapper {
    override fun apply(o: Any?): Any? {
        // This one instance is what the success paths of cases 12 and 13 return.
        val noOpResult = NoOpResult.INSTANCE
        // Cases 4 and 5 return this empty string when the user or the field is null.
        val fallback = ""
        when (type) {
            0 -> {
                val ownerId = o as String
                return OwnerIdOrError(ownerId, null)
            }
            1 -> {
                val e = o as Throwable
                return OwnerIdOrError(null, e)
            }
            3 -> {
                val stoppedState = o as StoppedState
                // Uses !! on error, so it needs a stopped state that test has already accepted.
                return ReplicationErrorEvent(stoppedState.database, stoppedState.error!!)
            }
            4 -> {
                val user = o as RegisteredUser?
                return if (user != null) {
                    val membershipNumber = user.membershipNumber
                    membershipNumber ?: fallback
                } else fallback
            }
            5 -> {
                val user = o as RegisteredUser?
                return if (user != null) {
                    val login = user.login
                    login ?: fallback
                } else fallback
            }
            6 -> {
                val optional = o as Optional2<*>
                // An empty Optional2 means the user has no membership, so it emits NoMembership
                // rather than an error.
                val user = optional.value as RegisteredUser?
                return if (user != null) {
                    ForecastStream.of(UserDataEntity.UserData(user))
                } else {
                    ForecastStream.of(UserDataEntity.NoMembership)
                }
            }
            7 -> {
                val e = o as Throwable
                return UserDataEntity.Error(e)
            }
            8 -> {
                val auth = o as AuthSession
                // Cases 8 to 10 only call into the session; any work or failure in those calls
                // belongs to AuthSession.
                return auth.getRefreshInfo()
            }
            9 -> {
                val auth = o as AuthSession
                return auth.getAccountInfo()
            }
            10 -> {
                val auth = o as AuthSession
                return auth.logout()
            }
            11 -> {
                val response = o as IdentityModelResponse
                // A null success flag counts as a failure.
                return response.success ?: false
            }
            12 -> {
                val token = o as MSALToken
                // Any token other than an access token, such as a refresh or id token, is treated
                // as having no credentials.
                return if (token !is MSALToken.AccessToken) {
                    NotLoggedIn(LoginError.NO_CREDENTIALS)
                } else noOpResult
            }
            13 -> {
                // The cast only checks the input type; the account itself is not used.
                o as AccountWithAuthority
                return noOpResult
            }
            14 -> {
                val e = o as Throwable
                // Only a user cancel is told apart from other failures; every other throwable maps
                // to UNKNOWN.
                val loginError = when (e) {
                    is UserCancelException -> LoginError.LOGIN_CANCELLED
                    else -> LoginError.UNKNOWN
                }
                return NotLoggedIn(loginError)
            }
            15 -> {
                // Cases 15 to 18 hand the value to helpers in other classes, so their results
                // depend on those helpers.
                return FetchDistanceForLocationsUseCase.emptyListOnError(o as Throwable)
            }
            16 -> {
                return OfflineMapManager.filterOfflineRegions(o as Array<Any>)
            }
            17 -> {
                return PoiDetailsViewModel.weatherFlowFallback(o as Throwable)
            }
            18 -> {
                return SearchViewModel.emptyListOnError(o as Throwable)
            }
            else -> {
                // Any type without its own case, including 2, needs a Throwable and yields null.
                o as Throwable
                return null
            }
        }
    }

    /**
     * True only for stopped states that carry an error, which is the condition case 3 needs.
     */
    override fun test(o: Any?): Boolean {
        val stoppedState = o as StoppedState
        return stoppedState.error != null
    }
}

/*
 * Run through Single.fromCallable by the repository, which picks the task type. Type 0 goes back
 * to the repository for the token string. Other types find the default authority and the first
 * account whose id contains that authority's policy name.
 */
package app.auth2

import com.microsoft.identity.client.exception.MsalException
import de.renmeno.mobile.logincomponent.data.model.AccountWithAuthority
import java.util.Locale
import java.util.concurrent.Callable

// taskType 0 yields the valid access token, any other value the default account with its authority
class AuthTask(
    val repository: MsalAuthRepository,
    val taskType: Int,
) : Callable<Any> {
    @Throws(MsalException::class, InterruptedException::class)
    override fun call(): Any = when (taskType) {
        // A null token (failed refresh) becomes a thrown Throwable here.
        0 -> repository.getUserId() ?: throw Throwable("Failed to refresh token.")
        else -> {
            // first throws NoSuchElementException when no authority is marked default.
            repository.b2cConfig.authorities.first { authority ->
                authority.default
            }.let { authority ->
                val accounts = repository.b2cApp.accounts
                // Both sides are lowercased, so "SignIn" in an id matches policy "signin".
                val policyOfDefaultAuthority = authority.getPolicyParts().policyName?.lowercase(Locale.getDefault())
                // The first matching account wins. If none match, LoginCancelledException.INSTANCE
                // is thrown.
                accounts.find { account ->
                    account.id?.lowercase(Locale.getDefault())!!.contains(policyOfDefaultAuthority!!)
                }?.let { AccountWithAuthority(it, authority.authorityUrl) }
                    ?: throw LoginCancelledException.INSTANCE
            }
        }
    }
}

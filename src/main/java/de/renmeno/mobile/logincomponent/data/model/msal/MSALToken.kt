package de.renmeno.mobile.logincomponent.data.model.msal

import android.os.Parcelable
import com.microsoft.identity.client.IAuthenticationResult
import com.microsoft.identity.client.exception.MsalClientException
import com.microsoft.identity.client.exception.MsalServiceException
import com.microsoft.identity.client.exception.MsalUiRequiredException
import kotlinx.parcelize.Parcelize

sealed class MSALToken : Parcelable {

    /**
     * This [MSALToken] was valid only from a certain scenario/scope.
     */
    abstract val token: String?

    /**
     * This [MSALToken] was retrieved successfully.
     */
    @Parcelize
    data class AccessToken(override val token: String) : MSALToken()

    /**
     * This [MSALToken] was not retrieved.
     */
    @Parcelize
    object NoAccessToken : MSALToken() {
        // Never carries a token, so callers can test token for null instead of checking the
        // subtype.
        override val token: String? = null
    }

    /**
     * This [MSALToken] was not retrieved since an exception occurred.
     */
    sealed class Error : MSALToken() {

        /**
         * Every Error subtype inherits a null token.
         */
        override val token: String? = null

        /**
         * This [MSALToken] was not retrieved since an unknown error occurred.
         */
        @Parcelize
        data class Generic(val throwable: Throwable) : Error()

        /**
         * This [MSALToken] was not retrieved since an [MsalClientException] occurred.
         */
        @Parcelize
        data class Client(val error: MsalClientException) : Error()

        /**
         * This [MSALToken] was not retrieved since an [MsalServiceException] occurred.
         */
        @Parcelize
        data class ServiceException(val msalServiceException: MsalServiceException) : Error()

        /**
         * This [MSALToken] was not retrieved since an [MsalUiRequiredException] occurred.
         */
        @Parcelize
        data class NeedsAuthorization(val msalUiRequiredException: MsalUiRequiredException) : Error()

        companion object {
            /**
             * Turns a exception into a [Error]
             */
            fun get(exception: Throwable): Error {
                // The first matching type wins, so a subtype listed below its supertype would
                // never reach its own branch. Unlisted exceptions become Generic.
                return when (exception) {
                    is MsalClientException ->
                        Client(exception)
                    is MsalServiceException ->
                        ServiceException(exception)
                    is MsalUiRequiredException ->
                        NeedsAuthorization(exception)
                    else ->
                        Generic(exception)
                }
            }
        }
    }

    /**
     * from and get behave identically.
     */
    companion object {

        /**
         * Turn a [IAuthenticationResult] into a [MSALToken]
         *
         * @return [AccessToken] if token is valid, [NoAccessToken] otherwise
         */
        fun from(result: IAuthenticationResult?) = get(result = result)

        /**
         * Turn a [IAuthenticationResult] into a [MSALToken]
         *
         * @return [AccessToken] if token is valid, [NoAccessToken] otherwise
         */
        fun get(result: IAuthenticationResult?): MSALToken = when {
            // A null result, a null token or a blank token such as "  " gives NoAccessToken, so
            // AccessToken always holds a non-blank string.
            !(result?.accessToken ?: "").isNullOrBlank() -> AccessToken(result?.accessToken ?: "")
            else -> NoAccessToken
        }
    }
}

/*
 * Sealed, parcelable set of user-deletion states, so a `when` over it must handle every case.
 */
package de.renmeno.mobile.logincomponent.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class DeleteUser : Parcelable {

    @Parcelize
    object InProgress : DeleteUser()

    @Parcelize
    object UserDismissed : DeleteUser()

    @Parcelize
    object UserDeleted : DeleteUser()

    /**
     * Failures split into no connection and any other throwable.
     */
    sealed class Error : DeleteUser() {
        @Parcelize
        object NoInternet : Error()

        @Parcelize
        data class Generic(val throwable: Throwable): Error()
    }
}

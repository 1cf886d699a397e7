/*
 * Represents three outcomes of loading user data: a member record, no membership, or a failure
 * carrying its cause.
 */
package de.renmeno.mobile.logincomponent.data.model

import app.membership.AdacRegisteredUser

sealed interface UserDataEntity {
    data class UserData(val member: AdacRegisteredUser) : UserDataEntity

    object NoMembership : UserDataEntity

    data class Error(val error: Throwable) : UserDataEntity
}

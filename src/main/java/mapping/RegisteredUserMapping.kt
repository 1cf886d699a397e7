/*
 * Maps the login component's identity response to the app's registered-user record, reading names
 * and membership from its nested user data.
 */
package mapping

import app.auth2.MembershipState
import app.membership.CardStatus
import app.membership.NameFormatter
import de.renmeno.mobile.logincomponent.business.auth.IdentityModelResponse
import app.membership.AdacRegisteredUser as RegisteredUser

/**
 * The registered user of an identity document; null without an identity or its "ID". The
 * bitmaps are added later (withBitmaps); the document holds no EAN-13 number.
 */
fun toRegisteredUser(identity: IdentityModelResponse?): RegisteredUser? {
    val id = identity?.id ?: return null
    val userData = identity.userData
    // Safe calls throughout: missing user data or membership leaves the names, card type,
    // member-since and valid-until null rather than failing.
    val membership = userData?.membership
    val firstName = userData?.firstName
    val lastName = userData?.lastName
    // fullName is null only when both names are null; with just one name, the other is passed as
    // an empty string. A null or empty membership number gives NOT_MEMBER.
    return RegisteredUser(
        id = id,
        firstName = firstName,
        lastName = lastName,
        fullName = if (firstName == null && lastName == null) null else NameFormatter(firstName.orEmpty(), lastName.orEmpty()),
        login = identity.loginName,
        roles = identity.roles.orEmpty(),
        membershipType = CardStatus.of(membership?.clubCard?.type),
        membershipNumber = identity.membershipNumber,
        ean13 = null,
        memberSince = membership?.memberSince,
        validUntil = membership?.endOfContract,
        userType = if (identity.membershipNumber.isNullOrEmpty()) MembershipState.NOT_MEMBER else MembershipState.MEMBER,
        userData = userData,
        dataBar = null,
        dataMatrix = null,
    )
}

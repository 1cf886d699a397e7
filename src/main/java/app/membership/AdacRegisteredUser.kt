/*
 * Immutable record of a signed-in member's profile, membership, card data and optional barcode
 * bitmaps. Alias getters expose some fields under a second name.
 */
package app.membership

import android.graphics.Bitmap
import app.auth2.MembershipState
import de.renmeno.mobile.logincomponent.business.auth.UserData

data class AdacRegisteredUser(
    val id: String,
    val firstName: String?,
    val lastName: String?,
    val fullName: String?,
    val login: String?,
    val roles: List<String>,
    val membershipType: MembershipType,
    val membershipNumber: String?,
    val ean13: String?,
    val memberSince: String?,
    val validUntil: String?,
    val userType: MembershipState,
    val userData: UserData?,
    val dataBar: Bitmap?,
    val dataMatrix: Bitmap?,
) {
    val userId: String get() = id
    val cardNumber: String? get() = membershipNumber
    val cardStatus: CardStatus get() = membershipType

    /**
     * Returns a copy with both bitmaps replaced (null clears one). This instance is left
     * unchanged.
     */
    fun withBitmaps(barcode: Bitmap?, qr: Bitmap?): AdacRegisteredUser = copy(dataBar = barcode, dataMatrix = qr)
}

/*
 * Each instance is a one-argument function, and its fixed kind picks one branch of invoke.
 * Depending on the kind, it returns text from a registered user, a BitmapDrawable from the user's
 * bar codes, an animation file name, a resource id for a CardStatus, or a presence flag. invoke
 * sends text kinds to textFor, status kinds to resourceFor, and the remaining kinds to
 * isCardPresent. The companion holds one shared instance for each kind from 0 to 15, and
 * WalletViewModel passes these to LiveData.map. invoke casts its input without checking it, so
 * callers must pass the input type that matches the kind.
 */
package membercard

import android.graphics.drawable.BitmapDrawable
import app.membership.CardStatus
import app.membership.AdacRegisteredUser as RegisteredUser
import app.resources5.ColorResources
import app.resources5.DrawableIds

/** Maps member card data to display values; [kind] selects the mapping. */
class CardDisplayMapper(private val kind: Int) : (Any?) -> Any? {

    /**
     * Kind 14 only checks that a user exists. Every other kind also needs a known membershipType,
     * so a null user, a null type or UNKNOWN all give false.
     */
    fun isCardPresent(user: RegisteredUser?): Boolean = when (kind) {
        14 -> user != null
        else -> user?.membershipType != CardStatus.UNKNOWN && user?.membershipType != null
    }

    /**
     * Kinds 8 to 11 choose between two resources. The first is used for WHITE_CARD_INACTIVE,
     * WHITE_CARD_ACTIVE and GREEN_CARD, and the second for any other status, including null. All
     * other kinds return the status's own iconRes, which is null when the status is null.
     */
    fun resourceFor(status: CardStatus?): Int? = when (kind) {
        8 -> when (status) {
            CardStatus.WHITE_CARD_INACTIVE, CardStatus.WHITE_CARD_ACTIVE, CardStatus.GREEN_CARD ->
                DrawableIds.bg_membership_card_top_black
            else -> DrawableIds.bg_membership_card_top_primary
        }

        9 -> when (status) {
            CardStatus.WHITE_CARD_INACTIVE, CardStatus.WHITE_CARD_ACTIVE, CardStatus.GREEN_CARD ->
                DrawableIds.img_fia_logo_white
            else -> DrawableIds.img_fia_logo_black
        }

        10 -> when (status) {
            CardStatus.WHITE_CARD_INACTIVE, CardStatus.WHITE_CARD_ACTIVE, CardStatus.GREEN_CARD ->
                ColorResources.white_primary
            else -> ColorResources.black_primary
        }

        11 -> when (status) {
            CardStatus.WHITE_CARD_INACTIVE, CardStatus.WHITE_CARD_ACTIVE, CardStatus.GREEN_CARD ->
                DrawableIds.img_adac_logo_gold
            else -> DrawableIds.img_adac_logo_black
        }

        else -> status?.iconRes
    }

    /**
     * Every missing value falls back to an empty string. Kinds not listed here, such as 13, return
     * memberSince.
     */
    fun textFor(user: RegisteredUser?): String = when (kind) {
        0 -> {
            val userData = user?.userData
            // Kind 0 returns benefiter only when a company is set. For example, a user with a
            // company but no benefiter gives an empty string.
            if (userData?.company != null) userData.benefiter ?: "" else ""
        }

        // Kind 3 prefers the company name and falls back to fullName.
        3 -> user?.userData?.company ?: user?.fullName ?: ""
        4 -> user?.membershipNumber ?: ""
        5 -> user?.ean13 ?: ""
        6 -> user?.cardNumber ?: ""
        else -> user?.memberSince ?: ""
    }

    /**
     * The kind alone picks the branch, and input is cast to the type that branch expects. A
     * CardStatus passed to a user kind fails the cast.
     */
    override fun invoke(input: Any?): Any? = when (kind) {
        0, 3, 4, 5, 6, 13 -> textFor(input as RegisteredUser?)
        1 -> BitmapDrawable((input as RegisteredUser?)?.dataBar)
        2 -> BitmapDrawable((input as RegisteredUser?)?.dataMatrix)
        // Each known status maps to its own animation asset name. Any other status, and null,
        // falls back to arrow_01.json.
        7 -> when (input as CardStatus?) {
            CardStatus.ACTIVE -> "arrow_02.json"
            CardStatus.GREEN_CARD -> "arrow_03_gold.json"
            CardStatus.GREEN_CARD_INACTIVE -> "arrow_03.json"
            CardStatus.WHITE_CARD_ACTIVE -> "arrow_02_gold.json"
            CardStatus.WHITE_CARD_INACTIVE -> "arrow_01_gold.json"
            else -> "arrow_01.json"
        }

        8, 9, 10, 11, 12 -> resourceFor(input as CardStatus?)
        else -> isCardPresent(input as RegisteredUser?)
    }

    /**
     * These are shared, stateless instances. Their kind numbers must stay in step with the
     * branches of invoke, textFor and resourceFor.
     */
    companion object {
        @JvmField val userName = CardDisplayMapper(0)
        @JvmField val frontImage = CardDisplayMapper(1)
        @JvmField val backImage = CardDisplayMapper(2)
        @JvmField val displayName = CardDisplayMapper(3)
        @JvmField val firstName = CardDisplayMapper(4)
        @JvmField val lastName = CardDisplayMapper(5)
        @JvmField val cardNumber = CardDisplayMapper(6)
        @JvmField val arrowAnimation = CardDisplayMapper(7)
        @JvmField val cardBackground = CardDisplayMapper(8)
        @JvmField val fiaLogo = CardDisplayMapper(9)
        @JvmField val primaryColor = CardDisplayMapper(10)
        @JvmField val adacLogo = CardDisplayMapper(11)
        @JvmField val cardTypeIcon = CardDisplayMapper(12)
        @JvmField val memberSince = CardDisplayMapper(13)
        @JvmField val isValid = CardDisplayMapper(14)
        @JvmField val hasValidCard = CardDisplayMapper(15)
    }
}

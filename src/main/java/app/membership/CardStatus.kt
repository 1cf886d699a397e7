package app.membership

import app.resources5.StringResources

/**
 * The kind of member card, read from the identity document's club card code ("Clubkarte"/"Art",
 * in declaration order); no card or an unknown code is UNKNOWN. value is the string resource of
 * the card's label, which the card shows as its type text (iconRes).
 */
enum class CardStatus(val value: Int) {
    UNKNOWN(StringResources.login_membership_title_label_membership_type_unknown),
    ACTIVE(StringResources.login_membership_title_label_membership_type_club),
    GREEN_CARD(StringResources.login_membership_title_label_membership_type_plus),
    GREEN_CARD_INACTIVE(StringResources.login_membership_title_label_membership_type_plus),
    WHITE_CARD_ACTIVE(StringResources.login_membership_title_label_membership_type_premium),
    WHITE_CARD_INACTIVE(StringResources.login_membership_title_label_membership_type_premium);

    val iconRes: Int get() = value

    companion object {
        fun of(code: Int?): CardStatus = code?.let { entries.getOrNull(it) } ?: UNKNOWN
    }
}

/** The registered user's membership type is the status of the member card. */
typealias MembershipType = CardStatus

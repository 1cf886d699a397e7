/*
 * Direction of a card swipe; only LIKED adds card weights to the profile.
 */
package de.renmeno.mobile.travelsuite.logic.onboarding

enum class CardSwipeDirection {
    LIKED, UNLIKED, NEUTRAL
}

/*
 * Ways a card swipe can end; only LIKED adds the card's weights.
 */
package de.renmeno.mobile.travelsuite.ui.profiling.main

enum class CardSwipeDirection {
    LIKED, UNLIKED, NEUTRAL
}

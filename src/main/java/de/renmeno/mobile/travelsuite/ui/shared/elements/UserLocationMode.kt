/*
 * Three location modes; fromInt wraps any int modulo three, so 4 gives SINGLE.
 */
package de.renmeno.mobile.travelsuite.ui.shared.elements

enum class UserLocationMode { NEVER, SINGLE, LIVE;
    companion object {
        fun fromInt(v: Int): UserLocationMode = values()[v%3]
    }
}

/*
 * Three user location modes, with integer lookup that wraps past the last mode.
 */
package de.renmeno.mobile.travelsuite.ui.mapPlugin.mapMove

enum class UserLocationMode {
    NEVER, SINGLE, LIVE

    ; companion object {
        /**
         * For example, 4 % 3 = 1 gives SINGLE.
         */
        fun fromInt(value: Int) = values()[value % values().size]
    }
}

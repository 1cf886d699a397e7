/*
 * Pairs each action with a fixed integer value; None carries 0.
 */
package de.renmeno.mobile.pannenhilfe.apil.service.domain

enum class ActionType(val value: Int) {
    None(0),

    AnkunftPannenhelfer(1)

}

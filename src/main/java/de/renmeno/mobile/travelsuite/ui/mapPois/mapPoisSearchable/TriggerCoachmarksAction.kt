/*
 * Wraps the component's triggerCoachmarks call as a no-argument function.
 */
package de.renmeno.mobile.travelsuite.ui.mapPois.mapPoisSearchable

internal class TriggerCoachmarksAction(private val component: MapPoisSearchableUiComponent) : () -> Unit {
    override fun invoke() {
        component.triggerCoachmarks()
    }
}

/*
 * Finishes the activity held by the given setup-observers owner when invoked.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details

class FinishSetupObserversAction(private val owner: SetupObserversOwner) : () -> Unit {

    override fun invoke() {
        owner.activity.finish()
    }
}

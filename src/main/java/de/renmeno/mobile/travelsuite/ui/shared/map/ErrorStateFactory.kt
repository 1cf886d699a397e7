/*
 * Builds the error-state view holder and forwards its retry callback argument to the interactor's
 * listeners through onErrorRetryClick.
 */
package de.renmeno.mobile.travelsuite.ui.shared.map

import android.view.ViewGroup
import core.base.ui.adapter.TypedViewHolder
import core.base.ui.adapter.TypedViewHolderFactory
import de.renmeno.mobile.travelsuite.ui.shared.elements.ActionableErrorViewData
import de.renmeno.mobile.travelsuite.ui.shared.elements.ErrorStateVH

class ErrorStateFactory(
    clazz: Class<ActionableErrorViewData>,
    private val interactor: MapUiInteractorImpl
) : TypedViewHolderFactory<ActionableErrorViewData>(clazz) {
    /**
     * The declared return type is the base TypedViewHolder, not ErrorStateVH.
     */
    override fun build(parent: ViewGroup): TypedViewHolder<ActionableErrorViewData> = ErrorStateVH(parent, {
        // With no listeners set, a retry tap does nothing.
        interactor.itemActionListeners?.onErrorRetryClick(it)
    })
}

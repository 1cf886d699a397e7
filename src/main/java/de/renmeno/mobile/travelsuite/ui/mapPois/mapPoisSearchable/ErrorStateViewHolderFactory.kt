/*
 * Builds the error banner row; its action handler decides from the error cause whether the
 * searchable component should retry loading.
 */
package de.renmeno.mobile.travelsuite.ui.mapPois.mapPoisSearchable

import android.view.LayoutInflater
import android.view.ViewGroup

import app.ui.adapter.BaseViewHolder
import app.ui.adapter.ViewHolderFactory
import app.ui.binding.ErrorBannerBinding

import de.renmeno.mobile.travelsuite.ui.shared.viewHolders.ErrorStateVH
import de.renmeno.mobile.travelsuite.util.error.TripsExceptionCause

class ErrorStateViewHolderFactory(
    viewType: Class<*>,
    private val owner: MapPoisSearchableUiComponent
) : ViewHolderFactory(viewType) {
    override fun build(parent: ViewGroup): BaseViewHolder {
        return ErrorStateVH(
            ErrorBannerBinding.inflate(
                LayoutInflater.from(parent.context),
                parent
            )
        ) {
            // Only generic and no-connection errors call owner.retry(); any other cause leaves the
            // banner action with no effect.
            when (it.cause) {
                TripsExceptionCause.GENERIC,
                TripsExceptionCause.NO_INTERNET_CONNECTION -> {
                    owner.retry()
                }
                else -> {

                }
            }
        }
    }
}

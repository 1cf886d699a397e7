/*
 * Drops the boolean from a pair and returns its offline state unchanged.
 */
package de.renmeno.mobile.travelsuite.ui.explore

import de.renmeno.mobile.travelsuite.data.offlineMode.OfflineState

object ExtractOfflineState : (Pair<Boolean, OfflineState>) -> OfflineState {
    override fun invoke(pair: Pair<Boolean, OfflineState>): OfflineState =
        pair.second
}

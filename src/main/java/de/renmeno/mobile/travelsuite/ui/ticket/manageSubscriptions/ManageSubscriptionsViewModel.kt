/*
 * Fetches all subscription IDs once, when the view model is created, and exposes the result as a
 * read-only state flow.
 */
package de.renmeno.mobile.travelsuite.ui.ticket.manageSubscriptions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.renmeno.mobile.travelsuite.data.ticket.usecase.GetAllSubscriptionIdsUseCase
import de.renmeno.mobile.travelsuite.util.kotlin.coroutine.tryEmitAsLoadableData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import state.MapEvent.MapIdle
import state.MapEvent

class ManageSubscriptionsViewModel(
    private val getAllSubscriptionIdsUseCase: GetAllSubscriptionIdsUseCase
) : ViewModel() {

    /**
     * Starts as MapIdle, so collectors see the idle state until the fetch in init emits.
     */
    private val _subscriptionIdsResult = MutableStateFlow<MapEvent<List<String>>>(MapIdle)
    val subscriptionIdsResult = _subscriptionIdsResult.asStateFlow()

    init {
        // Runs in viewModelScope, so the fetch is cancelled when the view model is cleared.
        viewModelScope.launch {
            _subscriptionIdsResult.tryEmitAsLoadableData { getAllSubscriptionIdsUseCase() }
        }
    }
}

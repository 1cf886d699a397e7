/*
 * Runs execute and emits one MapEvent: MapDataLoaded wrapping its result or, for any Throwable it
 * throws, the event built by toLoadableError.
 */
package de.renmeno.mobile.travelsuite.util.kotlin.coroutine

import de.renmeno.mobile.travelsuite.util.error.toLoadableError
import state.MapEvent.MapDataLoaded
import state.MapEvent
import kotlinx.coroutines.flow.FlowCollector

suspend fun <T> FlowCollector<MapEvent<T>>.tryEmitAsLoadableData(execute: suspend () -> T) {
    emit(
        try {
            MapDataLoaded(execute())
        } catch (e: Throwable) {
            e.toLoadableError()
        }
    )
}

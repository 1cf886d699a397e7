package flows

import kotlinx.coroutines.flow.Flow

/** Collects the flow, handing each state it emits to [block]. */
suspend infix fun <T> Flow<T>.doWithState(block: (T) -> Unit) {
    collect { block(it) }
}

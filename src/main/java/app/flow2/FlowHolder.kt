/*
 * Links an integer id to a flow; ListElementFlowLambda merges these flows.
 */
package app.flow2

import kotlinx.coroutines.flow.Flow

data class FlowHolder(
    val flowId: Int,
    val flowWithId: Flow<Any?>
)

/*
 * Carries one emitted value together with the id of its flow.
 */
package app.flow2

data class FlowIdPair(
    val flowId: Int,
    val data: Any?
)

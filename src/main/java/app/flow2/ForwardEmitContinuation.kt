/*
 * Continuation that, when resumed, stores the result, sets the sign bit of label, and calls emit
 * with a null value on the held FlowEmitter, passing itself.
 */
package app.flow2

import emitter.FlowEmitter
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class ForwardEmitContinuation(
    private val flow: FlowEmitter,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var result: Result<Any?>? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        return flow.emit(null, this)
    }
}

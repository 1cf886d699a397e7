package app.base

import androidx.activity.result.ActivityResultCallback
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

/**
 * Wraps a Kotlin function as an [ActivityResultCallback]; equality and hash code follow the wrapped function.
 * [kind] tells apart the places that create this adapter and does not change its behaviour.
 */
class FunctionObserver<In>(val kind: Int, val callback: (In) -> Unit) : ActivityResultCallback<In>,
    FunctionAdapter {

    override fun onActivityResult(result: In) {
        callback(result)
    }

    /**
     * Exposes the wrapped function so equals can compare adapters by it.
     */
    override fun getFunctionDelegate(): Function<*> = callback

    /**
     * Equal to any adapter wrapping an equal function; kind is ignored, matching hashCode.
     */
    override fun equals(other: Any?): Boolean {
        return other is ActivityResultCallback<*> && other is FunctionAdapter && callback == other.functionDelegate
    }

    override fun hashCode(): Int {
        return callback.hashCode()
    }
}

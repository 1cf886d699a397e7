package location

import com.google.android.gms.tasks.OnSuccessListener
import io.reactivex.rxjava3.functions.Function

// Exposes a Kotlin function as an Rx Function and as a task success listener; kind tells the call sites apart.
internal class LocationFunctionAdapter(
    private val kind: Int,
    private val lambda: (Any?) -> Any?
) : Function<Any, Any>, OnSuccessListener<Any?> {
    /**
     * Every branch calls the same lambda with the same input, so kind never changes the result, which
     * is returned as is; a null result fails here, as Rx takes no null values.
     */
    override fun apply(value: Any): Any {
        return when (kind) {
            0 -> lambda.invoke(value)
            1 -> lambda.invoke(value)
            3 -> lambda.invoke(value)
            4 -> lambda.invoke(value)
            5 -> lambda.invoke(value)
            6 -> lambda.invoke(value)
            7 -> lambda.invoke(value)
            8 -> lambda.invoke(value)
            9 -> lambda.invoke(value)
            10 -> lambda.invoke(value)
            11 -> lambda.invoke(value)
            12 -> lambda.invoke(value)
            13 -> lambda.invoke(value)
            14 -> lambda.invoke(value)
            15 -> lambda.invoke(value)
            16 -> lambda.invoke(value)
            17 -> lambda.invoke(value)
            18 -> lambda.invoke(value)
            19 -> lambda.invoke(value)
            20 -> lambda.invoke(value)
            21 -> lambda.invoke(value)
            22 -> lambda.invoke(value)
            23 -> lambda.invoke(value)
            24 -> lambda.invoke(value)
            25 -> lambda.invoke(value)
            26 -> lambda.invoke(value)
            27 -> lambda.invoke(value)
            28 -> lambda.invoke(value)
            else -> lambda.invoke(value)
        } as Any
    }

    /**
     * As a success listener the lambda's return value is discarded; only its side effects count.
     */
    override fun onSuccess(result: Any?) {
        lambda.invoke(result)
    }
}

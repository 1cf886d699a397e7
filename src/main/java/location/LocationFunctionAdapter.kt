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
    override fun apply(p0: Any): Any {
        return when (kind) {
            0 -> lambda.invoke(p0)
            1 -> lambda.invoke(p0)
            3 -> lambda.invoke(p0)
            4 -> lambda.invoke(p0)
            5 -> lambda.invoke(p0)
            6 -> lambda.invoke(p0)
            7 -> lambda.invoke(p0)
            8 -> lambda.invoke(p0)
            9 -> lambda.invoke(p0)
            10 -> lambda.invoke(p0)
            11 -> lambda.invoke(p0)
            12 -> lambda.invoke(p0)
            13 -> lambda.invoke(p0)
            14 -> lambda.invoke(p0)
            15 -> lambda.invoke(p0)
            16 -> lambda.invoke(p0)
            17 -> lambda.invoke(p0)
            18 -> lambda.invoke(p0)
            19 -> lambda.invoke(p0)
            20 -> lambda.invoke(p0)
            21 -> lambda.invoke(p0)
            22 -> lambda.invoke(p0)
            23 -> lambda.invoke(p0)
            24 -> lambda.invoke(p0)
            25 -> lambda.invoke(p0)
            26 -> lambda.invoke(p0)
            27 -> lambda.invoke(p0)
            28 -> lambda.invoke(p0)
            else -> lambda.invoke(p0)
        } as Any
    }

    /**
     * As a success listener the lambda's return value is discarded; only its side effects count.
     */
    override fun onSuccess(p0: Any?) {
        lambda.invoke(p0)
    }
}

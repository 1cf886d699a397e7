/*
 * Zero-argument function that returns the wrapped activity's default ViewModel provider factory
 * when active is 0, and its ViewModelStore for any other value.
 */
package app.viewmodel2

import androidx.activity.ComponentActivity
import kotlin.jvm.internal.Lambda

class StoreProviderLambda(
    @JvmField val param: ComponentActivity,
    @JvmField val active: Int,
) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        val lambda: Any
        when (active) {
            0 -> lambda = param.defaultViewModelProviderFactory
            else -> lambda = param.viewModelStore
        }
        return lambda
    }
}

/*
 * Singleton function whose every call returns StateViewModel.FACTORY.
 */
package app.viewmodel2

import kotlin.jvm.internal.Lambda

object EmptyExtrasLambda : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? = StateViewModel.FACTORY
}

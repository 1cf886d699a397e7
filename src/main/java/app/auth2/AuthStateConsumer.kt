/*
 * Records the outcome of AuthRepository's initialization: type 0 serves as the error callback and
 * clears owner.initialized, while any other type serves as the success callback and sets it.
 */
package app.auth2

import io.reactivex.rxjava3.functions.Consumer as ValueConsumer

class AuthStateConsumer(
    val owner: AuthRepository,
    val type: Int,
) : ValueConsumer<Any> {
    override fun accept(
        any: Any,
    ) {
        when (type) {
            0 -> {
                val throwable = any as Throwable
                owner.initialized.set(false)
            }
            
            else -> {
                val application = any as MsalAuthRepository
                owner.initialized.set(true)
            }
        }
    }
}

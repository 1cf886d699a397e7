package de.renmeno.mobile.travelsuite.ui.shared.map

/**
 * Error handler that ignores the error.
 */
internal object ApplyTopInsetErrorHandler : (Throwable) -> Unit {
    /**
     * Any failure is swallowed: nothing is logged or rethrown to the caller.
     */
    override fun invoke(e: Throwable) {}
}

package de.renmeno.mobile.travelsuite.ui.shared.map

/**
 * Error handler that ignores the error.
 */
internal object ConfigureMapErrorHandler : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {}
}

/*
 * Exposes the CoreApiProvider instance through a static accessor.
 */
package app.config4

import de.renmeno.mobile.core.CoreApiProvider

object CoreApiAccessor {
    @JvmStatic
    fun getCoreApi(): CoreApi {
        return CoreApiProvider.INSTANCE
    }
}

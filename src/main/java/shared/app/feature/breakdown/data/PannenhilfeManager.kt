package shared.app.feature.breakdown.data

import de.renmeno.mobile.core.apil.ApilFailedRequestException
import de.renmeno.mobile.pannenhilfe.apil.PannenhilfeService
import io.reactivex.Completable

/**
 * The breakdown assistance's back end as the request screens see it.
 */
class PannenhilfeManager(private val service: PannenhilfeService) {

    /**
     * Completes when the APIL system status says that requests are taken; fails with
     * [SystemUnavailableException] when it says they are not, or with the request's own error.
     */
    fun checkSystemAvailability(): Completable =
        service.hermesStatus().flatMapCompletable { response ->
            when {
                !response.success -> Completable.error(ApilFailedRequestException(response.messages))
                response.data.available -> Completable.complete()
                else -> Completable.error(SystemUnavailableException())
            }
        }
}

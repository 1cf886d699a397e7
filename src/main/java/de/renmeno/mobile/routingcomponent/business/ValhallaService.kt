package de.renmeno.mobile.routingcomponent.business

import de.renmeno.mobile.routingcomponent.business.models.valhalla.MatrixResponse
import de.renmeno.mobile.routingcomponent.business.models.valhalla.SourcesToTargetsRequest

import io.reactivex.Single as v

import retrofit2.http.Body as a
import retrofit2.http.POST as o_2
import retrofit2.http.Query as t

interface ValhallaService {

    /**
     * apiKey is passed on every call; this interface keeps no key of its own.
     */
    @o_2("sources_to_targets")
    fun calculateDistances(@a sourceToTargetsRequest: SourcesToTargetsRequest,
                           @t("key") apiKey: String): v<MatrixResponse>
}

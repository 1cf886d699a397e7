package de.renmeno.mobile.routingcomponent.business

import de.renmeno.mobile.routingcomponent.business.models.valhalla.MatrixResponse
import de.renmeno.mobile.routingcomponent.business.models.valhalla.SourcesToTargetsRequest

import io.reactivex.Single as v

import p.k0.a
import p.k0.o_2
import p.k0.t

interface ValhallaService {

    /**
     * apiKey is passed on every call; this interface keeps no key of its own.
     */
    @o_2("sources_to_targets")
    fun calculateDistances(@a sourceToTargetsRequest: SourcesToTargetsRequest,
                           @t("key") apiKey: String): v<MatrixResponse>
}

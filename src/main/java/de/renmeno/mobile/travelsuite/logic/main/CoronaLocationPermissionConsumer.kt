/*
 * An RxJava consumer that, for each request-type and location-permission pair it receives, sends
 * an explore tracking event marking the Corona box OFF, without reading the pair.
 */
package de.renmeno.mobile.travelsuite.logic.main

import shared.core.app.corona.data.model.CoronaLocationPermission
import de.renmeno.mobile.travelsuite.data.tracking.CoronaBoxType
import de.renmeno.mobile.travelsuite.data.tracking.ExploreTracker
import io.reactivex.functions.Consumer

object CoronaLocationPermissionConsumer : Consumer<Pair<RequestType, CoronaLocationPermission>> {

    override fun accept(pair: Pair<RequestType, CoronaLocationPermission>) {
        ExploreTracker.trackExploreCoronaBox(CoronaBoxType.OFF)
    }

}

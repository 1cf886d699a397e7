/*
 * Holds shared reactive weather state: a refresh flag and the current coordinates. Both are
 * BehaviorProcessors, so every new subscriber first receives the latest value and then any later
 * ones.
 */
package de.renmeno.mobile.weathercomponent.business.viewmodels

import base.common.data.geo.location.GeoPoint
import app.state3.Optional2
import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.internal.operators.flowable.FlowableFromPublisher

open class SharedWeatherForecastViewModel() {

    /**
     * Starts as true, so the first subscriber gets a refresh signal immediately.
     */
    val refreshSubject: BehaviorProcessor<Boolean> = BehaviorProcessor.createDefault(true)

    /**
     * Seeded with an empty Optional2, so subscribers get a value even before setCoordinates runs.
     */
    internal val coordinatesPublisher: BehaviorProcessor<Optional2<GeoPoint>> =
        BehaviorProcessor.createDefault<Optional2<GeoPoint>>(Optional2(null))
    internal val coordinatesObservable: Flowable<Optional2<GeoPoint>> =
        FlowableFromPublisher(coordinatesPublisher)

    fun setCoordinates(coordinates: GeoPoint?) {
        // Null coordinates are wrapped, since RxJava 2 processors reject null items.
        coordinatesPublisher.onNext(Optional2(coordinates))
    }
}

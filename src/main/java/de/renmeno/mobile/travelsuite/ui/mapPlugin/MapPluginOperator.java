/*
 * Acts as an RxJava Predicate or Function around one Kotlin function, with switching_field picking
 * which mapping apply() performs.
 */
package de.renmeno.mobile.travelsuite.ui.mapPlugin;

import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Predicate;

import kotlin.jvm.functions.Function1;

public final class MapPluginOperator implements Predicate, Function {
    public final int switching_field;
    public final Function1 argument;

    public MapPluginOperator(int switching_field, Function1 argument) {
        this.switching_field = switching_field;
        this.argument = argument;
    }

    @Override
    public final Object apply(Object obj) {
        Function1 function1 = this.argument;
        // switching_field selects which function this instance applies
        switch (this.switching_field) {
            // For example, 1 runs the resolved map diff call and 2 the marker insets call, while
            // 0, 3 or any other value falls to toMarkersDiff.
            case 1:
                return AdacMapView.invokeResolvedMapDiffFlowable(obj, function1);
            case 2:
                return AdacMapView.invokeMarkersInsetsMeasured(obj, function1);
            default:
                return MapPluginViewModel.toMarkersDiff(obj, function1);
        }
    }

    @Override
    public final boolean test(Object obj) {
        // test() ignores switching_field, so every instance filters through the same map-ready
        // check.
        return AdacMapView.invokeRunWhenMapReady(obj, this.argument);
    }

}

package de.renmeno.mobile.travelsuite.ui.mapPlugin.base;

import io.reactivex.rxjava3.functions.Function;

import java.util.List;

import kotlin.jvm.functions.Function1;

import io.reactivex.rxjava3.core.SingleEmitter;

import io.reactivex.rxjava3.core.SingleOnSubscribe;

/**
 * The type of argument depends on the path taken. subscribe() reads it as a List and apply() as a
 * Function1; the wrong pairing throws ClassCastException.
 */
public final class GeoJsonBitmapsDispatcher implements Function, SingleOnSubscribe {
    public final int switching_field;
    public final Object argument;

    /**
     * The argument comes first and the selector second, the reverse of MapPluginOperator.
     */
    public GeoJsonBitmapsDispatcher(Object obj, int i) {
        this.switching_field = i;
        this.argument = obj;
    }

    @Override
    public final void subscribe(SingleEmitter geoJsonTarget) {
        GeoJsonBitmapsGenerator.emitFeatureBitmapOffsets((List) this.argument, geoJsonTarget);
    }

    @Override
    public final Object apply(Object obj) {
        // The cast runs before the switch, so every case needs a Function1. Values outside 0 to 4
        // fall to the default, which applies it the same way.
        Function1 function1 = (Function1) this.argument;
        // switching_field selects which function this instance applies
        switch (this.switching_field) {
            case 0:
                return function1.invoke(obj);
            case 1:
                return function1.invoke(obj);
            case 2:
                return function1.invoke(obj);
            case 3:
                return function1.invoke(obj);
            case 4:
                return function1.invoke(obj);
            default:
                return function1.invoke(obj);
        }
    }

}

/*
 * Maps an input object by handing it, with a stored Kotlin one-argument function, to one of five
 * static helpers of LocalPoiRepository and its lambda classes. The helper is chosen by an index
 * fixed at construction, and both fields are final.
 */
package de.renmeno.mobile.travelsuite.data.poi.local;

import functions.ObjectFunction;

import kotlin.jvm.functions.Function1;

public final class LocalPoiFunctionAdapter implements ObjectFunction {
    /**
     * Values 0 to 3 pick a named helper, and anything else goes to the default.
     */
    public final int switchIndex;
    public final Function1 function;

    public LocalPoiFunctionAdapter(int i, Function1 function1) {
        this.switchIndex = i;
        this.function = function1;
    }

    // Dispatches to the mapper selected by switchIndex.
    @Override // functions.ObjectFunction
    public final Object apply(Object input) {
        switch (this.switchIndex) {
            case 0:
                return LocalPoiRepository$savePoisForOfflineUsage$1.applyInvokeFlatMapLambda(input, this.function);
            case 1:
                return LocalPoiRepository$savePoisForOfflineUsage$1$offlinePoiCompletable$1$1.applyOfflineImageMapLambda(input, this.function);
            case 2:
                return LocalPoiRepository$savePoisForOfflineUsage$1$offlinePoiCompletable$1$1.applyOfflinePoiFlatMapLambda(input, this.function);
            case 3:
                return LocalPoiRepository.applyPoisBlackListMap(input, this.function);
            // Catches 4 and any value outside 0 to 3, such as -1, and routes it to
            // applySavePoisForOfflineUsage.
            default:
                return LocalPoiRepository.applySavePoisForOfflineUsage(input, this.function);
        }
    }
}

/*
 * Adapts Kotlin Function1 callbacks to the RxJava Function interface, so that one class can back
 * five mapping steps of the custom POI save flow. The selector given at construction decides which
 * static helper gets the emitted item together with the stored function. Selectors 0 and 1 go to
 * the nested list and trip helpers, and 2 and 3 go to the view model's own list and trip helpers.
 * Any other value goes to saveNewCustomPoi$lambda$1.
 */
package de.renmeno.mobile.travelsuite.ui.poi.customPoi.editCustomPoi;

import kotlin.jvm.functions.Function1;

import io.reactivex.rxjava3.functions.Function;

public final class EditCustomPoiFunctionDispatcher implements Function {
    public final Function1 function;
    public final int $r8$classId;

    public EditCustomPoiFunctionDispatcher(int i, Function1 function1) {
        this.$r8$classId = i;
        this.function = function1;
    }

    @Override // io.reactivex.rxjava3.functions.Function
    public final Object apply(Object obj) {
        int i = this.$r8$classId;
        Function1 function1 = this.function;
        switch (i) {
            case 0:
                return EditCustomPoiActivityViewModel$saveNewCustomPoiInList$1.saveNewCustomPoiInList$lambda$1(obj, function1);
            case 1:
                return EditCustomPoiActivityViewModel$saveNewCustomPoiInTrip$1.saveNewCustomPoiInTrip$lambda$1(obj, function1);
            case 2:
                return EditCustomPoiActivityViewModel.saveNewCustomPoiInList$lambda$1(obj, function1);
            case 3:
                return EditCustomPoiActivityViewModel.saveNewCustomPoiInTrip$lambda$1(obj, function1);
            default:
                return EditCustomPoiActivityViewModel.saveNewCustomPoi$lambda$1(obj, function1);
        }
    }
}

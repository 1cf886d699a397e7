/*
 * Selects one of four static mapping helpers from the explore use cases by the fixed index, and
 * returns what that helper produces from the value and the stored transform.
 */
package de.renmeno.mobile.travelsuite.data.explore.usecase;

import io.reactivex.rxjava3.functions.Function;

import kotlin.jvm.functions.Function1;

// Dispatches to the mapping lambda selected by caseIndex.
public final class ExploreFunctionSwitch implements Function {

    public final int caseIndex;
    public final Function1 transform;

    public ExploreFunctionSwitch(int caseIndex, Function1 transform) {
        this.caseIndex = caseIndex;
        this.transform = transform;
    }

    @Override
    public final Object apply(Object value) {
        switch (caseIndex) {
            case 0:
                return GetExploreRecommendedPoisUseCase$invoke$2.applyTransform(value, transform);
            case 1:
                return GetPoisBaseOnProfileUseCase$invoke$1.applyTransform(value, transform);
            case 2:
                return GetExploreRecommendedPoisUseCase.applyMapping(value, transform);
            // Index 3 and any other value outside 0 to 2 use the profile-based mapping.
            default:
                return GetPoisBaseOnProfileUseCase.applyMapping(value, transform);
        }
    }
}

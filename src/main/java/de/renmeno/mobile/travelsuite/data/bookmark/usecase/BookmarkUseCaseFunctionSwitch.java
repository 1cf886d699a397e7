package de.renmeno.mobile.travelsuite.data.bookmark.usecase;

import io.reactivex.rxjava3.functions.Function;

import kotlin.jvm.functions.Function1;

// Dispatches to the mapping lambda selected by caseIndex.
public final class BookmarkUseCaseFunctionSwitch implements Function {

    /**
     * Fixed at construction; 0 to 6 are explicit, and every other value reaches applyThirdMapping.
     */
    public final int caseIndex;
    public final Function1 transform;

    public BookmarkUseCaseFunctionSwitch(int caseIndex, Function1 transform) {
        this.caseIndex = caseIndex;
        this.transform = transform;
    }

    @Override
    public final Object apply(Object value) {
        switch (caseIndex) {
            case 0:
                return GetLocationSettingAwareSearchAreaUseCase$invoke$1.applyTransform(value, transform);
            case 1:
                return GetLocationSettingAwareSearchAreaUseCase.applyMapping(value, transform);
            case 2:
                // Mapping names do not follow index order: index 2 runs the sixth mapping and the
                // default runs the third.
                return ResolveBookmarksToSmallPoisUseCase.applySixthMapping(value, transform);
            case 3:
                return ResolveBookmarksToSmallPoisUseCase.applyFirstMapping(value, transform);
            case 4:
                return ResolveBookmarksToSmallPoisUseCase.applySecondMapping(value, transform);
            case 5:
                return ResolveBookmarksToSmallPoisUseCase.applyFourthMapping(value, transform);
            case 6:
                return ResolveBookmarksToSmallPoisUseCase.applyFifthMapping(value, transform);
            default:
                return ResolveBookmarksToSmallPoisUseCase.applyThirdMapping(value, transform);
        }
    }
}

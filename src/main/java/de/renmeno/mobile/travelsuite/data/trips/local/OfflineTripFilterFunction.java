/*
 * Dispatches RxJava predicate and mapping calls for offline map and offline trip work to static
 * helpers, with the kind fixed at construction choosing the helper and the stored function passed
 * along with each input. One instance can serve as either interface; test and apply read the same
 * kind through separate switches, so a kind that is meaningful to one method falls to the other
 * method's default when the other is called.
 */
package de.renmeno.mobile.travelsuite.data.trips.local;

import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Predicate;

import kotlin.jvm.functions.Function1;

public final class OfflineTripFilterFunction implements Function, Predicate
{
    // Selects which mapping or predicate is applied.
    public final int kind;
    /**
     * Not called here; it is handed unchanged to whichever helper the kind selects.
     */
    public final Function1 mapper;
    
    public OfflineTripFilterFunction(final int kind, final Function1 mapper) {
        this.kind = kind;
        this.mapper = mapper;
    }
    
    @Override
    public final boolean test(final Object o) {
        // In test, kinds 4 and 5 reach the region-adding checks, 8 to 10 the download-start checks
        // and 11 a region-removal test; any other value, including 0 to 3, 6, 7 and 12 or more,
        // falls to the default removal predicate.
        switch (this.kind) {
            default: {
                // Kinds 6 and 7, which apply uses to build region lists, would reach this default
                // if the instance were used as a predicate.
                return OfflineMapManager.removeOfflineRegionPredicate(o, this.mapper);
            }
            case 11: {
                return OfflineMapManager.removeOfflineRegionTest(o, this.mapper);
            }
            case 10: {
                return OfflineMapManager.startDownloadCheck(o, this.mapper);
            }
            case 9: {
                return OfflineMapManager.startDownloadPredicate(o, this.mapper);
            }
            case 8: {
                return OfflineMapManager.startDownloadTest(o, this.mapper);
            }
            case 5: {
                return OfflineMapManager.addOfflineRegionPredicate(o, this.mapper);
            }
            case 4: {
                return OfflineMapManager.addOfflineRegionCheck(o, this.mapper);
            }
        }
    }
    
    @Override
    public final Object apply(final Object o) {
        // In apply, kinds 0 to 3 go to helpers in nested OfflineTripRepository classes, 6 and 7 to
        // OfflineMapManager, and 13 to 28 to OfflineTripRepository; every other value falls to the
        // default, so kind 12, for example, matches no case and reaches applyTripMapping.
        switch (this.kind) {
            default: {
                return OfflineTripRepository.applyTripMapping(o, this.mapper);
            }
            case 28: {
                return OfflineTripRepository.applyOutdatedCheck(o, this.mapper);
            }
            case 27: {
                return OfflineTripRepository.applyRemoveSegmentsToExisting(o, this.mapper);
            }
            case 26: {
                return OfflineTripRepository.applyCleanupContents(o, this.mapper);
            }
            case 25: {
                return OfflineTripRepository.applyTripMapsSize(o, this.mapper);
            }
            case 24: {
                return OfflineTripRepository.applyTripRealSizeAlt(o, this.mapper);
            }
            case 23: {
                return OfflineTripRepository.applyTripRealList(o, this.mapper);
            }
            case 22: {
                return OfflineTripRepository.applyTripRealSizeFlowable(o, this.mapper);
            }
            case 21: {
                return OfflineTripRepository.applyTripSizeBytes(o, this.mapper);
            }
            case 20: {
                return OfflineTripRepository.applySegmentsSize(o, this.mapper);
            }
            case 19: {
                return OfflineTripRepository.applyModifiedSegmentsCleanup(o, this.mapper);
            }
            case 18: {
                return OfflineTripRepository.applyUpdateModifiedSegments(o, this.mapper);
            }
            case 17: {
                return OfflineTripRepository.applyEstimatedSizeByTripDiff(o, this.mapper);
            }
            case 16: {
                return OfflineTripRepository.applyTripSizeEstimation(o, this.mapper);
            }
            case 15: {
                return OfflineTripRepository.applyDownloadOrUpdate(o, this.mapper);
            }
            case 14: {
                return OfflineTripRepository.applyOfflineTripDiff(o, this.mapper);
            }
            case 13: {
                return OfflineTripRepository.applyRemoveAllOfflineTrips(o, this.mapper);
            }
            // Only kinds 6 and 7 send apply to OfflineMapManager rather than to an
            // OfflineTripRepository helper.
            case 7: {
                return OfflineMapManager.mapRegionList(o, this.mapper);
            }
            case 6: {
                return OfflineMapManager.toRegionList(o, this.mapper);
            }
            case 3: {
                return OfflineTripRepository$getTripRealSize$tripPoisImagesSize$1.mapToLong(o, this.mapper);
            }
            case 2: {
                return OfflineTripRepository$getOfflineTripDiff$1.mapOfflineTripDiffFromExisting(o, this.mapper);
            }
            case 1: {
                return OfflineTripRepository$getOfflineTripDiff$1.mapOfflineTripDiffFromError(o, this.mapper);
            }
            case 0: {
                return OfflineTripRepository$getEstimatedDownloadSizeByTripDiff$2.mapTripSizeEstimation(o, this.mapper);
            }
        }
    }
}

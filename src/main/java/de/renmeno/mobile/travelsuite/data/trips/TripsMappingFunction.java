package de.renmeno.mobile.travelsuite.data.trips;

import io.reactivex.rxjava3.functions.Function;

import kotlin.jvm.functions.Function1;

/**
 * The kind chosen at construction fixes which static helper receives each input together with the
 * mapper.
 */
public final class TripsMappingFunction implements Function
{
    // Selects which mapping is applied.
    public final int kind;
    public final Function1 mapper;
    
    public TripsMappingFunction(final int kind, final Function1 mapper) {
        this.kind = kind;
        this.mapper = mapper;
    }
    
    @Override
    public final Object apply(final Object o) {
        // Kinds 0 to 22 each pick one mapping; anything else, such as 23 or a negative value,
        // falls to applyLoadTrip instead of failing. Kinds 1, 2 and 8 to 13 go to TripsManager, 0
        // and 5 to 7 to TripReminderWorker, and the rest to TripsRepository. Changing a case
        // number changes behaviour for every caller built with that number.
        switch (this.kind) {
            default: {
                return TripsRepository.applyLoadTrip(o, this.mapper);
            }
            case 22: {
                return TripsRepository.applyLoadSingleTrip(o, this.mapper);
            }
            case 21: {
                return TripsRepository.applyCreateDemoTrips(o, this.mapper);
            }
            case 20: {
                return TripsRepository.applyCreateDemoTripsList(o, this.mapper);
            }
            case 19: {
                return TripsRepository.applyLoadUpcomingTrips(o, this.mapper);
            }
            case 18: {
                return TripsRepository.applyMigrateTrips(o, this.mapper);
            }
            case 17: {
                return TripsRepository.applySwitchToCache(o, this.mapper);
            }
            case 16: {
                return TripsRepository.applyUpdateBookmarkPoi(o, this.mapper);
            }
            case 15: {
                return TripsRepository.applyAddOrRemovePoi(o, this.mapper);
            }
            case 14: {
                return TripsRepository.applyLoadTripSegment(o, this.mapper);
            }
            case 13: {
                return TripsManager.removeTripOfflineContentMapper(o, this.mapper);
            }
            case 12: {
                return TripsManager.getTripSegmentFlowableMapper(o, this.mapper);
            }
            case 11: {
                return TripsManager.loadAllTripsWithOfflineStateMapper(o, this.mapper);
            }
            case 10: {
                return TripsManager.loadTripWithOfflineStateMapper(o, this.mapper);
            }
            case 9: {
                return TripsManager.loadTripMapper(o, this.mapper);
            }
            case 8: {
                return TripsManager.removeTripMapper(o, this.mapper);
            }
            case 7: {
                return TripReminderWorker.mapToTripCompletable(o, this.mapper);
            }
            case 6: {
                return TripReminderWorker.flattenTrips(o, this.mapper);
            }
            case 5: {
                return TripReminderWorker.mapToTripList(o, this.mapper);
            }
            case 4: {
                return TripsRepository$loadTrip$2.applyInvokeToTrip(o, this.mapper);
            }
            case 3: {
                return TripsRepository$addOrRemovePoiFromTripSegment$1.applyInvokeToBoolean(o, this.mapper);
            }
            case 2: {
                return TripsManager$removeTrip$1.mapInvoke(o, this.mapper);
            }
            case 1: {
                return TripsManager$loadTripWithOfflineState$1.mapInvoke(o, this.mapper);
            }
            case 0: {
                return TripReminderWorker$notifyUpcomingTrips$3.mapTripResultToUnit(o, this.mapper);
            }
        }
    }
}

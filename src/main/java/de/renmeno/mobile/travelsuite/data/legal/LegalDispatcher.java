/*
 * Maps values for legal, offer, POI, profiling, settings, ticket, tour-set and trips work. A fixed
 * index picks one of twenty-nine static routines, which receives the value and a stored Function1.
 * The class implements RxJava's Function interface. test ignores the index and always calls
 * applyMigrateBoolean.
 */
package de.renmeno.mobile.travelsuite.data.legal;

import de.renmeno.mobile.travelsuite.data.offerPoi.OfferManager;
import de.renmeno.mobile.travelsuite.data.offerPoi.remote.RemoteOfferRepository;
import de.renmeno.mobile.travelsuite.data.offerPoi.usecase.GetOfferPoiDetailByIdUseCase;
import de.renmeno.mobile.travelsuite.data.poi.usecase.GetPoiDetailByPermaLinkUseCase;
import de.renmeno.mobile.travelsuite.data.poi.usecase.SearchMapAreaForPoisUseCase;
import de.renmeno.mobile.travelsuite.data.profiling.ProfilingRepository;
import de.renmeno.mobile.travelsuite.data.profiling.remote.ProfilingCouchbaseDataSource;
import de.renmeno.mobile.travelsuite.data.settings.SettingsRepository;
import de.renmeno.mobile.travelsuite.data.ticket.couchbase.TicketSubscriptionCouchbaseDataSource;
import de.renmeno.mobile.travelsuite.data.tourset.TourSetMigrationManager;
import de.renmeno.mobile.travelsuite.data.trips.couchbase.TripsCouchbaseDataSource;

import functions.ObjectFunction;
import io.reactivex.rxjava3.functions.Function;

import kotlin.jvm.functions.Function1;

public final class LegalDispatcher implements ObjectFunction, Function {
    /**
     * Passed unchanged as the second argument to every routine in apply and to test.
     */
    public final Function1 function;
    /**
     * Fixed at construction; apply reads it on each call to choose a routine, while test never
     * reads it.
     */
    public final int index;

    public LegalDispatcher(int i, Function1 function1) {
        this.index = i;
        this.function = function1;
    }

    @Override
    public final Object apply(Object obj) {
        // Indexes 0 to 28 each select a routine, and 25 shares its branch with default, so any
        // value outside that range, such as 29 or -1, also runs applyFetchSingle.
        switch (this.index) {
            case 0:
                // Cases 0 to 10 hand values to legal, offer and POI helpers; cases 11 to 28 reach
                // profiling, settings, ticket, tour-set and trips helpers.
                return LegalDocumentManager.invokeHtmlMapper(obj, this.function);
            case 1:
                return OfferManager.mapBoundingBoxOffers(obj, this.function);
            case 2:
                return OfferManager.mapLocationOffers(obj, this.function);
            case 3:
                return RemoteOfferRepository.invokeGetOfferDetailLambda(obj, this.function);
            case 4:
                return RemoteOfferRepository.invokeOffersByBoundingBoxLambda(obj, this.function);
            case 5:
                return RemoteOfferRepository.invokeSearchBoundingBoxForPoisLambda(obj, this.function);
            case 6:
                return GetOfferPoiDetailByIdUseCase.mapOfferDetailItem(obj, this.function);
            case 7:
                return GetOfferPoiDetailByIdUseCase.mapOfferDetail(obj, this.function);
            case 8:
                return GetPoiDetailByPermaLinkUseCase.mapGetPoiDetailByPermaLinkResult(obj, this.function);
            case 9:
                return SearchMapAreaForPoisUseCase.mapSmallPoiItemsSecond(obj, this.function);
            case 10:
                return SearchMapAreaForPoisUseCase.mapSmallPoiItemsFirst(obj, this.function);
            case 11:
                return ProfilingRepository.applyAddToDeletedDemoTrips(obj, this.function);
            case 12:
                return ProfilingRepository.applyDeleteProfileWeightings(obj, this.function);
            case 13:
                return ProfilingRepository.applySaveWeightings(obj, this.function);
            case 14:
                return ProfilingRepository.applyDatabaseSubscription(obj, this.function);
            case 15:
                return ProfilingCouchbaseDataSource.mapDatabaseProfile(obj, this.function);
            case 16:
                return ProfilingCouchbaseDataSource.mapDatabaseFlow(obj, this.function);
            case 17:
                return SettingsRepository.applyUpdateMapper(obj, this.function);
            case 18:
                return SettingsRepository.applySaveMapper(obj, this.function);
            case 19:
                return TicketSubscriptionCouchbaseDataSource.applyRawFromDatabaseMapper(obj, this.function);
            case 20:
                return TicketSubscriptionCouchbaseDataSource.applyGetMapper(obj, this.function);
            case 21:
                return TicketSubscriptionCouchbaseDataSource.applyFromDatabaseListMapper(obj, this.function);
            case 22:
                return TicketSubscriptionCouchbaseDataSource.applyFromDatabaseMapper(obj, this.function);
            case 23:
                return TourSetMigrationManager.invokeListMapper(obj, this.function);
            case 24:
                return TourSetMigrationManager.invokeBookmarkMapper(obj, this.function);
            case 25:
            default:
                // Example: index 25 and index 40 both land here and call applyFetchSingle with the
                // value and the stored function.
                return TripsCouchbaseDataSource.applyFetchSingle(obj, this.function);
            case 26:
                return TripsCouchbaseDataSource.applyMigrateSingle(obj, this.function);
            case 27:
                return TripsCouchbaseDataSource.applyMigrateCompletable(obj, this.function);
            case 28:
                return TripsCouchbaseDataSource.applyFetchList(obj, this.function);
        }
    }

    /**
     * Returns whatever applyMigrateBoolean reports for the value and stored function; since the
     * index plays no part, instances built with any index behave the same here.
     */
    @Override
    public final boolean test(Object obj) {
        return TripsCouchbaseDataSource.applyMigrateBoolean(obj, this.function);
    }
}

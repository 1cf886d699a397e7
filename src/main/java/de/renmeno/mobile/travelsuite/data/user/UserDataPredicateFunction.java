/*
 * Adapts a stored Kotlin function to RxJava's Function and Predicate interfaces for the user-data
 * and database managers. test always uses one static check, while apply picks one of four static
 * mappings by kind.
 */
package de.renmeno.mobile.travelsuite.data.user;

import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Predicate;

import kotlin.jvm.functions.Function1;

public final class UserDataPredicateFunction implements Function, Predicate {

    // Selects which mapping apply() forwards to.
    public final int kind;
    public final Function1 function;

    public UserDataPredicateFunction(int kind, Function1 function) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final boolean test(Object obj) {
        // Ignores kind: every instance tests through UserDataManager.testSyncEvent, handing it the
        // value and the stored function.
        return UserDataManager.testSyncEvent(obj, this.function);
    }

    @Override
    public final Object apply(Object obj) {
        int kind = this.kind;
        Function1 function = this.function;
        switch (kind) {
            case 0:
                return CouchbaseDatabaseManager$setupLoginObserver$1.forwardLoginMapping(obj, function);
            case 1:
                return CouchbaseDatabaseManager$usingSyncedDatabase$2.forwardPublisherMapping(obj, function);
            case 2:
                return CouchbaseDatabaseManager$usingSyncedDatabase$2$1.forwardBooleanMapping(obj, function);
            // Kinds other than 0, 1 and 2, negatives included, reach mapLoginResult, so an unknown
            // kind is not rejected.
            default:
                return CouchbaseDatabaseManager.mapLoginResult(obj, function);
        }
    }
}

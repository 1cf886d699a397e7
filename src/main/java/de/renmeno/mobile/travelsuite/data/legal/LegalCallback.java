/*
 * Carries one target and one boolean into either a legal-document query or a user-data sync,
 * depending on which interface method is invoked.
 */
package de.renmeno.mobile.travelsuite.data.legal;

import de.renmeno.mobile.travelsuite.data.user.UserDataManager;

import completable.CompletableEmitterImpl;

import emitters.GeoJsonTarget;

import io.reactivex.rxjava3.functions.Consumer;
import reactive.CouchbaseOperation;

public final class LegalCallback implements Consumer<GeoJsonTarget>, CouchbaseOperation {
    public final boolean flag;
    /**
     * Must be a LegalDocumentManager for accept and a UserDataManager for execute; the cast fails
     * otherwise.
     */
    public final Object target;

    public LegalCallback(Object obj, boolean z) {
        this.target = obj;
        this.flag = z;
    }

    @Override
    public final void accept(GeoJsonTarget geoJsonTarget) {
        LegalDocumentManager.forwardNotYetAcceptedDocuments((LegalDocumentManager) this.target, this.flag, geoJsonTarget);
    }

    @Override
    public final void execute(CompletableEmitterImpl completableEmitterImpl) {
        UserDataManager.subscribeSyncUserData((UserDataManager) this.target, this.flag, completableEmitterImpl);
    }
}

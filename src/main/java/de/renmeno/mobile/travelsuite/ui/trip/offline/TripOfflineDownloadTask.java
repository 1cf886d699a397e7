/*
 * An RxJava Action that takes no input and, when run, calls one of two static callbacks on
 * TripOfflineDownloadViewModel, chosen by actionId.
 */
package de.renmeno.mobile.travelsuite.ui.trip.offline;

public final class TripOfflineDownloadTask implements io.reactivex.rxjava3.functions.Action {
    // Selects which view model callback run() forwards to
    public final int actionId;
    public final TripOfflineDownloadViewModel viewModel;

    public TripOfflineDownloadTask(TripOfflineDownloadViewModel tripOfflineDownloadViewModel, int actionId) {
        this.actionId = actionId;
        this.viewModel = tripOfflineDownloadViewModel;
    }

    @Override // io.reactivex.rxjava3.functions.Action
    public final void run() {
        // 0 calls onSaveTripDone and every other value calls onDownloadCompleted; in both cases
        // the stored view model is passed.
        switch (this.actionId) {
            case 0:
                TripOfflineDownloadViewModel.onSaveTripDone(this.viewModel);
                return;
            default:
                TripOfflineDownloadViewModel.onDownloadCompleted(this.viewModel);
                return;
        }
    }
}

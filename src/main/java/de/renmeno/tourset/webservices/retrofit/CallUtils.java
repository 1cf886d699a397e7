/*
 * Wraps a Retrofit call in a CallbackWithRetry and forwards the outcome to the caller's callback.
 * Every response passes straight through, while a failure reaches the caller only when
 * getRetryCount() is 5, after a Crashlytics breadcrumb describing the current tourset and a
 * DownloadFailedException have been logged.
 */
package de.renmeno.tourset.webservices.retrofit;

import com.crashlytics.android.Crashlytics;

import de.renmeno.tourset.exceptions.DownloadFailedException;
import de.renmeno.tourset.models.Tourset;
import de.renmeno.tourset.utils.PreferencesHandler;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CallUtils {

    // Retry download till number of retries finished.
    public static <T> void enqueueWithRetry (final Call<T> call, final Callback<T> callback, final Tourset currentTourset) {


        call.enqueue( new CallbackWithRetry<T>( call ) {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                callback.onResponse( call, response );
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                super.onFailure( call, t );
                // A failure of a cancelled call, or one arriving while getRetryCount() is not 5,
                // is not passed on, so the caller hears nothing in those cases.
                if (!call.isCanceled() && getRetryCount() == 5 ) {
                    if (currentTourset != null) {
                        // The breadcrumb is one comma-separated line; for id 12 and version 3 it
                        // reads "<millis>, 12, 3, <phase name>, token present".
                        String errorStr = new Long( System.currentTimeMillis() ).toString() + ", ";
                        errorStr += new Integer( currentTourset.getId() ).toString() + ", ";
                        errorStr += new Integer( currentTourset.getVersion() ).toString() + ", ";
                        errorStr += currentTourset.getDownloadPhase().getName() + ", ";
                        // The token itself is not logged, only whether one exists
                        errorStr += (PreferencesHandler.getInstance().getLastToken() != null ? "token present" : "no token");
                        Crashlytics.log( errorStr );
                    }
                    else {
                        Crashlytics.log( "Current Tourset null" );
                    }
                    Crashlytics.logException( new DownloadFailedException());
                    callback.onFailure( call, t );
                }
            }
        } );
    }

}

package de.renmeno.tourset.webservices.retrofit;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * A callback that enqueues a clone of the failed call again, until the call has failed five
 * times; getRetryCount() tells how many failures there were. A canceled call is not retried.
 */
public abstract class CallbackWithRetry<T> implements Callback<T> {

    private static final int TOTAL_ATTEMPTS = 5;
    private int retryCount = 0;

    public CallbackWithRetry(Call<T> call) {
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if (!call.isCanceled() && ++retryCount < TOTAL_ATTEMPTS) {
            call.clone().enqueue(this);
        }
    }

    public int getRetryCount() {
        return retryCount;
    }
}

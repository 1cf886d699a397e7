/*
 * Bundles one HTTP request with its callback, its AsyncResponseHandler and an Android Handler,
 * plus status fields. The constructor rejects a null response handler. When no Handler is passed,
 * it reuses or creates one per calling thread. State is read and written through two synchronized
 * accessors that share the instance lock.
 */
package com.garteren.android.asynchttp;

import android.os.Handler;

import http.client.async.core.AsyncResponseHandler;
import http.client.async.core.RequestCallback;

import java.util.Objects;

import org.apache.http.client.methods.HttpUriRequest;

public class AsyncHttpRequest {
    public enum State {
        NEW,
        QUEUED,
        SENDING,
        PROCESSING,
        FINISHED,
        ERROR,
        CANCELED
    }

    public RequestCallback callback;
    public Handler handler;
    public HttpUriRequest request;
    public AsyncResponseHandler responseHandler;
    /**
     * Static and per thread, so every request built on the same thread without a Handler gets the
     * same one.
     */
    public static ThreadLocal<Handler> threadHandler = new ThreadLocal<>();
    public Object tag;
    public State state = State.NEW;
    public int retryCount = 0;
    public boolean cancelled = false;
    public boolean active = true;

    public AsyncHttpRequest(HttpUriRequest httpUriRequest, RequestCallback callback, AsyncResponseHandler asyncRespHandler, Handler handler) {
        Objects.requireNonNull(asyncRespHandler, "asyncRespHandler is null");
        // Without an explicit handler, reuse one handler per calling thread
        if (handler == null) {
            handler = threadHandler.get();
            if (handler == null) {
                // new Handler() binds to the current thread's Looper, so this path needs a calling
                // thread that has one.
                handler = new Handler();
                threadHandler.set(handler);
            }
        }
        this.request = httpUriRequest;
        this.callback = callback;
        this.responseHandler = asyncRespHandler;
        this.handler = handler;
    }

    public synchronized State getState() {
        return this.state;
    }

    public synchronized void setState(State state) {
        this.state = state;
    }
}  // End of class AsyncHttpRequest

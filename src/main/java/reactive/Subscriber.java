/*
 * Receives a subscription, then items, and finally an error or completion.
 */
package reactive;

public interface Subscriber {
    void onSubscribe(Subscription subscription);

    void onComplete();

    void onError(Throwable throwable);

    void onNext(Object obj);
}

/*
 * Lets a subscriber request a count of items or cancel.
 */
package reactive;

public interface Subscription {
    void cancel();

    void request(long count);
}

/*
 * Declares the six callbacks a card stack reports: dragging with a direction and ratio, swiped,
 * rewound, canceled, and a view appearing or disappearing at a position. EMPTY_LISTENER implements
 * every one as a no-op, so code holding it can call any callback without a null check.
 */
package swipe;

import android.view.View;

public interface CardStackListener {

    /**
     * The direction and ratio reach the listener unchanged; this interface puts no range on ratio.
     */
    void onCardDragging(SwipeDirection direction, float ratio);

    void onCardSwiped(SwipeDirection direction);

    void onCardRewound();

    void onCardCanceled();

    void onCardAppeared(View view, int position);

    void onCardDisappeared(View view, int position);

    /**
     * The listener a card stack has until one is set: it ignores every event.
     */
    CardStackListener EMPTY_LISTENER = new CardStackListener() {
        @Override
        public void onCardDragging(SwipeDirection direction, float ratio) {
        }

        @Override
        public void onCardSwiped(SwipeDirection direction) {
        }

        @Override
        public void onCardRewound() {
        }

        @Override
        public void onCardCanceled() {
        }

        @Override
        public void onCardAppeared(View view, int position) {
        }

        @Override
        public void onCardDisappeared(View view, int position) {
        }
    };
}

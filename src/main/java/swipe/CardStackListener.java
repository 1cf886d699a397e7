package swipe;

import android.view.View;
import app.datastore.AppHelper;

/**
 * Callbacks for a swiped card stack. All six methods are abstract, so an implementation has to
 * supply every one, including those it leaves empty.
 */
public interface CardStackListener {

    void onCardDragging(SwipeDirection direction, float ratio);

    void onCardSwiped(SwipeDirection direction);

    void onCardRewound();

    void onCardCanceled();

    void onCardAppeared(View view, int position);

    void onCardDisappeared(View view, int position);

    /**
     * Interface fields are implicitly public static final. This one instance is created when the
     * interface is initialised and is shared by every reader. Its declared type is AppHelper, not
     * CardStackListener.
     */
    AppHelper EMPTY_LISTENER = new AppHelper();
}

/*
 * The mutable twin of ImmutableSwipeAnimationSetting: its three public fields can be reassigned at
 * any time, and getDirection returns whatever direction holds at the moment of the call.
 */
package swipe;

import android.view.animation.Interpolator;
import swipesettings.DirectionProvider;

public final class SwipeAnimationSetting implements DirectionProvider {

    public SwipeDirection direction;

    public int duration;

    public Interpolator interpolator;

    @Override
    public final SwipeDirection getDirection() {
        return direction;
    }
}

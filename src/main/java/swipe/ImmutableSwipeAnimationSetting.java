/*
 * Carries a swipe direction, a duration and an Interpolator, all set once in the constructor and
 * never reassigned. It exposes the direction through DirectionProvider.
 */
package swipe;

import android.view.animation.Interpolator;
import swipesettings.DirectionProvider;

public final class ImmutableSwipeAnimationSetting implements DirectionProvider {

    public final SwipeDirection direction;

    public final int duration;

    public final Interpolator interpolator;

    /**
     * The arguments are stored as given, with no null or range check on direction, duration or
     * interpolator.
     */
    public ImmutableSwipeAnimationSetting(
            SwipeDirection direction,
            int duration,
            Interpolator interpolator
    ) {
        this.direction = direction;
        this.duration = duration;
        this.interpolator = interpolator;
    }

    @Override
    public final SwipeDirection getDirection() {
        return direction;
    }
}

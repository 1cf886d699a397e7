/* Stand-in for card-stack-view (com.yuyakaido.android:card-stack-view, not served): how the next
 * swipe leaves the stack. */
package com.yuyakaido.android.cardstackview;

import android.view.animation.Interpolator;

public final class SwipeAnimationSetting {
    public final Direction direction;
    public final int duration;
    public final Interpolator interpolator;

    private SwipeAnimationSetting(Direction direction, int duration, Interpolator interpolator) {
        this.direction = direction;
        this.duration = duration;
        this.interpolator = interpolator;
    }

    public static final class Builder {
        private Direction direction = Direction.Right;
        private int duration = 200;
        /**
         * The interpolator defaults to null in this stub, whereas the library's builder starts
         * with an accelerate interpolator.
         */
        private Interpolator interpolator;

        public Builder setDirection(Direction direction) {
            this.direction = direction;
            return this;
        }

        public Builder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public Builder setInterpolator(Interpolator interpolator) {
            this.interpolator = interpolator;
            return this;
        }

        public SwipeAnimationSetting build() {
            return new SwipeAnimationSetting(direction, duration, interpolator);
        }
    }
}

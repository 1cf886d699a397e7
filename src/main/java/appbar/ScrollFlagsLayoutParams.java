/*
 * Layout params for app bar children that extend LinearLayout params with scroll flags, an
 * optional scroll effect and a scroll interpolator. Each constructor only delegates to the
 * matching superclass constructor, so the added fields start at 0 and null until set elsewhere.
 */
package appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import app.holder.PairHolder;

public final class ScrollFlagsLayoutParams extends LinearLayout.LayoutParams {
    public int scrollFlags;
    public PairHolder scrollEffect;
    public Interpolator scrollInterpolator;

    public ScrollFlagsLayoutParams(int width, int height) {
        super(width, height);
    }

    public ScrollFlagsLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ScrollFlagsLayoutParams(LinearLayout.LayoutParams layoutParams) {
        super(layoutParams);
    }

    public ScrollFlagsLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
    }

    public ScrollFlagsLayoutParams(ViewGroup.MarginLayoutParams marginLayoutParams) {
        super(marginLayoutParams);
    }
}

/*
 * Layout params for collapsing-toolbar children, adding the collapse mode and parallax factor that
 * CollapsingOffsetListener reads on every offset change; the constructors only delegate to
 * FrameLayout.LayoutParams.
 */
package appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public final class CollapsingLayoutParams extends FrameLayout.LayoutParams {
    /**
     * Starts at 0, which matches neither offset rule (1 or 2) in the listener.
     */
    public int collapseMode;
    public float parallaxMultiplier;

    public CollapsingLayoutParams(int width, int height) {
        super(width, height);
    }

    public CollapsingLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public CollapsingLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
    }
}

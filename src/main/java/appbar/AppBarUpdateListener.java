/*
 * Drives an app bar's background from one animator, with mode choosing what the animated float
 * means: mode 0 treats it as an alpha, and any other mode treats it as an elevation. The
 * constructor only stores the layout, the background and the mode. On each frame onAnimationUpdate
 * reads them and pushes the current value into the shared ShapeBackground. In elevation mode it
 * also pushes the value into the layout's p0 drawable when that drawable is a ShapeBackground.
 */
package appbar;

import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import com.google.android.material.appbar.AppBarLayout;

import common.TypeChecks;

import java.util.Iterator;

import shape.ShapeBackground;

public final class AppBarUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Picks the branch in onAnimationUpdate: 0 for alpha, any other value for elevation.
     */
    public final int mode;
    public final AppBarLayout appBarLayout;
    public final ShapeBackground background;

    public AppBarUpdateListener(AppBarLayout appBarLayout, ShapeBackground background, int mode) {
        this.mode = mode;
        this.appBarLayout = appBarLayout;
        this.background = background;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int currentMode = this.mode;
        ShapeBackground shapeBackground = this.background;
        AppBarLayout layout = this.appBarLayout;
        switch (currentMode) {
            case 0:
                int styleRes = AppBarLayout.s0;
                layout.getClass();
                // The animated value must be a Float, and the cast truncates it toward zero, so a
                // frame value of 127.9f becomes alpha 127.
                int alpha = (int) ((Float) valueAnimator.getAnimatedValue()).floatValue();
                shapeBackground.setAlpha(alpha);
                for (Object listener : layout.l0) {
                    TypeChecks.checkCast(listener);
                    ColorStateList colorStateList = shapeBackground.drawableState.fillColor;
                    if (colorStateList != null) {
                        colorStateList.withAlpha(alpha).getDefaultColor();
                        throw null;
                    }
                }
                return;
            default:
                int defaultStyleRes = AppBarLayout.s0;
                layout.getClass();
                // Unlike the alpha path, the elevation keeps the full float without truncation.
                float elevation = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                shapeBackground.setElevation(elevation);
                Drawable drawable = layout.p0;
                // The instanceof test also rejects a null p0, so only a shape drawable receives
                // the elevation.
                if (drawable instanceof ShapeBackground) {
                    ((ShapeBackground) drawable).setElevation(elevation);
                }
                Iterator iterator = layout.l0.iterator();
                if (iterator.hasNext()) {
                    TypeChecks.checkCast(iterator.next());
                    throw null;
                }
                return;
        }
    }
}

/*
 * Reacts to a new app bar vertical offset by moving each child of a collapsing toolbar and
 * updating its collapsing text. It first stores the offset on the toolbar, then shifts each child
 * by the rule its collapseMode selects, and then calls the toolbar's d(). Finally it derives fade
 * fractions, a text offset and an expansion fraction for the toolbar's TextCollapseHelper from the
 * toolbar height, minimum height, scrim trigger and top inset.
 */
package appbar;

import app.util2.MathUtil;

import android.view.View;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.WeakHashMap;

import view.tree.ViewCompatBase;
import view.tree.ViewHelper;
import view.tree.WindowInsetsState;

import widget.TextCollapseHelper;

public final class CollapsingOffsetListener implements OffsetChangedListener {
    public final CollapsingToolbarLayout toolbarLayout;

    public CollapsingOffsetListener(CollapsingToolbarLayout collapsingToolbarLayout) {
        this.toolbarLayout = collapsingToolbarLayout;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        CollapsingToolbarLayout collapsingToolbarLayout = this.toolbarLayout;
        collapsingToolbarLayout.s0 = verticalOffset;
        WindowInsetsState insets = collapsingToolbarLayout.u0;
        // With no stored insets the top inset counts as 0.
        int insetTop = insets != null ? insets.getTopInset() : 0;
        int childCount = collapsingToolbarLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = collapsingToolbarLayout.getChildAt(i);
            CollapsingLayoutParams collapsingLayoutParams = (CollapsingLayoutParams) childAt.getLayoutParams();
            OffsetHelper offsetHelper = CollapsingToolbarLayout.b(childAt);
            int collapseMode = collapsingLayoutParams.collapseMode;
            if (collapseMode != 1) {
                if (collapseMode == 2) {
                    // Parallax moves the child by a fraction of the scroll: multiplier 0.5 with
                    // offset -200 shifts it down by 100, so it cancels half of the collapse.
                    offsetHelper.setVerticalOffset(Math.round(collapsingLayoutParams.parallaxMultiplier * (-verticalOffset)));
                }
            } else {
                OffsetHelper childOffsetHelper = CollapsingToolbarLayout.b(childAt);
                CollapsingLayoutParams collapsingLayoutParams2 = (CollapsingLayoutParams) childAt.getLayoutParams();
                // Mode 1 cancels the whole scroll so the child holds its place, but only until its
                // bottom edge plus bottom margin reaches the toolbar bottom; height 300, layoutTop
                // 0, child height 56 and margin 0 cap the shift at 244.
                offsetHelper.setVerticalOffset(MathUtil.clamp(-verticalOffset, 0, (collapsingToolbarLayout.getHeight() - childOffsetHelper.layoutTop) - childAt.getHeight() - collapsingLayoutParams2.bottomMargin));
            }
        }
        collapsingToolbarLayout.d();
        if (collapsingToolbarLayout.j0 != null && insetTop > 0) {
            WeakHashMap viewMap = ViewHelper.viewMap;
            collapsingToolbarLayout.postInvalidateOnAnimation();
        }
        int height = collapsingToolbarLayout.getHeight();
        WeakHashMap viewMap2 = ViewHelper.viewMap;
        // Distance the bar can collapse, e.g. height 300, minimum height 56 and top inset 24 give
        // 220.
        int expandRange = (height - ViewCompatBase.getMinimumHeight(collapsingToolbarLayout)) - insetTop;
        float scrimHeight = height - collapsingToolbarLayout.getScrimVisibleHeightTrigger();
        float range = expandRange;
        // Fraction of the range at which the scrim trigger is reached, capped at 1; with a trigger
        // of 168, (300 - 168) / 220 = 0.6.
        float fadeStart = Math.min(1.0f, scrimHeight / range);
        TextCollapseHelper textHelper = collapsingToolbarLayout.w;
        textHelper.fadeModeStartFraction = fadeStart;
        // The threshold lies halfway between the fade start and 1, e.g. 0.8 for a start of 0.6.
        textHelper.fadeModeThresholdFraction = layout.MatrixUtils.lerp(fadeStart, 1.0f, 0.5f);
        textHelper.currentOffsetY = collapsingToolbarLayout.s0 + expandRange;
        // Absolute offset over the collapse range, so offset -110 with range 220 gives 0.5.
        textHelper.setExpansionFraction(Math.abs(verticalOffset) / range);
    }
}

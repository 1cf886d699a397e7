/*
 * Forwards key events on a view to the static AppBarLayout.BaseBehavior.g helper, passing the view
 * and app bar captured at construction rather than the view the event arrived on.
 */
package appbar;

import android.view.KeyEvent;
import android.view.View;

import com.google.android.material.appbar.AppBarLayout;

public final class BaseBehaviorKeyListener implements View.OnKeyListener {
    public final AppBarLayout.BaseBehavior behavior;
    public final View target;
    public final AppBarLayout appBarLayout;

    public BaseBehaviorKeyListener(AppBarLayout.BaseBehavior baseBehavior, View view, AppBarLayout appBarLayout) {
        this.behavior = baseBehavior;
        this.target = view;
        this.appBarLayout = appBarLayout;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        this.behavior.getClass();
        AppBarLayout.BaseBehavior.g(keyEvent, this.target, this.appBarLayout);
        // Returning false leaves the event unconsumed, so the view's normal key handling still
        // runs.
        return false;
    }
}

/*
 * Forwards key events that no view handled to the static AppBarLayout.BaseBehavior.g helper,
 * passing the view and app bar captured at construction. BaseBehaviorKeyListener makes the same
 * call for regular key events.
 */
package appbar;

import android.view.KeyEvent;
import android.view.View;

import com.google.android.material.appbar.AppBarLayout;

public final class UnhandledKeyListener implements View.OnUnhandledKeyEventListener {
    public final AppBarLayout.BaseBehavior behavior;
    public final View target;
    public final AppBarLayout appBarLayout;

    public UnhandledKeyListener(AppBarLayout.BaseBehavior baseBehavior, View view, AppBarLayout appBarLayout) {
        this.behavior = baseBehavior;
        this.target = view;
        this.appBarLayout = appBarLayout;
    }

    @Override
    public final boolean onUnhandledKeyEvent(View view, KeyEvent keyEvent) {
        AppBarLayout.BaseBehavior baseBehavior = this.behavior;
        View targetView = this.target;
        AppBarLayout layout = this.appBarLayout;
        baseBehavior.getClass();
        AppBarLayout.BaseBehavior.g(keyEvent, targetView, layout);
        // Returning false reports the event as not consumed by this listener.
        return false;
    }
}

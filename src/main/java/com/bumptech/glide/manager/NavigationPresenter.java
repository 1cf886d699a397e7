package com.bumptech.glide.manager;

/**
 * The navigation view's presenter: the view it drives, and a route that arrived while the view
 * was resuming and is applied on the next location.
 */
public final class NavigationPresenter {
    public final Object view;
    public Object pendingRoute;
    public boolean resumeState;

    public NavigationPresenter(Object view) {
        this.view = view;
    }
}

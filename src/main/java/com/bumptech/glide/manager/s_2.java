package com.bumptech.glide.manager;

/**
 * The navigation view's presenter: k is the view it drives, d a route that arrived while the view
 * was resuming (e) and is applied on the next location.
 */
public final class s_2 {
    public final Object k;
    public Object d;
    public boolean e;

    public s_2(Object view) {
        this.k = view;
    }
}

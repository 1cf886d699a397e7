package v1;

import app.resources2.ViewIds;

/**
 * The view tag key under which a data binding stores itself on its root view (the id
 * {@code dataBinding} of the app's id table).
 */
public final class ViewTags {
    public static final int dataBinding = ViewIds.dataBinding;

    private ViewTags() {
    }
}

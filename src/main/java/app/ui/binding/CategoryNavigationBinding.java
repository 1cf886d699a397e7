/*
 * Pairs a FrameLayout root with the CategoryNavigationBar inside it, both supplied by the caller;
 * getRoot returns the frame, not the bar, as the view to attach.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import de.renmeno.mobile.travelsuite.util.androidPlatform.sharedViewElements.CategoryNavigationBar;
import androidx.viewbinding.ViewBinding;

public final class CategoryNavigationBinding implements ViewBinding {

    public final FrameLayout root;
    public final CategoryNavigationBar navigationBar;

    public CategoryNavigationBinding(FrameLayout root, CategoryNavigationBar navigationBar) {
        this.root = root;
        this.navigationBar = navigationBar;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}

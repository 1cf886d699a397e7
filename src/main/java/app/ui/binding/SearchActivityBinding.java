/*
 * Abstract data-binding base for the search bar. It keeps six views as final fields and leaves the
 * binding hooks to subclasses such as SearchBarBinding, which builds it from the views that
 * mapBindings finds.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class SearchActivityBinding extends androidx.databinding.ViewDataBinding {
    public static final int NO_ID_VALUE;

    static {
        // Passed to the ViewDataBinding constructor as its local field count, so no observable
        // fields are tracked.
        NO_ID_VALUE = 0;
    }

    public final EditText searchEditText;
    public final LinearLayout rootLayout;
    public final FrameLayout uiCloseButton;
    public final ImageView uiCloseButtonIcon;
    public final FrameLayout uiLeftBorder;
    public final ImageView uiSearchButtonIcon;

    /**
     * Parameter order is edit text, root layout, close button and icon, then left border and
     * search icon. This differs from the field declaration order.
     */
    public SearchActivityBinding(Object bindingComponent, View root, EditText searchEditText, LinearLayout rootLayout, FrameLayout uiCloseButton, ImageView uiCloseButtonIcon, FrameLayout uiLeftBorder, ImageView uiSearchButtonIcon) {
        super(bindingComponent, root, SearchActivityBinding.NO_ID_VALUE);
        // Each argument goes to the field of the same name, in declaration order.
        this.searchEditText = searchEditText;
        this.rootLayout = rootLayout;
        this.uiCloseButton = uiCloseButton;
        this.uiCloseButtonIcon = uiCloseButtonIcon;
        this.uiLeftBorder = uiLeftBorder;
        this.uiSearchButtonIcon = uiSearchButtonIcon;
    }
}

package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Abstract base holding the search bar's views. SearchBarBinding extends it.
 */
public abstract class SearchActivityBinding extends androidx.databinding.ViewDataBinding {
    public static final int NO_ID_VALUE;

    static {
        NO_ID_VALUE = 0;
    }

    public final EditText searchEditText;
    public final FrameLayout closeButton;
    public final ImageView closeButtonIcon;
    public final LinearLayout leftBorder;
    public final FrameLayout searchButton;
    public final ImageView searchButtonIcon;

    /**
     * Parameter order is edit text, left border, close button and icon, then search button and
     * icon. This differs from the field declaration order.
     */
    public SearchActivityBinding(Object bindingComponent, View root, EditText searchEditText, LinearLayout leftBorder, FrameLayout closeButton, ImageView closeButtonIcon, FrameLayout searchButton, ImageView searchButtonIcon) {
        // Passes NO_ID_VALUE, which is zero, as the third superclass argument.
        super(bindingComponent, root, SearchActivityBinding.NO_ID_VALUE);
        this.searchEditText = searchEditText;
        this.leftBorder = leftBorder;
        this.closeButton = closeButton;
        this.closeButtonIcon = closeButtonIcon;
        this.searchButton = searchButton;
        this.searchButtonIcon = searchButtonIcon;
    }
}

/*
 * Bundles the views of a screen under a ConstraintLayout root: an app bar, a toolbar, a search
 * field, a chip row, a horizontal scroll view, a header container, an action button and a
 * RecyclerView list. The constructor stores each argument unchanged in a public final field, and
 * getRoot hands back the outermost layout for the caller to attach.
 */
package app.ui.binding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import de.renmeno.coreui.AdacButton;

import androidx.viewbinding.ViewBinding;

public final class AppBarScreenBinding implements ViewBinding {

    public final ConstraintLayout rootView;
    public final AppBarLayout appBar;
    public final AdacButton actionButton;
    public final LinearLayout chipRow;
    public final HorizontalScrollView chipScroll;
    public final AppCompatEditText searchInput;
    public final ConstraintLayout headerContainer;
    public final RecyclerView recyclerView;
    public final MaterialToolbar toolbar;

    /**
     * Arguments are assigned by position, so a caller must pass them in exactly this sequence.
     * Swapping two views of the same type, such as the root and the header container, still
     * compiles but binds each field to the wrong view.
     */
    public AppBarScreenBinding(
        ConstraintLayout rootView,
        AppBarLayout appBar,
        AdacButton actionButton,
        LinearLayout chipRow,
        HorizontalScrollView chipScroll,
        AppCompatEditText searchInput,
        ConstraintLayout headerContainer,
        RecyclerView recyclerView,
        MaterialToolbar toolbar
    ) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.actionButton = actionButton;
        this.chipRow = chipRow;
        this.chipScroll = chipScroll;
        this.searchInput = searchInput;
        this.headerContainer = headerContainer;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

}

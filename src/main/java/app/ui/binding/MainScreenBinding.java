/*
 * Holds the views of a screen built on a CoordinatorLayout: a toolbar, a scroll view, a content
 * container, two text inputs, an icon, two text views, a button and a row of buttons. The
 * constructor only assigns its eleven arguments to fields of the same names, and getRoot returns
 * the coordinator. Nothing here searches the view tree, so the caller must find each view and pass
 * it in the declared order.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.MaterialToolbar;

import de.renmeno.coreui.AdacButton;
import de.renmeno.mobile.travelsuite.ui.shared.viewElements.AdacEditText;

import androidx.viewbinding.ViewBinding;

public final class MainScreenBinding implements ViewBinding {

    public final CoordinatorLayout rootView;
    public final AdacButton button;
    public final LinearLayoutCompat buttonRow;
    public final AdacEditText inputField;
    public final AdacEditText searchField;
    public final AppCompatImageView icon;
    public final ConstraintLayout contentContainer;
    public final ScrollView scrollView;
    public final MaterialToolbar toolbar;
    public final AppCompatTextView titleText;
    public final AppCompatTextView subtitleText;

    public MainScreenBinding(
        CoordinatorLayout rootView,
        AdacButton button,
        LinearLayoutCompat buttonRow,
        AdacEditText inputField,
        AdacEditText searchField,
        AppCompatImageView icon,
        ConstraintLayout contentContainer,
        ScrollView scrollView,
        MaterialToolbar toolbar,
        AppCompatTextView titleText,
        AppCompatTextView subtitleText
    ) {
        this.rootView = rootView;
        this.button = button;
        this.buttonRow = buttonRow;
        // inputField and searchField have the same type, as do titleText and subtitleText. If an
        // argument pair is swapped, the code still compiles and binds the wrong view to each
        // field.
        this.inputField = inputField;
        this.searchField = searchField;
        this.icon = icon;
        this.contentContainer = contentContainer;
        this.scrollView = scrollView;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

}

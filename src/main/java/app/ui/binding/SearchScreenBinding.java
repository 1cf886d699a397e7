/*
 * Holds a screen's toolbar, action button and verifiable input field, plus the root and an inner
 * contentLayout, as the caller passes them.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;

import de.renmeno.coreui.AdacButton;
import de.renmeno.mobile.travelsuite.util.androidPlatform.sharedViewElements.VerifiableEditText;

public final class SearchScreenBinding implements androidx.viewbinding.ViewBinding {

    public final ConstraintLayout root;

    public final AdacButton button;

    public final VerifiableEditText verifiableField;

    public final ConstraintLayout contentLayout;

    public final MaterialToolbar toolbar;

    /**
     * root and contentLayout are both ConstraintLayout, so swapping them compiles but getRoot
     * would return the inner layout. root goes first.
     */
    public SearchScreenBinding(
        ConstraintLayout root,
        AdacButton button,
        VerifiableEditText verifiableField,
        ConstraintLayout contentLayout,
        MaterialToolbar toolbar
    ) {
        this.root = root;
        this.button = button;
        this.verifiableField = verifiableField;
        this.contentLayout = contentLayout;
        this.toolbar = toolbar;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}

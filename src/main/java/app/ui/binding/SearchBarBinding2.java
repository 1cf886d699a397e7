/*
 * Keeps a search field and an action button under a ConstraintLayout root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import de.renmeno.mobile.travelsuite.util.androidPlatform.sharedViewElements.SearchEditView;

public final class SearchBarBinding2 implements androidx.viewbinding.ViewBinding {

    public final ConstraintLayout root;

    public final AppCompatButton actionButton;

    public final SearchEditView searchView;

    /**
     * The second and third arguments are both AppCompatButton, and the third one is kept as
     * actionButton.
     */
    public SearchBarBinding2(ConstraintLayout root,AppCompatButton button,AppCompatButton actionButton,SearchEditView searchView,TextView hintLabel) {
        this.root = root;
        this.actionButton = actionButton;
        this.searchView = searchView;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}

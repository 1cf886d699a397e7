/*
 * Holds a search field layout: a ConstraintLayout root with an edit text for input, a search icon,
 * and title and subtitle texts.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import de.renmeno.mobile.travelsuite.ui.shared.viewElements.AdacEditText;
import androidx.viewbinding.ViewBinding;

public final class SearchFieldBinding implements ViewBinding {

    public final ConstraintLayout rootView;
    public final AdacEditText searchInput;
    public final AppCompatImageView searchIcon;
    public final AppCompatTextView titleText;
    public final AppCompatTextView subtitleText;

    /**
     * Arguments are stored in declaration order without checks. titleText and subtitleText share a
     * type, so a swapped call still compiles. getRoot returns the root, not the input.
     */
    public SearchFieldBinding(ConstraintLayout rootView, AdacEditText searchInput, AppCompatImageView searchIcon, AppCompatTextView titleText, AppCompatTextView subtitleText) {
        this.rootView = rootView;
        this.searchInput = searchInput;
        this.searchIcon = searchIcon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override public final View getRoot() {
        return rootView;
    }
}

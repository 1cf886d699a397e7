/*
 * Holds a FrameLayout root, a clear button and an edit text for a search field, giving callers
 * direct access to them and the root through getRoot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;

import androidx.viewbinding.ViewBinding;

public final class SearchFieldBinding2 implements ViewBinding {
    @NonNull
    public final FrameLayout root;
    @NonNull
    public final AppCompatImageButton clearButton;
    @NonNull
    public final AppCompatEditText editText;

    /**
     * Arguments are stored without checks, and the fields are final, so they are never reassigned
     * after construction.
     */
    public SearchFieldBinding2(@NonNull FrameLayout root, @NonNull AppCompatImageButton clearButton, @NonNull AppCompatImageButton searchButton, @NonNull AppCompatEditText editText) {
        this.root = root;
        this.clearButton = clearButton;
        this.editText = editText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}

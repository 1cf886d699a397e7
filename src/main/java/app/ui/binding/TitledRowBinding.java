/*
 * Pairs a LinearLayoutCompat root with a title and a description text view; getRoot returns the
 * root.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.viewbinding.ViewBinding;

public final class TitledRowBinding implements ViewBinding {
    @NonNull
    public final LinearLayoutCompat root;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final AppCompatTextView descriptionText;

    /**
     * The root is the last argument. Title and description share a type, so swapping them still
     * compiles.
     */
    public TitledRowBinding(@NonNull AppCompatTextView titleText, @NonNull AppCompatTextView descriptionText, @NonNull LinearLayoutCompat viewRoot) {
        this.root = viewRoot;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}

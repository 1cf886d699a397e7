/*
 * Pairs a LinearLayout root with the ExpandableTextView inside it, giving callers the text view
 * directly and the root through getRoot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import de.renmeno.mobile.travelsuite.util.androidPlatform.sharedViewElements.ExpandableTextView;
import androidx.viewbinding.ViewBinding;

public final class ElementPoiDetailsDescriptionBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final ExpandableTextView expandableText;

    /**
     * Both references are kept as given and never change afterwards.
     */
    public ElementPoiDetailsDescriptionBinding(@NonNull LinearLayout root, @NonNull ExpandableTextView expandableText) {
        this.root = root;
        this.expandableText = expandableText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}

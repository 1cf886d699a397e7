/*
 * Holds a LinearLayoutCompat root and three text views. bind finds each text by id and throws if
 * any is absent, so a binding that bind returns has all three fields set.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.viewbinding.ViewBinding;

public final class InfoRowBinding implements ViewBinding {

    public final LinearLayoutCompat rootView;

    // views
    public final AppCompatTextView firstText;
    public final AppCompatTextView secondText;
    public final AppCompatTextView thirdText;

    public InfoRowBinding(LinearLayoutCompat rootView,
            AppCompatTextView firstText,
            AppCompatTextView secondText,
            AppCompatTextView thirdText) {
        this.rootView = rootView;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /** Binds an opening-hours row: a LinearLayoutCompat holding the three texts. */
    public static InfoRowBinding bind(View rootView) {
        AppCompatTextView firstText = rootView.findViewById(de.renmeno.tourset.R.id.firstText);
        AppCompatTextView secondText = rootView.findViewById(de.renmeno.tourset.R.id.secondText);
        AppCompatTextView thirdText = rootView.findViewById(de.renmeno.tourset.R.id.thirdText);
        // Picks the first missing id in the order first, second, third; 0 means all were found,
        // which works because valid resource ids are never 0. With firstText present and
        // secondText null, missing becomes the secondText id even if thirdText is also null.
        int missing = firstText == null ? de.renmeno.tourset.R.id.firstText
                : secondText == null ? de.renmeno.tourset.R.id.secondText
                : thirdText == null ? de.renmeno.tourset.R.id.thirdText : 0;
        if (missing != 0) {
            // Only the first missing view is reported.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(missing));
        }
        return new InfoRowBinding((LinearLayoutCompat) rootView, firstText, secondText, thirdText);
    }
}

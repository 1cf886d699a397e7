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

    /**
     * All three text views share a type, so argument order alone decides which becomes firstText,
     * secondText and thirdText.
     */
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
}

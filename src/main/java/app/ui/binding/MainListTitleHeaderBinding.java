/*
 * Inflates the list title header layout and binds its root and two text views, failing at once
 * when either text view is absent. The two-argument inflate does the inflation and lookups. The
 * three-argument form reuses it and can add the root to the container afterwards. getRoot returns
 * the LinearLayoutCompat root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import androidutil.AbstractServiceLocator;
import app.resources3.LayoutIds;
import app.resources3.ViewIds;
import androidx.viewbinding.ViewBinding;

public final class MainListTitleHeaderBinding implements ViewBinding {
    @NonNull
    public final LinearLayoutCompat root;
    @NonNull
    public final AppCompatTextView descriptionText;
    @NonNull
    public final AppCompatTextView titleText;

    /**
     * Arguments come in the order description, title, root, which differs from the field order, so
     * the last argument is the root.
     */
    public MainListTitleHeaderBinding(@NonNull AppCompatTextView description, @NonNull AppCompatTextView title, @NonNull LinearLayoutCompat parent) {
        this.root = parent;
        this.descriptionText = description;
        this.titleText = title;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

    /** As {@link #inflate(LayoutInflater, ViewGroup)}, then added to the container when asked. */
    @NonNull
    public static MainListTitleHeaderBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, boolean attachToParent) {
        // Inflation itself never attaches, so the binding is built the same way whatever flag is
        // passed. addView then uses the layout params the root got during inflation.
        MainListTitleHeaderBinding binding = inflate(inflater, container);
        if (attachToParent) {
            container.addView(binding.getRoot());
        }
        return binding;
    }

    @NonNull
    public static MainListTitleHeaderBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        // Passing the container with attachToRoot false lets the inflater build layout params for
        // the container type without adding the view. The cast below throws ClassCastException if
        // the layout root is not a LinearLayoutCompat.
        final View rootView = inflater.inflate(LayoutIds.element_main_list_title_header, container, false);
        final LinearLayoutCompat rootLayout = (LinearLayoutCompat) rootView;

        AppCompatTextView description = (AppCompatTextView) AbstractServiceLocator.findDescendantView(rootView, ViewIds.tvDescription);
        // A null lookup result is treated as the view being absent, and the message carries its
        // resource name. The description is checked first, so if both views are missing the error
        // names tvDescription.
        if (description == null)
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.tvDescription));

        AppCompatTextView title = (AppCompatTextView) AbstractServiceLocator.findDescendantView(rootView, ViewIds.tvTitle);
        if (title == null)
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.tvTitle));

        return new MainListTitleHeaderBinding(description, title, rootLayout);
    }
}

/*
 * Inflates a section header layout and binds its text view, returning a binding with the
 * FrameLayout root and the header text. inflate builds the view tree unattached to parent, looks
 * up one id and fails at once if that view is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import androidutil.AbstractServiceLocator;

import app.resources3.LayoutIds;
import app.resources3.ViewIds;

import androidx.viewbinding.ViewBinding;

public final class SectionHeaderBinding implements ViewBinding {

    public final FrameLayout rootView;
    public final AppCompatTextView headerText;

    public SectionHeaderBinding(
        FrameLayout rootView,
        AppCompatTextView headerText
    ) {
        this.rootView = rootView;
        this.headerText = headerText;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static SectionHeaderBinding inflate(
        LayoutInflater inflater, ViewGroup parent
    ) {
        View root = inflater.inflate(
            LayoutIds.element_tickets_section_header, parent, false
        );
        int id = ViewIds.tvSectionHeader;
        AppCompatTextView headerText = (AppCompatTextView) AbstractServiceLocator.findDescendantView(root, id);
        // A null result throws a NullPointerException whose message carries the resource name of
        // tvSectionHeader. A layout missing that view therefore fails during inflation, not on
        // first use.
        if (headerText == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }

        // The cast requires the layout's top element to be a FrameLayout.
        return new SectionHeaderBinding((FrameLayout)
                                            root, headerText);
    }

}

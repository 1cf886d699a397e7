/*
 * Inflates a tutorial step layout and binds four child views under a ConstraintLayout root: a
 * description, a number, a title and a vertical line. inflate looks them up one after another,
 * running each lookup only if the previous one succeeded, so it builds the binding only when all
 * four are present. getRoot returns the inflated root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidutil.AbstractServiceLocator;

import app.resources3.LayoutIds;
import app.resources3.ViewIds;

import androidx.viewbinding.ViewBinding;

public final class TutorialStepBinding implements ViewBinding {

    public final ConstraintLayout rootView;
    public final TextView descriptionText;
    public final TextView numberText;
    public final TextView titleText;
    public final View verticalLine;

    public TutorialStepBinding(
        ConstraintLayout rootView,
        TextView descriptionText,
        TextView numberText,
        TextView titleText,
        View verticalLine
    ) {
        this.rootView = rootView;
        this.descriptionText = descriptionText;
        this.numberText = numberText;
        this.titleText = titleText;
        this.verticalLine = verticalLine;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static TutorialStepBinding inflate(
        LayoutInflater inflater, ViewGroup parent
    ) {
        // parent is passed with false, so the step is not attached, and the caller adds getRoot()
        // where it is needed.
        View root = inflater.inflate(
            LayoutIds.element_dticket_tutorial_step, parent, false
        );
        // id always holds the last looked-up view id, so the exception names the missing one
        int id = ViewIds.tvStepDescription;
        TextView descriptionText = (TextView) AbstractServiceLocator.findDescendantView(root, id);
        // Lookups run in the order description, number, title, line. If the title is absent, for
        // example, id is set to tvStepTitle before that lookup, and control falls through to the
        // throw below, which reports that id.
        if (descriptionText != null) {
            id = ViewIds.tvStepNum;
            TextView numberText = (TextView) AbstractServiceLocator.findDescendantView(root, id);
            if (numberText != null) {
                id = ViewIds.tvStepTitle;
                TextView titleText = (TextView) AbstractServiceLocator.findDescendantView(root, id);
                if (titleText != null) {
                    id = ViewIds.viewVerticalLine;
                    View verticalLine = AbstractServiceLocator.findDescendantView(root, id);
                    if (verticalLine != null) {
                        return new TutorialStepBinding(
                            (ConstraintLayout) root, descriptionText,
                            numberText, titleText, verticalLine
                        );
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }

}

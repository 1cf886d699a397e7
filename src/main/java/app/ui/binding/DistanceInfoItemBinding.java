/*
 * Holds a LinearLayout root with a DistanceInfoView, two text views and a ConstraintLayout
 * container, all supplied by the caller; getRoot returns the LinearLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.DistanceInfoView;

public final class DistanceInfoItemBinding implements androidx.viewbinding.ViewBinding {

    public final ConstraintLayout contDistanceInfo;

    public final LinearLayout rootView;

    public final DistanceInfoView vDistanceInfo;

    public final AppCompatTextView vDistanceInfoSeparator;

    public final AppCompatTextView vDistanceInfoText;

    /**
     * The container comes last in the arguments although it is declared first; the separator and
     * the text are both AppCompatTextView, so passing them swapped still compiles.
     */
    public DistanceInfoItemBinding(LinearLayout rootView, DistanceInfoView vDistanceInfo, AppCompatTextView vDistanceInfoSeparator, AppCompatTextView vDistanceInfoText, ConstraintLayout contDistanceInfo) {
        this.rootView = rootView;
        this.vDistanceInfo = vDistanceInfo;
        this.vDistanceInfoSeparator = vDistanceInfoSeparator;
        this.vDistanceInfoText = vDistanceInfoText;
        this.contDistanceInfo = contDistanceInfo;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}

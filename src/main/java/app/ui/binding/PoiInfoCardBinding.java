/*
 * Holds a card with a MaterialCardView root wrapping a PoiInfoView and a MaterialButton, stored as
 * passed in. getRoot returns the card itself, so the card is what a parent adds.
 */
package app.ui.binding;

import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.PoiInfoView;
import androidx.viewbinding.ViewBinding;

public final class PoiInfoCardBinding implements ViewBinding {

    public final MaterialCardView rootView;
    public final PoiInfoView poiInfo;
    public final MaterialButton actionButton;

    public PoiInfoCardBinding(MaterialCardView rootView, PoiInfoView poiInfo, MaterialButton actionButton) {
        this.rootView = rootView;
        this.poiInfo = poiInfo;
        this.actionButton = actionButton;
    }

    @Override public final View getRoot() {
        return rootView;
    }
}

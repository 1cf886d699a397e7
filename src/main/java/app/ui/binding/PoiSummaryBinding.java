package app.ui.binding;

import android.view.View;

import androidx.cardview.widget.CardView;

import com.google.android.material.button.MaterialButton;

import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.PoiInfoView;

/**
 * card is the top view returned by getRoot(). button and secondaryButton share a type, so their order
 * matters.
 */
public final class PoiSummaryBinding implements androidx.viewbinding.ViewBinding {

    public final CardView card;

    public final MaterialButton button;

    public final PoiInfoView poiItemData;

    public final MaterialButton secondaryButton;

    public PoiSummaryBinding(
        CardView card,
        MaterialButton button,
        PoiInfoView poiItemData,
        MaterialButton secondaryButton
    ) {
        this.card = card;
        this.button = button;
        this.poiItemData = poiItemData;
        this.secondaryButton = secondaryButton;
    }

    @Override
    public final View getRoot() {
        return card;
    }
}

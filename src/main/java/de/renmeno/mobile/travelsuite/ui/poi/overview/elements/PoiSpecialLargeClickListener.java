/*
 * Click listener holding three untyped values whose meaning depends on kind. On a click it casts
 * them and calls either a handler on PoiSpecialLargeListItemVH or the search confirmation on
 * CustomTextDialog.
 */
package de.renmeno.mobile.travelsuite.ui.poi.overview.elements;

import android.view.View;

import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.SpecialLargePoiItem;
import de.renmeno.mobile.travelsuite.ui.shared.dialog.CustomTextDialog;

import components.DialogHost;

import app.ui.binding.DetailHeaderBinding;
import app.ui.binding.SearchBarBinding2;

import kotlin.jvm.functions.Function1;

public final class PoiSpecialLargeClickListener implements View.OnClickListener {
    // Selects which click handler onClick() delegates to.
    public final int kind;
    public final Object target;
    public final Object item;
    /**
     * The third value: a DetailHeaderBinding for kind 0, otherwise a DialogHost.
     */
    public final Object callback;

    public PoiSpecialLargeClickListener(int kind, Object target, Object item, Object callback) {
        this.kind = kind;
        this.target = target;
        this.item = item;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object callback = this.callback;
        Object item = this.item;
        Object target = this.target;
        switch (kind) {
            case 0:
                // For kind 0, target, item and callback must be a PoiSpecialLargeListItemVH, a
                // SpecialLargePoiItem and a DetailHeaderBinding.
                PoiSpecialLargeListItemVH.dispatchOnClick((PoiSpecialLargeListItemVH) target, (SpecialLargePoiItem) item, (DetailHeaderBinding) callback, view);
                return;
            default:
                // Any other kind reads the same three fields as a Function1, a SearchBarBinding2
                // and a DialogHost, in that order; a mismatch throws ClassCastException on click.
                CustomTextDialog.confirmSearch((Function1) target, (SearchBarBinding2) item, (DialogHost) callback, view);
                return;
        }
    }
}

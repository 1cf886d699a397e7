/*
 * Forwards focus changes from fields of the edit-custom-POI activity to its static lambda
 * handlers, choosing by the int given at construction. Selector 0 calls
 * setupOnFocusListeners$lambda$15, and any other value calls lambda$16. Each handler gets the
 * activity, the view and the focus flag.
 */
package de.renmeno.mobile.travelsuite.ui.poi.customPoi.editCustomPoi;

import android.view.View;

public final class EditCustomPoiFocusChangeListener implements View.OnFocusChangeListener {
    public final int $r8$classId;
    public final EditCustomPoiActivity activity;

    public EditCustomPoiFocusChangeListener(EditCustomPoiActivity editCustomPoiActivity, int i) {
        this.$r8$classId = i;
        this.activity = editCustomPoiActivity;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean z) {
        int i = this.$r8$classId;
        EditCustomPoiActivity editCustomPoiActivity = this.activity;
        switch (i) {
            case 0:
                // z is true when the view gains focus and false when it loses it, per the
                // OnFocusChangeListener contract.
                EditCustomPoiActivity.setupOnFocusListeners$lambda$15(editCustomPoiActivity, view, z);
                return;
            default:
                EditCustomPoiActivity.setupOnFocusListeners$lambda$16(editCustomPoiActivity, view, z);
                return;
        }
    }
}

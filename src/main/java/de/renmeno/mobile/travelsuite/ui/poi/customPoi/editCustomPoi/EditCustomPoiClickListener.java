/*
 * Routes clicks from views of the edit-custom-POI activity to its static lambda handlers, choosing
 * by the int given at construction. Selector 0 calls setupOnClickListeners$lambda$4, and any other
 * value calls setupOnClickListeners$lambda$20. Each handler receives the activity and the clicked
 * view.
 */
package de.renmeno.mobile.travelsuite.ui.poi.customPoi.editCustomPoi;

import android.view.View;

public final class EditCustomPoiClickListener implements View.OnClickListener {
    public final int $r8$classId;
    public final EditCustomPoiActivity activity;

    public EditCustomPoiClickListener(EditCustomPoiActivity editCustomPoiActivity, int i) {
        this.$r8$classId = i;
        this.activity = editCustomPoiActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.$r8$classId;
        EditCustomPoiActivity editCustomPoiActivity = this.activity;
        switch (i) {
            case 0:
                EditCustomPoiActivity.setupOnClickListeners$lambda$4(editCustomPoiActivity, view);
                return;
            // Every selector other than 0 lands here, so an unexpected value still reaches a
            // handler.
            default:
                EditCustomPoiActivity.setupOnClickListeners$lambda$20(editCustomPoiActivity, view);
                return;
        }
    }
}

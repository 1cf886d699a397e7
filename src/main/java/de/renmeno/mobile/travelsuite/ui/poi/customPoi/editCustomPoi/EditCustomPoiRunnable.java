/*
 * Wraps two scroll actions of the edit-custom-POI activity as Runnables, so they can be passed
 * wherever a Runnable is expected. Selector 0 runs the helper that scrolls the description into
 * view, and any other value runs the helper that scrolls the name into view. Both helpers take the
 * activity.
 */
package de.renmeno.mobile.travelsuite.ui.poi.customPoi.editCustomPoi;

public final class EditCustomPoiRunnable implements Runnable {
    public final int $r8$classId;
    public final EditCustomPoiActivity activity;

    public EditCustomPoiRunnable(EditCustomPoiActivity editCustomPoiActivity, int i) {
        this.$r8$classId = i;
        this.activity = editCustomPoiActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.$r8$classId;
        EditCustomPoiActivity editCustomPoiActivity = this.activity;
        switch (i) {
            case 0:
                EditCustomPoiActivity.setupOnFocusListeners$scrollDescriptionIntoView(editCustomPoiActivity);
                return;
            default:
                EditCustomPoiActivity.setupOnFocusListeners$scrollNameIntoView(editCustomPoiActivity);
                return;
        }
    }
}

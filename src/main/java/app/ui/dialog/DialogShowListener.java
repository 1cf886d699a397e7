/*
 * Routes a dialog's show event to one of five handlers chosen by kind, casting the stored target
 * to the type that handler expects. Kinds 0 to 3 select a binding dialog fragment, two
 * bottom-sheet dialogs and an alert wrapper. Any other value treats the target as a ConfigBuilder
 * for the date picker.
 */
package app.ui.dialog;

import android.content.DialogInterface;

import widget.ConfigBuilder;

import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.BottomSheetPoiOptionsDialog;
import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.ListBottomSheetDialog;
import de.renmeno.mobile.travelsuite.ui.shared.dialog.AlertDialogWrapper;
import de.renmeno.mobile.travelsuite.ui.trip.editTrip.elements.EditTripDatePicker;

public final class DialogShowListener implements DialogInterface.OnShowListener {

	public final int kind;
	public final Object target;

	public DialogShowListener(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public void onShow(DialogInterface dialog) {

		// kind and target must match: a mismatched pair fails the cast with ClassCastException
		// when the dialog is shown, not when the listener is built.
		switch (kind) {
			case 0: {
				BaseBindingDialogFragment f = (BaseBindingDialogFragment) target;
				BaseBindingDialogFragment.collapseBottomSheet(f);
				break;
			}
			case 1: {
				BottomSheetPoiOptionsDialog bs = (BottomSheetPoiOptionsDialog) target;
				BottomSheetPoiOptionsDialog.onDialogShown(bs, dialog);
				break;
			}
			case 2: {
				ListBottomSheetDialog bs = (ListBottomSheetDialog) target;
				ListBottomSheetDialog.onDialogShown(bs, dialog);
				break;
			}
			case 3: {
				AlertDialogWrapper wrapper = (AlertDialogWrapper) target;
				AlertDialogWrapper.dispatchOnShow(wrapper, dialog);
				break;
			}
			default: {
				ConfigBuilder builder = (ConfigBuilder) target;
				EditTripDatePicker.expandBottomSheet(builder, dialog);
				break;
			}
		}
	}
}

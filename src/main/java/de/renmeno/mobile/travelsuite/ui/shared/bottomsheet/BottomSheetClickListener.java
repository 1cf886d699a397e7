/*
 * Sends a click on a BottomSheetConfirmationView button to one of its two callbacks, chosen by the
 * id given at construction.
 */
package de.renmeno.mobile.travelsuite.ui.shared.bottomsheet;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class BottomSheetClickListener implements View.OnClickListener {
  public final int id;
  public final BottomSheetConfirmationView confirmationView;

  public BottomSheetClickListener(BottomSheetConfirmationView bottomSheetConfirmationView, int id) {
    this.id = id;
    this.confirmationView = bottomSheetConfirmationView;
  }

  @Override
  public final void onClick(View view) {
    switch (this.id) {
      // Id 0 runs the cancel callback, and any other id runs the confirm callback. A callback that
      // is null turns the click into a no-op.
      case 0:
        Function0 cancelCallback = this.confirmationView.getCancelCallback();
        if (cancelCallback != null) cancelCallback.invoke();
        break;
      default:
        Function0 confirmCallback = this.confirmationView.getConfirmCallback();
        if (confirmCallback != null) confirmCallback.invoke();
        break;
    }
  }
}

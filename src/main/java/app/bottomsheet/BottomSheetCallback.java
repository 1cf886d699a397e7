/*
 * Abstract listener receiving a bottom sheet's state changes and its slide offsets.
 */
package app.bottomsheet;

import android.view.View;

public abstract class BottomSheetCallback {

  public abstract void onStateChanged(View bottomSheet, int newState);

  public abstract void onSlide(View bottomSheet, float slideOffset);
}

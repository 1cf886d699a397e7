/*
 * Adapts LiveData changes to a summary bottom sheet, with one class serving as two observers
 * chosen by mode. Summary updates fill the arrival, remaining time and distance texts. Reroute
 * updates toggle the progress bar and blank those texts. The sheet's isRerouting flag links the
 * two modes.
 */
package app.summary;

import android.view.View;

import androidx.lifecycle.Observer;

import com.mapbox.services.android.navigation.ui.v5.summary.SummaryBottomSheet;

public final class SummaryObserver implements Observer {

  public final int mode;

  public final SummaryBottomSheet sheet;

  public SummaryObserver(SummaryBottomSheet sheet, int mode) {
    this.mode = mode;
    this.sheet = sheet;
  }

  // mode 0 receives a RouteSummaryText, any other mode a Boolean that toggles the progress view
  @Override
  public final void onChanged(Object obj) {
    switch (this.mode) {
      case 0:
        RouteSummaryText routeSummaryText = (RouteSummaryText) obj;
        final SummaryBottomSheet summaryBottomSheet = sheet;
        // Null values are ignored, and summaries that arrive while rerouting are dropped, so the
        // blanked texts stay empty until a summary arrives after rerouting ends.
        if (routeSummaryText != null && !summaryBottomSheet.isRerouting) {
          summaryBottomSheet.arrivalTimeText.setText(routeSummaryText.arrivalText);
          summaryBottomSheet.timeRemainingText.setText(routeSummaryText.durationText);
          summaryBottomSheet.distanceRemainingText.setText(routeSummaryText.distanceText);
        }
        break;
      default:
        final SummaryBottomSheet summaryBottomSheet3 = sheet;
        Boolean isCalculating = (Boolean) obj;
        if (isCalculating != null) {
          boolean calc = isCalculating;
          // The flag is stored before the views change, so the summary mode sees the new state on
          // its next update.
          summaryBottomSheet3.isRerouting = calc;
          if (calc) {
            summaryBottomSheet3.rerouteProgressBar.setVisibility(View.VISIBLE);
            summaryBottomSheet3.arrivalTimeText.setText("");
            summaryBottomSheet3.timeRemainingText.setText("");
            summaryBottomSheet3.distanceRemainingText.setText("");
          } else {
            // INVISIBLE keeps the bar's layout space; the texts are not restored here.
            summaryBottomSheet3.rerouteProgressBar.setVisibility(View.INVISIBLE);
          }
        }
        break;
    }
  }
}

/*
 * Decides when to ask the user to rate the app and shows that dialog. promptIfNeeded checks
 * counters kept in PreferencesHandler, resets them when every condition holds and then shows a
 * three-button AlertDialog. Each button updates the stored state, and two of them open the store
 * page or a prepared feedback e-mail. The dialog sits in a static field so isRatePopupVisible can
 * report on it, and every dismissal is posted on the default EventBus.
 */
package de.renmeno.tourset.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import de.renmeno.tourset.R;
import de.renmeno.tourset.database.ToursetCatalogDAO;

import org.greenrobot.eventbus.EventBus;

public class RateAppPopupHelper {

  private static AlertDialog alertDialog;


  public static void promptIfNeeded(Context context) {

    long lastCanceled = PreferencesHandler.getInstance().getRateAppLastCanceled();
    // Seconds, to match the cancel timestamp stored by the "Später" button, so the 30-day pause is
    // 2,592,000 seconds.
    long current = System.currentTimeMillis()/1000;

    // For example, 3 sessions, 300 s of total time, a connection and a last cancel 31 days ago
    // show the popup, while 2 sessions do not. A lastCanceled of 0 means the popup was never
    // cancelled.
    if(PreferencesHandler.getInstance().getRateAppShouldShowPopup() &&                                           // Show until user clicked "rate" or "feedback"
        (lastCanceled==0 || current-lastCanceled >=(30*24*60*60)) &&                                            // Per cancel show not again for 30 days
        PreferencesHandler.getInstance().getRateAppSessionCount()>=3 &&                                              // At least 3 sessions (app inForegrounds)
        ConnectivityHelper.hasInternetConnection(context) &&                                                   // Internet conni check before popup shows
        PreferencesHandler.getInstance().getRateAppTotalTime()>=300){                                                // 5 minutes spent in active sessions
        // The counters are reset as soon as the conditions hold, even if the activity check below
        // then blocks the dialog, so the thresholds have to be reached again.
        PreferencesHandler.getInstance().resetRateAppSessionCount();
        PreferencesHandler.getInstance().resetRateAppTotalTime();

      // The context must be an Activity, or this cast throws ClassCastException. A finishing
      // activity, or no current activity, skips the dialog.
      if (!((Activity) context).isFinishing()&& ADACToursetsApplication.getCurrentActivity() != null) {
        showPopup(context);
      }
    }

  }


  /**
   * Re-enables the popup and restarts both counters. The last cancel time is kept, so a running
   * 30-day pause still applies.
   */
  public static void appUpdated(){
    PreferencesHandler.getInstance().setRateAppShouldShowPopup(true);
    PreferencesHandler.getInstance().resetRateAppSessionCount();
    PreferencesHandler.getInstance().resetRateAppTotalTime();
  }


  private static void showPopup(Context context) {
    alertDialog = new AlertDialog.Builder(context).create();
    alertDialog.setTitle("Gefällt Ihnen unsere App?");
    alertDialog.setMessage("Dann freuen wir uns auf Ihre Bewertung im Play Store oder senden Sie uns Ihr Feedback zur Verbesserung unserer App.");


    // The positive button counts as a cancel: only the time counter restarts, and the current
    // second is stored to begin the 30-day pause.
    alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Später", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {

        PreferencesHandler.getInstance().resetRateAppTotalTime();
        PreferencesHandler.getInstance().setRateAppLastCanceled(System.currentTimeMillis() / 1000);
      }
    });

    alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Bewerten", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {

        // If no installed app handles the market scheme, ActivityNotFoundException leads to the
        // web store page instead.
        final String appPackageName = ADACToursetsApplication.getCurrentActivity().getPackageName(); // getPackageName() from Context or Activity object
        try {
          ADACToursetsApplication.getCurrentActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
          ADACToursetsApplication.getCurrentActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }

        // Set after the store opens, so the popup is not offered again until appUpdated re-enables
        // it.
        PreferencesHandler.getInstance().setRateAppShouldShowPopup(false);
      }
    });

    alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Feedback", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        startEmailClient();
        PreferencesHandler.getInstance().setRateAppShouldShowPopup(false);
      }
    });

    // Runs on every dismissal, whether a button or something else closed the dialog.
    alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
      @Override
      public void onDismiss(DialogInterface dialog) {
        EventBus.getDefault().post(new RatePopupDismissed());
      }
    });

    alertDialog.show();
  }


  public static boolean isRatePopupVisible() {
    // Returns false when no dialog has been built yet, or when the last one is no longer showing.
    if (alertDialog == null) {
      return false;
    } else if (alertDialog.isShowing()) {
      return true;
    } else {
      return false;
    }
  }


  private static void startEmailClient() {
    final Activity activity = ADACToursetsApplication.getCurrentActivity();
    String versionName = "";
    try {
      // If the package info cannot be found, the version stays empty and the mail is still
      // prepared.
      PackageInfo pInfo = activity.getApplicationContext().getPackageManager().getPackageInfo(activity.getApplicationContext().getPackageName(), 0);
      versionName = pInfo.versionName;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    ToursetCatalogDAO dao = new ToursetCatalogDAO();
    String dataVersion = dao.getTourestCatalogVersion();
    // The body holds the configured message, three line breaks, then one line with maker, model,
    // device, Android release, kernel version, API level, app version and catalog data version.
    StringBuilder sb = new StringBuilder();
    sb.append(activity.getResources().getString(R.string.information_activity_send_mail_message));
    sb.append("\n\n\n");
    sb.append("Mein Gerät: ");
    sb.append(Build.MANUFACTURER);
    sb.append(" ");
    sb.append(Build.MODEL);
    sb.append(" (");
    sb.append(Build.DEVICE);
    sb.append("), Android ");
    sb.append(Build.VERSION.RELEASE);
    sb.append(" (");
    sb.append(System.getProperty("os.version"));
    sb.append("), API ");
    sb.append(Build.VERSION.SDK_INT);
    sb.append(", App-Version: ");
    sb.append(versionName);
    sb.append(", Datenstand: ");
    sb.append(dataVersion);

    StringBuilder uriText = new StringBuilder();
    // Address, subject and body are each URI-encoded, so spaces, umlauts and line breaks survive
    // inside the mailto URI.
    uriText.append("mailto:");    // Uri code for e-mail
    uriText.append(Uri.encode(activity.getResources().getString(R.string.information_activity_send_mail_address)));
    uriText.append("?subject=");    // Uri code for Subject, value
    uriText.append(Uri.encode(activity.getResources().getString(R.string.information_activity_send_mail_subject)));
    uriText.append("&body=");        // Uri code for message, value
    uriText.append(Uri.encode(sb.toString()));

    String uriString = uriText.toString();
    Intent intent = new Intent(Intent.ACTION_SENDTO);
    intent.setData(Uri.parse(uriString));
    activity.startActivity(Intent.createChooser(intent, "Send Email"));
  }

  public static class RatePopupDismissed {}

}

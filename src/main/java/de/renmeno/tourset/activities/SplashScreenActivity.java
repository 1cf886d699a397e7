/*
 * Shows the splash layout for a fixed time, then starts WhatIsNewActivity or MainActivity, but
 * only once both the timer and the demo tourset setup have finished. On the first run a background
 * task migrates favorites and reinstalls the demo tourset from assets into the local database. On
 * later runs setup counts as done at once, an app update is detected, and an authenticated user's
 * token refresh is started. The timer's onFinish and setDemoToursetAsyncTaskFinished each set
 * their own flag under the shared monitor and navigate only if the other flag is already set, so
 * whichever finishes second triggers navigation. If setup fails, a non-cancelable dialog is shown
 * and its OK button stands in as completion.
 */
package de.renmeno.tourset.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.adjust.sdk.Adjust;
import com.nutiteq.ui.MapView;
import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import de.renmeno.accountlibrary.AccountLibrary;
import de.renmeno.accountlibrary.apis.IdentityApi.Models.TokenModel;
import de.renmeno.accountlibrary.tasks.RefreshTokenTask;
import de.renmeno.tourset.R;
import de.renmeno.tourset.database.LocalToursetDAO;
import de.renmeno.tourset.database.ToursetCatalogDAO;
import de.renmeno.tourset.database.VersionInformationDAO;
import de.renmeno.tourset.fragments.BasicDialogFragment;
import de.renmeno.tourset.interfaces.BasicPopupButtonListener;
import de.renmeno.tourset.models.Tourset;
import de.renmeno.tourset.models.VersionInformation;
import de.renmeno.tourset.nutiteq.helpers.NutiteqLoadersHelper;
import de.renmeno.tourset.utils.ADACToursetsApplication;
import de.renmeno.tourset.utils.AppConstants;
import de.renmeno.tourset.utils.AppUpdateHelper;
import de.renmeno.tourset.utils.FileHelper;
import de.renmeno.tourset.utils.RateAppPopupHelper;
import de.renmeno.tourset.utils.StorageHelper;

import java.util.Date;

/**
 * A simple splash screen with a fixed duration of 1 sec. On the first run it also installs the demo tourset. In the end, it opens the first
 * activity of the app.
 */
public class SplashScreenActivity extends FragmentActivity implements BasicPopupButtonListener, RefreshTokenTask.RefreshTokenTaskListener
{
	/* Constants */
	private final int SPLASH_SCREEN_DURATION = 1000;
	/**
	 * Same id is used for the local lookup and delete, the asset copy and the catalog lookup of
	 * the demo tourset.
	 */
	private final int DEMO_TOURSET_ID = 108;
	public static final String LAST_RUN_DATE = "LAST_RUN_DATE";
	/**
	 * First-run setup calls updateOepnvForLocalToursets only when the last recorded version code
	 * is below this value.
	 */
	private static final int FIRST_VERSION_WITH_OEPNV = 17;
	private static final String LAST_VERSION_TAG = "LastVersion";
	private final String DEMO_TOURSET_ERROR_DIALOG_TAG = "DemoToursetErrorDialogTag";

	/* Private Attributes */
	private final static String TAG = SplashScreenActivity.class.getSimpleName();
	private Context context;
	private CountDownTimer timer;
	private SharedPreferences sharedPreferences;
	private BasicDialogFragment demoToursetErrorDialogFragment;
	/**
	 * Guards finishedTimer and finishedAsyncTask, which are set from the timer callback and from
	 * task completion.
	 */
	private final Object monitor = new Object();
	/**
	 * True once demo setup succeeded, was not needed on a later run, or was acknowledged through
	 * the error dialog.
	 */
	private boolean finishedAsyncTask;
	private boolean finishedTimer;

	/**
	 * Set only on a non-first run right after an update; makes navigateToFirstActivity pick
	 * WhatIsNewActivity.
	 */
	private boolean shouldShowWhatIsNewActivity = false;
	private RefreshTokenTask refreshTokenTask;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		MapView.registerLicense(getString(R.string.nutiteq_license_key), getApplicationContext());
		setContentView(R.layout.activity_splash_screen);
		this.context = this;
		sharedPreferences = getSharedPreferences("PreferencesFile", Context.MODE_PRIVATE);

		/* Initialize the vector tile decoder dictionary once */
		NutiteqLoadersHelper.initVectorTileDecoderDictionary();

		// The SD-card install state is written to preferences again on every start, so the stored
		// value follows the current install location.
		updateAppStorageLocation();
		// Both flags start false here, before either completion path can run.
		finishedTimer = false;
		finishedAsyncTask = false;

		// A missing "firstrun" key means first launch; the key is set to false as soon as the task
		// is started, whatever its outcome.
		if (sharedPreferences.getBoolean("firstrun", true))
		{
			Log.d(TAG, "firstrun");
			// Passing true forces the reinstall even when no demo tourset exists yet; the thread
			// pool executor keeps it from queueing behind other AsyncTasks on the serial executor.
			new InitializeBasicToursetAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, true);

			AppUpdateHelper.getInstance().saveAppFirstVersion();
			sharedPreferences.edit().putBoolean("firstrun", false).apply();
		}
		else
		{
			Log.d(TAG, "not firstrun");
			// Only checked on later runs; the first run records its version through
			// saveAppFirstVersion instead.
			if (AppUpdateHelper.getInstance().wasAppUpdated())
			{
				// Show what is new activity, if this is the first app's startup after an update
				shouldShowWhatIsNewActivity = true;
				AppUpdateHelper.getInstance().updateAppVersion();
				RateAppPopupHelper.appUpdated();
			}

			if (AccountLibrary.isAuthenticated(this))
			{
				// The token refresh runs on its own; navigation does not wait for its result.
				setUpRefreshTokenTask();
			}

			// No setup task on later runs, so only the timer gates navigation.
			finishedAsyncTask = true;
		}

		// The tick interval equals the duration, so onTick has nothing to do and onFinish fires
		// after about 1000 ms.
		timer = new CountDownTimer(SPLASH_SCREEN_DURATION, 1000)
		{
			@Override
			public void onTick(long millisUntilFinished)
			{
			}

			@Override
			public void onFinish()
			{
				// Holding the monitor means the timer and the task cannot both see the other flag
				// still false, so one of them always navigates.
				synchronized (monitor)
				{
					finishedTimer = true;
					if (finishedAsyncTask)
					{
						navigateToFirstActivity();
					}
				}
			}
		};
		timer.start();

		// "isFamily" is reset to false on every start, in the same "PreferencesFile" that
		// sharedPreferences reads.
		SharedPreferences preferences = getSharedPreferences("PreferencesFile", MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("isFamily", false);
		editor.apply();

	}

	@Override
	protected void onResume()
	{
		super.onResume();
		Adjust.onResume();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		Adjust.onPause();
	}

	@Override
	protected void onDestroy()
	{
		// Cancelling stops onFinish from starting the next activity after this one is destroyed.
		if (timer != null)
		{
			timer.cancel();
		}
		super.onDestroy();
	}

	@Override
	public void taskStarted()
	{
		Log.d("REFRESH_TOKEN", "Class: SplashScreenActivity - Listener: taskStarted");
	}

	@Override
	public void refreshTokenTaskSuccessful(TokenModel tokenModel)
	{
		Log.d("REFRESH_TOKEN", "Class: SplashScreenActivity - Listener: refreshTokenTaskSuccessful");
		SharedPreferences.Editor editor = getSharedPreferences("PreferencesFile", MODE_PRIVATE).edit();
		// The new refresh token is kept under "LastToken" in "PreferencesFile".
		editor.putString("LastToken", tokenModel.getRefreshToken());
		editor.apply();
	}

	@Override
	public void refreshTokenTaskFailed(String failedMessage)
	{
		Log.d("REFRESH_TOKEN", "Class: SplashScreenActivity - Listener: refreshTokenTaskFailed - Failed Message: " + failedMessage);
		// Logout only happens when AccountLibrary no longer reports the user as authenticated
		// after the failure.
		if (!AccountLibrary.isAuthenticated(this))
		{
			AccountLibrary.logout(this);
			Log.d("REFRESH_TOKEN", "Class: SplashScreenActivity - Listener: refreshTokenTaskFailed - Logout");
		}
	}

	/**
	 * Sets the auth endpoint and client credentials on AccountLibrary, then starts the task with
	 * this activity as listener, so results arrive through the three callbacks above.
	 */
	private void setUpRefreshTokenTask()
	{
		AccountLibrary.setWebserviceUrl(AppConstants.getBaseAuthURL());
		AccountLibrary.setClientId(AppConstants.getClientId());
		AccountLibrary.setClientSecret(AppConstants.getClientSecret());
		Log.d("REFRESH_TOKEN", "Webservice URL: " + AppConstants.getBaseAuthURL() + "\n" + "Client ID: " + AppConstants.getClientId() + "\n" + "Debug Mode: false" + "\n");

		refreshTokenTask  = new RefreshTokenTask(this);
		refreshTokenTask.setRefreshTokenTaskListener(this);
		refreshTokenTask.execute();

		Log.d("REFRESH_TOKEN", "SplashScreenActivity - App started");
	}

	private void updateAppStorageLocation()
	{
		boolean isAppInExternalStorage = StorageHelper.isInstalledOnSdCard(context);
		sharedPreferences.edit().putBoolean(getString(R.string.preference_app_in_external_storage), isAppInExternalStorage).apply();
	}


	/**
	 * Start the first activity of the app.
	 */
	public void navigateToFirstActivity()
	{
		Intent intent;
		if (shouldShowWhatIsNewActivity)
		{
			intent = new Intent(this, WhatIsNewActivity.class);
		}
		else
		{
			intent = new Intent(this, MainActivity.class);
		}

		startActivity(intent);
	}


	@Override
	public void buttonPositiveClick(DialogInterface dialog)
	{
		// Only the demo setup error dialog reports here; treating OK as completion lets the user
		// still reach the first activity after a failed setup.
		setDemoToursetAsyncTaskFinished();
	}

	/**
	 * Private method, also used by {@link InitializeBasicToursetAsyncTask} to inform if the task was finished or not
	 */
	private void setDemoToursetAsyncTaskFinished()
	{
		// Mirror of the timer's onFinish: set this side's flag, then navigate only if the timer
		// already finished.
		synchronized (monitor)
		{
			finishedAsyncTask = true;
			if (finishedTimer)
			{
				navigateToFirstActivity();
			}
		}
	}

	/**
	 * params[0] forces a reinstall of the demo tourset; the result is true when nothing needed
	 * doing or the reinstall reached a successful insert.
	 */
	private class InitializeBasicToursetAsyncTask extends AsyncTask<Boolean, Integer, Boolean>
	{
		@Override
		protected Boolean doInBackground(Boolean... params)
		{
			boolean initializationSuccessful = false;
			try
			{
				LocalToursetDAO localToursetDAO = new LocalToursetDAO();
				//delete and reinsert the basic tourset
				VersionInformationDAO versionInformationDAO;
				// Favorites migration and the OEPNV update run on every invocation, before the
				// demo reinstall.
				localToursetDAO.migrateFavorites(getApplicationContext());
				if (AppUpdateHelper.getInstance().getLastVersionCode() < FIRST_VERSION_WITH_OEPNV)
				{
					localToursetDAO.updateOepnvForLocalToursets();
				}
				boolean forceUpdateBasicTourset = params[0];

				Tourset demoTourset = localToursetDAO.getBasicToursetById(DEMO_TOURSET_ID);
				// When forced, this runs even if demoTourset is null; the old folder and database
				// row are removed first so the insert starts clean.
				if (demoTourset != null || forceUpdateBasicTourset)
				{
					FileHelper.deleteToursetFolderStructure(demoTourset, false);
					localToursetDAO.deleteToursetById(DEMO_TOURSET_ID);
					// delete all existing local tourset files and db entries

					FileHelper.copyDemoToursetFromAssets(DEMO_TOURSET_ID);
					// Metadata comes from the catalog database, not the local one, after the files
					// have been copied from assets.
					Tourset tempToursetChange = new ToursetCatalogDAO().getToursetById(DEMO_TOURSET_ID);
					// create the folder structure for the tourset
					FileHelper.createToursetFolderStructure(tempToursetChange);
					// Any null or failed step below leaves initializationSuccessful false, which
					// leads to the error dialog.
					if (tempToursetChange != null)
					{
						tempToursetChange.setLastUsedDate(new Date());
						// Marked as fully downloaded on internal storage, since its files came
						// from assets rather than a download.
						tempToursetChange.setDownloadStatus(Tourset.DownloadStatus.TOURSET_DOWNLOAD_STATUS_DOWNLOADED);
						tempToursetChange.setDownloadPhase(Tourset.DownloadPhase.DOWNLOAD_PHASE_MAP);
						tempToursetChange.setStorageStatus(Tourset.StorageStatus.INTERNAL_STORAGE);

						SharedPreferences preferences = ADACToursetsApplication.getAppContext().getSharedPreferences(ADACToursetsApplication.getAppContext().getPackageName(),Context.MODE_PRIVATE);
						// Per-tourset flag in a preferences file named after the package, e.g. key
						// "RATE_AND_COMMENT_108" for the demo tourset.
						preferences.edit().putBoolean("RATE_AND_COMMENT_" + tempToursetChange.getId(),true).apply();

						versionInformationDAO = new VersionInformationDAO(tempToursetChange);
						VersionInformation tempVersionInformationChange = versionInformationDAO.getVersionInfoForTourset();
						if (tempVersionInformationChange != null)
						{
							// The version number comes from the tourset's own version information;
							// without it no insert happens.
							tempToursetChange.setVersion(tempVersionInformationChange.getVersionNumber());
							if (localToursetDAO.insertBasicTourset(tempToursetChange))
							{
								FileHelper.saveToFile("false");
								initializationSuccessful = true;
							}
						}
					}
				}
				else
				{
					// No demo tourset present and no forced reinstall: nothing to do, so setup
					// counts as successful.
					initializationSuccessful = true;
				}
			}
			catch (SQLiteAssetHelper.SQLiteAssetException sqlException)
			{
				// Only this exception type is caught; it leaves the result false.
				if (sqlException.getMessage() != null)
				{
					Log.e(TAG, sqlException.getMessage());
				}
				sqlException.printStackTrace();
			}
			return initializationSuccessful;
		}

		@Override
		protected void onPostExecute(Boolean initializationSuccessful)
		{
			// Runs on the main thread, so the dialog can be shown here.
			if (initializationSuccessful)
			{
				setDemoToursetAsyncTaskFinished();
			}
			else
			{
				demoToursetErrorDialogFragment = BasicDialogFragment.getInstance(getString(R.string.splash_screen_activity_demo_tourset_error_dialog_title), getString(R.string.splash_screen_activity_demo_tourset_error_dialog_message), getString(R.string.popup_ok));
				// context is this activity, so OK is delivered to buttonPositiveClick.
				demoToursetErrorDialogFragment.setBasicPopupButtonListener((BasicPopupButtonListener) context);
				// Non-cancelable so OK is the only way out, which is also the only path that
				// finishes setup after a failure.
				demoToursetErrorDialogFragment.setCancelable(false);
				demoToursetErrorDialogFragment.show(getSupportFragmentManager(), DEMO_TOURSET_ERROR_DIALOG_TAG);
			}

			super.onPostExecute(initializationSuccessful);
		}
	}
}

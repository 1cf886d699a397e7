/*
 * Shows one tourset's storage details, taken from the serializable "Tourset" intent extra, and
 * lets the user move it between internal storage and SD card or clear its map cache.
 * updateStorageState disables the move button while a download runs, when the tourset is not fully
 * downloaded, or when no SD card is available, and labels the button by the current location. A
 * move runs in MoveToursetAsyncTask: the UI is blocked, moveTourset runs in the background and
 * returns an error message or null, then the UI is released, any error shown and the state
 * refreshed. Clearing the cache runs on the main thread and refreshes the size label.
 */
package de.renmeno.tourset.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.renmeno.tourset.R;
import de.renmeno.tourset.customviews.CustomFontTextView;
import de.renmeno.tourset.exceptions.NotEnoughSpaceException;
import de.renmeno.tourset.fragments.BasicDialogFragment;
import de.renmeno.tourset.models.Tourset;
import de.renmeno.tourset.utils.FileHelper;
import de.renmeno.tourset.utils.Tourset2SdHelper;
import de.renmeno.tourset.utils.ToursetDownloader;

import java.io.IOException;
import java.text.DecimalFormat;

public class StorageManagementActivity extends ADACActivity
{
	@BindView(R.id.activity_storage_management_button_move_tourset)
	Button buttonMoveTourset;

	@BindView(R.id.activity_storage_management_textView_tourset_size)
	CustomFontTextView textViewToursetSize;

	@BindView(R.id.activity_storage_management_textView_tourset_cache_title)
	CustomFontTextView textViewCacheSize;

	@BindView(R.id.activity_storage_management_button_tourset_cache_clear)
	Button buttonClearCache;
	private Tourset tourset;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_storage_management);
		ButterKnife.bind(this);
		Intent intent = getIntent();

		if (intent != null)
		{
			// The extra is used right away for the title, so it must hold a Tourset.
			this.tourset = (Tourset) intent.getSerializableExtra("Tourset");
			setTitle(tourset.getName());
			initialize();
		}
		else
		{
			// Without an intent there is no tourset to show, so the activity closes.
			this.finish();
		}

		hideRightButton();
	}

	private void initialize()
	{
		updateStorageState();
		updateCacheSizeField();
	}

	private void updateStorageState()
	{
		// Each check can disable the move button on its own and none re-enables it, so once
		// disabled it stays disabled for this activity instance.
		if (ToursetDownloader.getIsThereAnyDownloadRunning())
		{
			buttonMoveTourset.setAlpha(0.5f);
			buttonMoveTourset.setEnabled(false);

			showErrorDialog(getResources().getString(R.string.copy_tourset_download_running));
		}

		if (this.tourset.getDownloadStatus() != Tourset.DownloadStatus.TOURSET_DOWNLOAD_STATUS_DOWNLOADED)
		{
			buttonMoveTourset.setAlpha(0.5f);
			buttonMoveTourset.setEnabled(false);
		}

		if (!FileHelper.isSDCardAvailable(this))
		{
			buttonMoveTourset.setAlpha(0.5f);
			buttonMoveTourset.setEnabled(false);
		}

		// Any other storage status leaves the button label unchanged.
		if (this.tourset.getStorageStatus() == Tourset.StorageStatus.EXTERNAL_STORAGE)
		{
			buttonMoveTourset.setText(getString(R.string.activity_storage_management_button_move_to_internal_storage));
		}
		else if (this.tourset.getStorageStatus() == Tourset.StorageStatus.INTERNAL_STORAGE)
		{
			buttonMoveTourset.setText(getString(R.string.activity_storage_management_button_move_to_sd));
		}

		// The download size is shown as stored, followed by " MB".
		textViewToursetSize.setText(tourset.getDownloadSize() + " MB");
	}

	private void updateCacheSizeField()
	{
		// At most two decimals, e.g. 3.456 shows as "3.46" and 0 as "0".
		DecimalFormat df = new DecimalFormat("##0.##");
		double cacheSize = FileHelper.getToursetMapCacheSize(tourset);
		textViewCacheSize.setText(df.format(cacheSize) + " MB");
	}

	@OnClick(R.id.activity_storage_management_button_move_tourset)
	void onClickMoveTourset()
	{
		new MoveToursetAsyncTask().execute();
	}

	private class MoveToursetAsyncTask extends AsyncTask<Void, Void, String>
	{
		@Override
		protected void onPreExecute()
		{
			// Runs on the main thread before doInBackground starts.
			blockUI();
		}

		@Override
		protected String doInBackground(Void... params)
		{
			return moveTourset();
		}

		@Override
		protected void onPostExecute(String errorMessage)
		{
			super.onPostExecute(errorMessage);
			releaseUI();
			if (errorMessage != null)
			{
				showErrorDialog(errorMessage);
			}
			// Refreshes the label from the tourset's storage status whether or not the move
			// succeeded.
			updateStorageState();
		}
	}

	@OnClick(R.id.activity_storage_management_button_tourset_cache_clear)
	void onClickClearCache()
	{
		clearToursetCache();
	}

	private void clearToursetCache()
	{
		FileHelper.deleteMapCache(this.tourset);
		Toast.makeText(this, R.string.activity_storage_management_message_cache_cleared, Toast.LENGTH_SHORT).show();
		updateCacheSizeField();
	}

	/**
	 * Runs on the background thread; the current storage status picks the direction, and null
	 * means the move finished or the status matched neither branch.
	 */
	private String moveTourset()
	{
		Tourset2SdHelper tourset2SdHelper = Tourset2SdHelper.getInstance();
		String errorMessage = null;
		try
		{
			if (this.tourset.getStorageStatus() == Tourset.StorageStatus.EXTERNAL_STORAGE)
			{
				tourset2SdHelper.moveToursetToInternalStorage(this.tourset);
			}
			else if (this.tourset.getStorageStatus() == Tourset.StorageStatus.INTERNAL_STORAGE)
			{
				tourset2SdHelper.moveToursetToExternalStorage(this.tourset);
			}
		}
		catch (IllegalArgumentException e)
		{
			e.printStackTrace();
			errorMessage = this.getString(R.string.copy_tourset_default_error_message);
		}
		catch (NotEnoughSpaceException e)
		{
			// Lack of space gets its own message; the other two failure types share the default
			// one.
			e.printStackTrace();
			errorMessage = this.getString(R.string.copy_tourset_not_enough_space_error_message);
		}
		catch (IOException e)
		{
			e.printStackTrace();
			errorMessage = this.getString(R.string.copy_tourset_default_error_message);
		}
		return errorMessage;
	}

	private void showErrorDialog(String errorMessage)
	{
		// Used both for the running-download warning and for move failures, under the same
		// fragment tag.
		String title = this.getString(R.string.dialog_default_title);

		BasicDialogFragment dialog = BasicDialogFragment.getInstance(title, errorMessage, this.getString(R.string.dialog_default_ok));
		dialog.show(this.getSupportFragmentManager(), "MoveToursetErrorDialogFragment");
	}
}

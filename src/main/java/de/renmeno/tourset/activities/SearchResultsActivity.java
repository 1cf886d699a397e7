/*
 * Runs one tourset search and shows its results as a checkable list, from which toursets can be
 * opened or downloaded in a batch. The launching intent chooses the search: a country extra, a
 * text extra or a tourset extra for a neighbour search. These are checked in that order, so a
 * later match replaces an earlier one. The search task reports back through the listener
 * callbacks, which fill the adapter or show an empty-result dialog, and hide the progress bar. A
 * batch download needs a connection and a login; after a successful login the download resumes,
 * queues each selected tourset, sends one download statistic per tourset and returns to the main
 * screen.
 */
package de.renmeno.tourset.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import de.renmeno.accountlibrary.AccountLibrary;
import de.renmeno.tourset.R;
import de.renmeno.tourset.asynctasks.ToursetSearchTaskCountry;
import de.renmeno.tourset.asynctasks.ToursetSearchTaskNeighbors;
import de.renmeno.tourset.asynctasks.ToursetSearchTaskOnline;
import de.renmeno.tourset.database.LocalToursetDAO;
import de.renmeno.tourset.fragments.BasicDialogFragment;
import de.renmeno.tourset.interfaces.BasicPopupButtonListener;
import de.renmeno.tourset.interfaces.ToursetSearchListener;
import de.renmeno.tourset.interfaces.ToursetSearchTask;
import de.renmeno.tourset.list.adapters.ToursetOnlineSearchResultListAdapter;
import de.renmeno.tourset.models.Country;
import de.renmeno.tourset.models.Tourset;
import de.renmeno.tourset.models.ToursetOnlineSearchResultList;
import de.renmeno.tourset.utils.ActivityIndicator;
import de.renmeno.tourset.utils.ConnectivityHelper;
import de.renmeno.tourset.utils.FileHelper;
import de.renmeno.tourset.utils.ToursetManagerV2;
import de.renmeno.tourset.webservices.ADACStatisticsToursetUsageWebserviceClient;
import de.renmeno.tourset.webservices.StatisticsWebServiceClientThread;

import java.util.ArrayList;
import java.util.List;

public class SearchResultsActivity extends ADACActivity implements 
ToursetSearchListener, View.OnClickListener, BasicPopupButtonListener {

	private static final String NO_INTERNET_DIALOG_FRAGMENT_KEY = "NoInternetDialogFragmentKey";
	/**
	 * Request code that ties the login screen's result back to onActivityResult.
	 */
	private static final int TOURSET_PREVIEW_ACTIVITY_LOGIN_REQUEST_CODE = 2;
	private final String NO_RESULT_DIALOG_FRAGMENT_KEY = "SearchNoResultDialogFragmentKey";
	private Context context;

	/**
	 * Set in onCreate from whichever search extra the intent carries, and stopped in onDestroy.
	 */
	private ToursetSearchTask searchTask;

	private ProgressBar progressBar;
	private ListView toursetListView;

	private BasicDialogFragment searchResultEmptyDialog;

	private ToursetOnlineSearchResultListAdapter adapter;
	private Button downloadButton;

	/**
	 * Two image buttons stand for one checkbox: the visible one is the current state, and
	 * isSDCardChecked reads that state from the checked button's visibility.
	 */
	private ImageButton sdcardButtonChecked;

	private ImageButton sdcardButtonUnchecked;

	private LinearLayout sdcardLayout;

	private ActivityIndicator activityIndicator;

	private BasicDialogFragment noInternetDialogFragment;

	/**
	 * The select-all toggle uses the same two-view checkbox scheme.
	 */
	private ImageView downloadAllUnchecked;
	private ImageView downloadAllChecked;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_result);
		setTitle(R.string.search_activity_title);

		context = this;

		Intent recievedFromPlanningIntent = getIntent();
		// COUNTRY
		if (recievedFromPlanningIntent
				.hasExtra(getString(R.string.search_task_by_country))) {
			searchTask = new ToursetSearchTaskCountry(
					(Country) recievedFromPlanningIntent
							.getSerializableExtra(getString(R.string.search_task_by_country)));
		}

		// STRING
		if (recievedFromPlanningIntent
				.hasExtra(getString(R.string.search_task_by_string))) {
			searchTask = new ToursetSearchTaskOnline(
					recievedFromPlanningIntent
							.getStringExtra(getString(R.string.search_task_by_string)));
		}

		// Tourset
		if (recievedFromPlanningIntent
				.hasExtra(getString(R.string.search_task_by_tourset))) {
			searchTask = new ToursetSearchTaskNeighbors(
					(Tourset) recievedFromPlanningIntent
							.getSerializableExtra(getString(R.string.search_task_by_tourset)));
		}

		LayoutInflater layoutInflater = getLayoutInflater();
		// With a non-null root, inflate attaches the header layout into this container and returns
		// the container, so the title is looked up inside it.
		ViewGroup headerContainer = (ViewGroup) findViewById(R.id.textView_cell_search_result_header);
		View listHeader = layoutInflater.inflate(
				R.layout.cell_search_result_header, headerContainer);

		activityIndicator = new ActivityIndicator(SearchResultsActivity.this);

		progressBar = (ProgressBar) findViewById(R.id.activity_search_result_progress);
		progressBar.setVisibility(View.VISIBLE);
		TextView title = (TextView) listHeader
				.findViewById(R.id.online_search_results_title);
		// Fills the title string's format placeholder with the search term; a text search for
		// "Rome" puts "Rome" into the title.
		title.setText(String
				.format(getString(R.string.online_search_result_activity_text_view_toursets_for),
						searchTask.getSearchTerm()));
		toursetListView = (ListView) findViewById(R.id.listView_search_results_activity_toursets);
		// Added as a non-selectable header, so list positions are one higher than adapter
		// positions.
		toursetListView.addHeaderView(listHeader, null, false);
		View downloadAllLayout = findViewById(R.id.online_search_checkAll_layout);
		downloadAllLayout.setOnClickListener(this);
		
		downloadAllChecked = (ImageView) findViewById(R.id.online_search_checkAll_checked);
		downloadAllUnchecked = (ImageView) findViewById(R.id.online_search_checkAll_unchecked);
		
		
		
		
		// Starts with an empty list; results arrive later through toursetSearchResultsReceived.
		adapter = new ToursetOnlineSearchResultListAdapter(this,
				new ArrayList<ToursetOnlineSearchResultList>());
		toursetListView.setAdapter(adapter);
		downloadButton = (Button) findViewById(R.id.tourset_search_download_batch_button);
		downloadButton.setOnClickListener(this);

		sdcardButtonChecked = (ImageButton) findViewById(R.id.tourset_search_download_sdcard_checkbox_checked);
		sdcardButtonChecked.setOnClickListener(this);

		sdcardButtonUnchecked = (ImageButton) findViewById(R.id.tourset_search_download_sdcard_checkbox_unchecked);
		sdcardButtonUnchecked.setOnClickListener(this);

		sdcardLayout = (LinearLayout) findViewById(R.id.tourset_search_download_sdcard_layout);

		// Without an SD card the storage choice is hidden from the user.
		if (!FileHelper.isSDCardAvailable(context)) {
			sdcardLayout.setVisibility(View.GONE);
		}

		// The listener is set before start so the task's callbacks have a receiver.
		if (searchTask != null) {
			searchTask.setListener(this);
			searchTask.start();
		}

		// DISABLE RIGHT BUTTON
		super.hideRightButton();

	}

	@Override
	public void onDestroy() {
		if (searchTask != null) {
			searchTask.stop();
		}
		super.onDestroy();
	}
	
	@Override
	public void toursetSearchResultsReceived(
			List<ToursetOnlineSearchResultList> searchResultElements) {
		// Replaces the adapter's data, then notifies the list so it redraws.
		adapter.setToursetOnlineSearchResultLists(searchResultElements);

		adapter.notifyDataSetChanged();

		progressBar.setVisibility(View.GONE);
	}

	@Override
	public void noResultsForToursetSearch() {
		// A new dialog is built for each empty result; the field keeps only the latest one, which
		// buttonPositiveClick compares against.
		searchResultEmptyDialog = BasicDialogFragment.getInstance(
				getString(R.string.search_result_empty_dialog_title),
				getString(R.string.search_result_empty_dialog_message),
				getString(R.string.search_result_empty_dialog_ok));

		searchResultEmptyDialog.setBasicPopupButtonListener(this);

		if (!searchResultEmptyDialog.isVisible()
				&& !searchResultEmptyDialog.isAdded()) {
			searchResultEmptyDialog.show(getSupportFragmentManager(),
					NO_RESULT_DIALOG_FRAGMENT_KEY);

		}

		progressBar.setVisibility(View.GONE);
	}

	@Override
	public void isNeighbourSearch() {
		setTitle(R.string.search_results_neighbour_search);
		TextView tV = (TextView) findViewById(R.id.online_search_results_title);
		tV.setText(R.string.search_results_neighbour_search);

	}

	@Override
	public void buttonPositiveClick(DialogInterface dialog) {
		// The listener is shared by several dialogs; only the empty-result dialog is dismissed
		// here, matched through its underlying Dialog.
		if (searchResultEmptyDialog != null) {
			if (dialog.equals(searchResultEmptyDialog.getDialog())) {
				searchResultEmptyDialog.dismiss();
			}
		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_in_from_left,
				R.anim.slide_out_to_right);
	}

	@Override
	public void onClick(View view) {
		// List cells store a Tourset in a view tag; the tag key tells a cell tap from an
		// info-button tap, and both open the same details. Views without those tags fall through
		// to the id checks below.
		if (view.getTag(R.id.cell_online_search_tourset) != null) {
			openDetailsByTourset((Tourset) view
					.getTag(R.id.cell_online_search_tourset));

		} else if (view.getTag(R.id.cell_search_tourset_info_button) != null) {
			openDetailsByTourset((Tourset) view
					.getTag(R.id.cell_search_tourset_info_button));

		} else if (view.getId() == R.id.tourset_search_download_batch_button) {
			// A download needs at least one selected tourset; with none, a tip dialog says so.
			if (adapter.getSelectedToursets().size() > 0) {
				checkToken();
			} else {
				showErrorDialog(
						getResources().getString(R.string.tip),
						getResources()
								.getString(
										R.string.tourset_online_search_no_tourset_selected));
			}

		} else if (view.getId() == R.id.online_search_checkAll_layout) {
			// Toggles select-all: when every checkable row is selected, all are cleared, otherwise
			// all are selected. With 3 of 5 checkable rows selected, a tap selects all 5 and a
			// second tap clears them.
			if (adapter.getSelectedToursets().size() == adapter
					.getAllCheckable().size()) {
				adapter.uncheckAll();
				downloadAllChecked.setVisibility(View.GONE);
				downloadAllUnchecked.setVisibility(View.VISIBLE);
			} else {
				adapter.checkAll();
				downloadAllChecked.setVisibility(View.VISIBLE);
				downloadAllUnchecked.setVisibility(View.GONE);
			}
			adapter.notifyDataSetChanged();

		} else if (view.getId() == R.id.tourset_search_download_sdcard_checkbox_checked) {
			setSDCardChecked(false);

		} else if (view.getId() == R.id.tourset_search_download_sdcard_checkbox_unchecked) {
			setSDCardChecked(true);
		}

	}

	private void setSDCardChecked(boolean checked) {
		if (checked) {
			sdcardButtonChecked.setVisibility(View.VISIBLE);
			sdcardButtonUnchecked.setVisibility(View.GONE);
		} else {
			sdcardButtonChecked.setVisibility(View.GONE);
			sdcardButtonUnchecked.setVisibility(View.VISIBLE);
		}
	}

	private boolean isSDCardChecked() {
		if (sdcardButtonChecked.getVisibility() == View.VISIBLE) {
			return true;
		} else {
			return false;
		}
	}

	private void showErrorDialog(String title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title).setMessage(message)
				.setNeutralButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Downloaded toursets open directly after the local record is marked as opened and given the
	 * tourset's last-used date; every other download status opens the preview screen. A null
	 * tourset returns to the main screen and clears the activities above it.
	 */
	private void openDetailsByTourset(Tourset tourset) {
		if (tourset != null) {
			Intent intent;
			switch (tourset.getDownloadStatus()) {
			case TOURSET_DOWNLOAD_STATUS_DOWNLOADED:
				LocalToursetDAO localToursetDAO = new LocalToursetDAO();
				// The stored local record supplies the storage location checked below and is the
				// tourset that gets opened.
				Tourset t = localToursetDAO.getBasicToursetById(tourset.getId());
			    localToursetDAO.updateToursetWasOpened(tourset.getId(), true);
			    localToursetDAO.updateToursetLastUsedDate(tourset.getId(), tourset.getLastUsedDate());
			   // A tourset kept on external storage is opened only while the SD card is present;
			   // without it a warning is shown.
			   if (t.getStorageStatus() == Tourset.StorageStatus.EXTERNAL_STORAGE){
			    	if(FileHelper.isSDCardAvailable(context)){
			    		verifyToursetFolderStructureIntegrity(t);
			    	}else{
			    		showErrorDialog(getString(R.string.popup_warning),
								getString(R.string.popup_problem_acessing_tourset_on_memory));
			    	}
			   }else{
				   verifyToursetFolderStructureIntegrity(t);
			   }

				
				break;
			default:

				// jump to details
				intent = new Intent(this, ToursetPreviewActivity.class);
				intent.putExtra(getString(R.string.extra_adac_current_tourset),
						tourset);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_from_right,
						R.anim.slide_out_to_left);
				break;
			}
		} else {
			// No tourset given: go back to the main screen
			Intent intent = new Intent(this, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
	};
	

	/**
	 * Opens the tourset only when its folder structure passes the check. The family flag chooses
	 * the family or the normal home screen and is saved in the preferences under isFamily. A usage
	 * statistic is sent in the background before the screen starts, and a failed check shows a
	 * warning. The editor is applied on both paths but holds a change only on success.
	 */
	private void verifyToursetFolderStructureIntegrity(Tourset tourset) {

		SharedPreferences prefs = getSharedPreferences("PreferencesFile",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();

		if (FileHelper.verifyToursetFolderStructureIntegrity(tourset)) {
			Intent intent;
			// OPEN TOURSET
			if (tourset.getFamily()) {
				intent = new Intent(this, ToursetFamilyHomeActivity.class);
				intent.putExtra(getString(R.string.extra_adac_current_tourset),
						tourset);
				editor.putBoolean("isFamily", true);
			} else {
				intent = new Intent(this, ToursetHomeActivity.class);
				intent.putExtra(getString(R.string.extra_adac_current_tourset),
						tourset);
				editor.putBoolean("isFamily", false);
			}

			new SendToursetUsageStatisticsTask().execute(tourset);
			startActivity(intent);
		} else {
			showErrorDialog(
					getString(R.string.popup_warning),
					getString(R.string.popup_problem_acessing_tourset_on_memory));
		}
		editor.apply();

	}

	/**
	 * Checks the connection first and the login second; the download starts at once only when both
	 * hold. Otherwise the login screen is started for a result, and onActivityResult resumes the
	 * download on RESULT_OK.
	 */
	private void checkToken() {

		if (!ConnectivityHelper.hasInternetConnection(getApplicationContext())) {
			showNoInternetDialog();

		} else if (AccountLibrary.isAuthenticated(context)) {
			startToursetsDownload(adapter.getSelectedToursets());

		} else {
			activityIndicator.dismiss();
			startActivityForResult(
					new Intent(context, LoginActivity.class),
							TOURSET_PREVIEW_ACTIVITY_LOGIN_REQUEST_CODE);

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == TOURSET_PREVIEW_ACTIVITY_LOGIN_REQUEST_CODE) {
			if (resultCode == RESULT_OK) {
				// The selection is read again from the adapter, so it reflects the list at the
				// moment the login returns.
				startToursetsDownload(adapter.getSelectedToursets());
			}
		}
	}

	private void showNoInternetDialog() {
		// Built lazily once and reused; it is shown only when it is not already visible.
		if (noInternetDialogFragment == null) {
			noInternetDialogFragment = BasicDialogFragment.getInstance(
					getString(R.string.popup_warning),
					getString(R.string.popup_no_internet_message),
					getString(R.string.popup_ok));
			noInternetDialogFragment.setBasicPopupButtonListener(this);
		}

		if (!noInternetDialogFragment.isVisible()) {
			noInternetDialogFragment.show(getSupportFragmentManager(),
					NO_INTERNET_DIALOG_FRAGMENT_KEY);
		}
	}

	/**
	 * The storage target is read from the SD card checkbox at download time and applied to every
	 * selected tourset before that tourset is queued.
	 */
	private void startToursetsDownload(ArrayList<Tourset> toursets) {
		Tourset.StorageStatus storageStatus = isSDCardChecked() ? Tourset.StorageStatus.EXTERNAL_STORAGE
				: Tourset.StorageStatus.INTERNAL_STORAGE;

		// Each tourset gets its own client object, set up with its id and started on a new thread.
		for (Tourset tourset : toursets) {
			ToursetManagerV2.getInstance().changeToursetStorageStatus(tourset,
					storageStatus);
			ToursetManagerV2.getInstance().addToursetToDownloadQueue(tourset);

			StatisticsWebServiceClientThread statisticsWebServiceDownloadThread = new StatisticsWebServiceClientThread();
			statisticsWebServiceDownloadThread.setupURLForAction(
					StatisticsWebServiceClientThread.StatisticsAction.DOWNLOAD, tourset.getId());
			new Thread(statisticsWebServiceDownloadThread).start();
		}
		

		// After queueing, the user is sent back to the main screen; FLAG_ACTIVITY_CLEAR_TOP
		// removes activities stacked above an existing main screen.
		Intent intent = new Intent(context, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);

	}
	/**
	 * Sets only the select-all checkbox display and leaves the row selection unchanged.
	 */
	public void setDownloadAllChecked(boolean check){
		if(check){
			downloadAllChecked.setVisibility(View.VISIBLE);
			downloadAllUnchecked.setVisibility(View.GONE);
		}else{
			downloadAllChecked.setVisibility(View.GONE);
			downloadAllUnchecked.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Sends one usage record off the main thread, for the first tourset passed, with its id
	 * converted to a string.
	 */
	private class SendToursetUsageStatisticsTask extends
			AsyncTask<Tourset, Void, Void> {

		@Override
		protected Void doInBackground(Tourset... toursets) {
			ADACStatisticsToursetUsageWebserviceClient
					.sendToursetUsage(toursets[0].getId() + "");
			return null;

		}

	}

}

/*
 * Lists every tourset stored on the device and opens the storage-management screen for the one the
 * user taps. Each time the screen resumes, LoadToursetsTask reads the basic tourset records off
 * the main thread and hands them to updateToursetList, which refills the shared adapter and hides
 * the progress bar. A tap first checks that the tourset can be reached: a tourset on external
 * storage needs an available SD card, and a tourset that passes that check also needs an intact
 * folder structure. If either check fails, a non-cancelable warning dialog appears instead of
 * navigation.
 */
package de.renmeno.tourset.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import de.renmeno.tourset.R;
import de.renmeno.tourset.database.LocalToursetDAO;
import de.renmeno.tourset.fragments.BasicDialogFragment;
import de.renmeno.tourset.interfaces.BasicPopupButtonListener;
import de.renmeno.tourset.list.adapters.ToursetStorageListAdapter;
import de.renmeno.tourset.models.Tourset;
import de.renmeno.tourset.utils.ADACToursetsApplication;
import de.renmeno.tourset.utils.ActivityIndicator;
import de.renmeno.tourset.utils.FileHelper;

import java.util.ArrayList;
import java.util.List;

public class ToursetStorageListActivity extends ADACActivity implements AdapterView.OnItemClickListener, BasicPopupButtonListener {

    /**
     * Starts empty in onCreate and is refilled by updateToursetList; onItemClick reads items from
     * it by position, so list rows map directly to its entries.
     */
    private ToursetStorageListAdapter toursetListAdapter;
    private ActivityIndicator activityIndicator;
    private ProgressBar progressBar;
    private RelativeLayout bottomBar;
    /**
     * Tag under which the error dialog is added to the support fragment manager.
     */
    private final String TOURSET_MANAGER_ERROR_DIALOG_TAG = "ToursetStorageListActivityToursetManagerErrorDialogTag";
    /**
     * Last error dialog shown; kept so showToursetManageErrorDialog can skip opening a second one
     * while this one is still visible.
     */
    private BasicDialogFragment toursetManagerErrorDialogFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        setTitle(R.string.activity_storage_management_title);

        ListView toursetListView = (ListView) findViewById(R.id.listView_search_results_activity_toursets);

        bottomBar  = (RelativeLayout)findViewById(R.id.tourset_bottom_bar_layout);

        bottomBar.setVisibility(View.GONE);

        this.toursetListAdapter = new ToursetStorageListAdapter(this, new ArrayList<Tourset>());
        toursetListView.setAdapter(this.toursetListAdapter);
        toursetListView.setOnItemClickListener(this);

        this.activityIndicator = new ActivityIndicator(this);
        this.progressBar = (ProgressBar) findViewById(R.id.activity_search_result_progress);
        // The spinner stays visible until the first background load completes and
        // updateToursetList hides it.
        this.progressBar.setVisibility(View.VISIBLE);

        super.hideRightButton();
    }

    /**
     * Reloads on every resume, not only on create, so the list reflects the current storage state
     * whenever the screen comes back into view.
     */
    @Override
    protected void onResume() {
        super.onResume();
        (new LoadToursetsTask()).execute();
    }

    /**
     * Runs on the main thread from onPostExecute; clearing before adding keeps repeated resumes
     * from duplicating rows.
     */
    private void updateToursetList(final List<Tourset> toursets) {
        this.toursetListAdapter.clear();
        progressBar.setVisibility(View.GONE);
        // Bulk addAll is used only above API level 10 (GINGERBREAD_MR1); on those older versions
        // items are added one at a time instead.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            this.toursetListAdapter.addAll(toursets);
        } else {
            for(Tourset toursetCa:toursets){
                this.toursetListAdapter.add(toursetCa);
            }
        }
        this.toursetListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Tourset clickedTourset = this.toursetListAdapter.getItem(position);

        // The SD-card check runs first, so an external tourset on a missing card never reaches the
        // folder-integrity check.
        if (Tourset.StorageStatus.EXTERNAL_STORAGE == clickedTourset.getStorageStatus() && !FileHelper.isSDCardAvailable(ADACToursetsApplication.getAppContext())) {
            showToursetManageErrorDialog(getString(R.string.popup_warning),
                    getString(R.string.popup_no_external_storage_available),
                    getString(R.string.popup_ok));
        } else if (!FileHelper.verifyToursetFolderStructureIntegrity(clickedTourset)) {
            showToursetManageErrorDialog(getString(R.string.popup_warning),
                    getString(R.string.popup_problem_acessing_tourset_on_memory),
                    getString(R.string.popup_ok));
        }
        else {
            Intent manageClickedTourset = new Intent(this, StorageManagementActivity.class);
            // The whole tourset is passed under the literal key "Tourset", not under the
            // string-resource key that the other screens use.
            manageClickedTourset.putExtra("Tourset",clickedTourset);
            startActivity(manageClickedTourset);
        }
    }

    private class LoadToursetsTask extends AsyncTask<Void, Void, List<Tourset>> {

        @Override
        protected List<Tourset> doInBackground(Void... params) {
            LocalToursetDAO localToursetDAO = new LocalToursetDAO();
            return localToursetDAO.getAllBasicToursets();
        }

        @Override
        protected void onPostExecute(List<Tourset> localToursets) {
            updateToursetList(localToursets);
        }
    }

    private void showToursetManageErrorDialog(String shortTitle, String message, String buttonText) {
        // A new dialog is built only if none exists or the previous one is no longer visible, so
        // quick repeated taps do not stack dialogs.
        if (this.toursetManagerErrorDialogFragment == null || !this.toursetManagerErrorDialogFragment.isVisible()) {
            this.toursetManagerErrorDialogFragment = BasicDialogFragment.getInstance(shortTitle, message, buttonText);
            this.toursetManagerErrorDialogFragment.setBasicPopupButtonListener(this);
            // Not cancelable, so the dialog closes only through its button.
            this.toursetManagerErrorDialogFragment.setCancelable(false);
            this.toursetManagerErrorDialogFragment.show(getSupportFragmentManager(), TOURSET_MANAGER_ERROR_DIALOG_TAG);
        }
    }

    /**
     * The dialog only informs the user; pressing its button needs no follow-up.
     */
    @Override
    public void buttonPositiveClick(DialogInterface dialogInterface) {
        // nothing to do
    }
}

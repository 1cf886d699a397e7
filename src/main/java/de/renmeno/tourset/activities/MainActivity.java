/*
 * Shows the user's downloaded toursets in a grid or list, and opens, deletes, reorders, updates
 * and pauses or resumes their downloads. Locally stored toursets arrive as an EventBus event; that
 * handler fills the tourset manager, restores the saved order and builds the adapter. Until then
 * mAdapter is null, which is why many methods check it first. Download progress and errors come
 * back through the ToursetManagerListener callbacks. Dialogs report their buttons to one shared
 * listener, which tells them apart by comparing dialog instances. Display mode, alphabetical-order
 * flag and the family flag are kept in preferences between sessions.
 */
package de.renmeno.tourset.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.adjust.sdk.Adjust;

import de.renmeno.accountlibrary.AccountLibrary;
import de.renmeno.tourset.R;
import de.renmeno.tourset.asynctasks.LoadLocalToursetsTask;
import de.renmeno.tourset.database.LocalToursetDAO;
import de.renmeno.tourset.enums.ToursetManagerError;
import de.renmeno.tourset.enums.WebServiceResult;
import de.renmeno.tourset.fragments.BasicDialogFragment;
import de.renmeno.tourset.fragments.SurveyDialogFragment;
import de.renmeno.tourset.fragments.ToursetRecentGridFragment;
import de.renmeno.tourset.interfaces.BasicPopupTwoButtonListener;
import de.renmeno.tourset.interfaces.CallbackItemTouch;
import de.renmeno.tourset.interfaces.ToursetManagerListener;
import de.renmeno.tourset.list.adapters.ToursetRecyclerViewAdapter;
import de.renmeno.tourset.models.Tourset;
import de.renmeno.tourset.utils.ADACToursetsApplication;
import de.renmeno.tourset.utils.ActivityIndicator;
import de.renmeno.tourset.utils.ApplicationBackground;
import de.renmeno.tourset.utils.ConnectivityHelper;
import de.renmeno.tourset.utils.DatabaseHelperManager;
import de.renmeno.tourset.utils.FileHelper;
import de.renmeno.tourset.utils.GridAutofitLayoutManager;
import de.renmeno.tourset.utils.ItemClickSupport;
import de.renmeno.tourset.utils.ItemOffsetDecoration;
import de.renmeno.tourset.utils.ItemTouchHelperCallback;
import de.renmeno.tourset.utils.PreferencesHandler;
import de.renmeno.tourset.utils.RateAppPopupHelper;
import de.renmeno.tourset.utils.RecentToursetHelper;
import de.renmeno.tourset.utils.ThemeManager;
import de.renmeno.tourset.utils.ToursetManagerV2;
import de.renmeno.tourset.webservices.ADACStatisticsToursetUsageWebserviceClient;
import de.renmeno.tourset.webservices.PendingStatisticsVisitor;
import de.renmeno.tourset.webservices.StatisticsWebServiceClientThread;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Main list screen. The tourset manager is bound to this activity in steps: bus registration in
 * onCreate/onDestroy, listener and EventBus subscription in onStart/onStop, attach/detach in
 * onResume/onPause.
 */
public class MainActivity extends UpdateProccessEventsHandlerActivity implements View.OnClickListener, ToursetManagerListener, BasicPopupTwoButtonListener, CallbackItemTouch, ThemeManager.ThemeChangeListener, DialogInterface.OnDismissListener{

    private static final int PERM_DELTOURSET_REQUCODE_READ_EXTERNAL_STORAGE 	 = 101;
    private static final int PERM_DELTOURSET_REQUCODE_WRITE_EXTERNAL_STORAGE	 = 102;

    private static final int PERM_VERIFY_STORAGE_REQUCODE_READ_EXTERNAL_STORAGE  = 201;
    private static final int PERM_VERIFY_STORAGE_REQUCODE_WRITE_EXTERNAL_STORAGE = 202;

	/**
	 * Request code for the login screen started by tryDoUpdate; onActivityResult resumes the
	 * update only when this code comes back with RESULT_OK.
	 */
	private final int MAIN_ACTIVITY_LOGIN_REQUEST_CODE 									 = 1;
	private final String TAG = MainActivity.class.getSimpleName();
	private final String TOURSET_MANAGER_ERROR_DIALOG_TAG 							     = "MainActivityToursetManagerErrorDialogTag";
	private final String TOURSET_UPDATE_DIALOG_TAG 									     = "MainActivityToursetUpdateDialogTag";
	private final String TOURSET_UPDATE_VECTOR_MAPS_DIALOG_TAG						     = "MainActivityToursetUpdateVectorMapsDialogTag";
	private final String SURVEY_TIMESTAMP_TAG = "surveyTimestamp";
	public static final String SURVEY_REMINDER_TAG = "surveyReminderTag";
    /**
     * Message of the last error dialog shown, appended to the feedback mail body when the user
     * presses the feedback button.
     */
    private String popupMessage 														= "";
    private ImageView backgroundImageView;
    private ToursetRecyclerViewAdapter mAdapter;
    private ImageButton showShelfButton, showListButton, editButton, infoButton;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    private GridAutofitLayoutManager mGridLayoutManager;
    private ToursetManagerV2 toursetManager;
    /**
     * Dialog fragments are told apart in buttonPositiveClick and buttonNegativeClick by comparing
     * each one's dialog with the dialog passed in.
     */
    private BasicDialogFragment updateDialogFragment, updateVectorMapsDialogFragment, mUpdateDialogFragment,toursetManagerErrorDialogFragment;
    /**
     * True while the list is in edit mode. In that mode a tap asks to delete instead of opening,
     * drag reorders, and progress updates are not drawn.
     */
    private boolean isEditing = false;
    /**
     * Tourset opened from the list, shared statically. It is reset to null in onCreate and
     * onResume. While it is null, AuthenticationSuccessful updates every tourset with pending
     * updates instead of just this one.
     */
    public static Tourset currentBasicTourset;
    /**
     * Tourset of the last tapped row, kept so the delete confirmation's button handler can reach
     * it after the click callback returns.
     */
    private Tourset clickedTourset;
    private ItemOffsetDecoration mItemOffset;
    private ApplicationBackground applicationBackground;
    private LoadLocalToursetsTask loadToursetTask;
    private FragmentManager fragmentManager;
    private RelativeLayout tabbar, sortByNameButton, addToursetButton;
    private ToursetRecentGridFragment toursetRecentGridFragment;
    private SurveyDialogFragment mSurveyDialogFragment;
    /**
     * Together with shouldDisplayUpdate, this defers the update-all dialog while a survey or rate
     * popup is on screen; onDismiss and onRatePopupDismissed show it later.
     */
    private boolean surveyIsRunning = false;
    private ThemeManager themeManager;
    private boolean reloadTheme;
    private FragmentTransaction fragmentTransaction;
    private Context context;
    private ActivityIndicator activityIndicator;
    /**
     * Set when the update-all dialog had to be held back, cleared once it is actually shown.
     */
    private boolean shouldDisplayUpdate;
    private Button infoButtonExtension;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Inflates the layout, wires listeners and starts the first load of local toursets. The
        // list itself is only built later, when the loaded toursets arrive in onEventMainThread.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ADACToursetsApplication.setCurrentActivity(this);

        themeManager = ThemeManager.getThemeManagerSharedInstance(getApplicationContext());
        themeManager.addThemeChangeListener(this);

        if(themeManager.getIsDarkTheme()){
            setTheme(R.style.CustomTheme_Dark);
        }else{
            setTheme(R.style.CustomTheme_Light);
        }

        // setStatusBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setStatusBarColor(ContextCompat.getColor(this, R.color.adac_dark_yellow));
        }

        // Cleared so that no tourset counts as opened when the screen starts;
        // AuthenticationSuccessful then treats an update as update-all.
        currentBasicTourset = null;
        context = this;
        applicationBackground = ApplicationBackground.getSharedInstance(context);
        activityIndicator = new ActivityIndicator(context,73);
        // Views must exist before the layout managers and click listeners attach to mRecyclerView,
        // so this order matters.
        initializeLayout();
        initializeLayoutManagers();
        setRecyclerViewClickListeners();
        toursetManager = ToursetManagerV2.getInstance();
        toursetManager.registerBus();
        setFragments();

        // log the hashes of the signing keys
        try {
            // Computes a SHA digest of each signing certificate of the package and writes it
            // Base64-encoded to the debug log. A missing package or algorithm silently skips the
            // logging.
            PackageInfo info = getPackageManager().getPackageInfo(
                    "de.renmeno.tourset",
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d(">>> KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {
        } catch (NoSuchAlgorithmException e) {
        }

        // Loads the toursets stored on the device in the background; the result is expected back
        // as the ArrayList event handled in onEventMainThread.
        loadToursetTask = new LoadLocalToursetsTask();
        loadToursetTask.execute();

        // Runs the pending-statistics work on its own thread so the UI thread is not blocked.
        Thread pendingVisitations = new Thread(new PendingStatisticsVisitor());
        pendingVisitations.start();
    }

    @Override
    protected void onResume() {
        // Reloads the local toursets on every resume so that changes made on other screens show
        // up. A new task is started only if the previous one is not still running, so two loads
        // never overlap.
        Adjust.onResume();
        currentBasicTourset = null;
        toursetManager.listenerAttached();

        if(loadToursetTask.getStatus() != AsyncTask.Status.RUNNING){ // if not running yet
            loadToursetTask = new LoadLocalToursetsTask();
            loadToursetTask.execute();
        }

        super.onResume();

        if(reloadTheme){
            reloadTheme = false;
        }

        // The shared background image may have changed while another screen was in front, so it is
        // reapplied and the view redrawn.
        backgroundImageView.setImageBitmap(applicationBackground.getBackgroundImage());
        backgroundImageView.invalidate();

        if(currentBasicTourset != null){
            currentBasicTourset.setFamily(false);
        }

        // Stores isFamily as false in the shared preferences file;
        // verifyToursetFolderStructureIntegrity sets it again when a tourset is opened.
        SharedPreferences settings = getSharedPreferences("PreferencesFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("isFamily", false);
        editor.apply();
    }
    
    @Override
    protected void onPause() {
        // Detaching the listener stops progress and error callbacks from reaching this activity
        // while it is not in the foreground.
        super.onPause();
        Adjust.onPause();
        if (toursetManager != null) {
            toursetManager.listenerDetached();
        }
    }

    @Override
    protected void onStart() {

        // The isRegistered check keeps a repeated onStart from registering twice, which EventBus
        // rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (toursetManager != null) {
            // Re-attaches this activity as the manager's listener on every start, since the
            // manager is a shared instance.
            toursetManager.setToursetManagerListener(this);
        }

        super.onStart();
    }
    
    @Override
    protected void onStop() {
    	
    	// Unsubscribes from EventBus so events posted while the activity is stopped are not
    	// delivered to it.
    	if (EventBus.getDefault().isRegistered(this)) {
    		EventBus.getDefault().unregister(this);
    	}
    	
    	super.onStop();
    }
    
    @Override
    protected void onDestroy() {
        // cancel(false) lets a running load finish its background work without interrupting it;
        // only its completion is marked as cancelled.
        if(loadToursetTask != null && loadToursetTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadToursetTask.cancel(false);
        }

        if (toursetManager != null) {
            toursetManager.unregisterBus();
        }

        if (themeManager != null) {
            themeManager.removeThemeChangeListener(this);
        }

    	super.onDestroy();
    }
    
    @Override
    public void finish() {
    	
    	// The download and database cleanups run only when finish() is called, not when the
    	// system destroys the activity by itself.
    	themeManager.removeThemeChangeListener(this);
    	toursetManager.stopDownload();
    	DatabaseHelperManager.closeAllToursetDatabaseConnections();
        super.finish();
    }
    
    /**
     * Looks up the views and routes all button clicks to onClick. Edit mode starts off, so the
     * edit button starts unselected.
     */
    private void initializeLayout() {
        backgroundImageView = (ImageView) findViewById(R.id.main_activity_background_imageView);
        showListButton = (ImageButton) findViewById(R.id.main_activity_show_list_button);
        showListButton.setOnClickListener(this);
        showShelfButton = (ImageButton) findViewById(R.id.main_activity_show_shelf_button);
        showShelfButton.setOnClickListener(this);
        infoButton = (ImageButton) findViewById(R.id.main_activity_info_button);
        infoButton.setOnClickListener(this);
        
        editButton = (ImageButton) findViewById(R.id.main_activity_edit_button);
        editButton.setOnClickListener(this);
        editButton.setSelected(false);
        
        addToursetButton = (RelativeLayout) findViewById(R.id.activity_main_add_tourset_container);
        addToursetButton.setOnClickListener(this);
        sortByNameButton = (RelativeLayout) findViewById(R.id.activity_main_sort_by_name_container);
        sortByNameButton.setOnClickListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.main_activity_recycler_view);
        mRecyclerView.setNestedScrollingEnabled(false);
        // The height is set explicitly by setRecyclerViewHeight so that every item fits. Nested
        // scrolling is off and the size is declared fixed to match that.
        mRecyclerView.setHasFixedSize(true);

        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        tabbar = (RelativeLayout) findViewById(R.id.main_activity_tabbar);

    }

    private void initializeLayoutManagers() {

        // Grid columns are derived from the configured item width, so the column count follows the
        // screen width.
        mGridLayoutManager = new GridAutofitLayoutManager(this, (int)getResources().getDimension(R.dimen.tourset_grid_item_width),1,false);
        
        mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    }

    private void setFragments() {
        fragmentManager = getSupportFragmentManager();
        toursetRecentGridFragment = (ToursetRecentGridFragment) fragmentManager.findFragmentById(R.id.fragment_main_activity_tourset_recent);
    }

    /**
     * Short tap opens or acts on a tourset, or asks to delete it in edit mode. Long tap enters
     * edit mode. The ItemTouchHelper handles drag reordering and reports moves to itemTouchOnMove.
     */
    public void setRecyclerViewClickListeners() {

        // Handle Short Tap
        ItemClickSupport.addTo(mRecyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, final int position, View v) {

                // Ignores taps that resolve to no adapter position (-1), which would otherwise
                // index the list out of range.
                if (position > -1) {

                    // alert for tourset deletion
                    clickedTourset = toursetManager.getToursetsList().get(position);

                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle(getResources().getString(R.string.main_activity_dialog_delete_tourset_title));
                    builder.setMessage(String.format(getResources().getString(R.string.main_activity_dialog_delete_tourset_message),
                            clickedTourset.getName()));
                    builder.setPositiveButton(R.string.main_activity_dialog_delete_tourset, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // check if tourset is storage on external and sd card is still available
                        	if ((clickedTourset.getStorageStatus() == Tourset.StorageStatus.EXTERNAL_STORAGE)
                        			&& (!FileHelper.isSDCardAvailable(context))) {
                        		
                        		dialog.dismiss();
                        	} else { // delete tourset
                        		deleteTourset(clickedTourset);
                        		dialog.dismiss();
                        	}
                        }
                    });
                    builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });

                    // The delete dialog is built on every tap but shown only in edit mode;
                    // otherwise the tap goes to onToursetClick.
                    if (!isEditing) {
                        onToursetClick(clickedTourset);
                    } else {
                        builder.show();
                    }
                }
            }
        });

        // Handle Long Tap
        ItemClickSupport.addTo(mRecyclerView).setOnItemLongClickListener(new ItemClickSupport.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClicked(RecyclerView recyclerView, int position, View v) {

                // Long tap enters edit mode with a 500 ms vibration and consumes the event. When
                // already editing it returns false and leaves the long press unhandled.
                if (!isEditing) {
                    // Vibrate for 500 milliseconds
                    Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(500);

                    showHideEditMode();

                    return true;
                } else {
                    return false;
                }
            }
        });

        // Drag and drop reorders items; the callback reports moves back through itemTouchOnMove.
        ItemTouchHelper.Callback callback = new ItemTouchHelperCallback(this);
        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(mRecyclerView);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        // Redraws the progress indicator for the new configuration if it was visible when the
        // configuration changed.
        if (activityIndicator!= null && activityIndicator.isShowing()) {

            activityIndicator.redisplay();
        }

        super.onConfigurationChanged(newConfig);

    }

    @Override
    public void onClick(View v) {
        // Every button registered in initializeLayout is dispatched here by view id; any other id
        // does nothing.
        switch (v.getId()) {
            case (R.id.main_activity_edit_button):
                showHideEditMode();
                break;
            case (R.id.main_activity_info_button):
                startActivity(new Intent(this, InformationActivity.class));
                break;
            case (R.id.main_activity_show_list_button):
                setListMode();
                break;
            case (R.id.main_activity_show_shelf_button):
                setGridMode();
                break;
            case (R.id.activity_main_add_tourset_container):
                onAddNewToursetClick();
                break;
            case (R.id.activity_main_sort_by_name_container):
                sortAlphabetically();
                break;
        }
    }

    /**
     * Full refresh plus height recalculation, since the number of items may have changed.
     */
    private void refreshToursetList() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
            setRecyclerViewHeight(getCurrentDisplayMode());
        }
    }

    /**
     * Called by the tourset manager when its list changed; refreshes both the main list and the
     * recent-toursets fragment.
     */
    @Override
    public void downloadToursetListUpdated(){
        refreshToursetList();
        toursetRecentGridFragment.refreshContents();
    }

    @Override
    public void toursetProgressUpdated(Integer index, Tourset tourset) {
        // Replaces the row at index with the updated tourset and redraws only that row. Updates
        // are skipped while editing so progress does not rebind rows during a drag.
        if (mAdapter != null && (! isEditing)) {
            mAdapter.setItem(index, tourset);
            mAdapter.notifyItemChanged(index);
        }
    }

    /**
     * Deletes the tourset, removes it from the recent list and saves the remaining order. A DELETE
     * statistics call is then sent on its own thread so the UI is not blocked.
     */
    private void deleteTourset(Tourset tourset){

        // DELETE tourset
    	toursetManager.deleteTourset(tourset);
        RecentToursetHelper.removeTourset(context, tourset);

        // set order
        toursetManager.persistCurrentOrder(this);

        StatisticsWebServiceClientThread statisticsWebServiceClientThread = new StatisticsWebServiceClientThread();
        statisticsWebServiceClientThread.setupURLForAction(StatisticsWebServiceClientThread.StatisticsAction.DELETE, tourset.getId());
        new Thread(statisticsWebServiceClientThread).start();

    }

    /**
     * Remembers the A–Z choice so the next load sorts again instead of restoring a manual order.
     * The sorted list is saved as the current order and pushed to the adapter.
     */
    private void sortAlphabetically() {
        PreferencesHandler.getInstance().setMainActivityOrderAZ(true);
        toursetManager.sort(new Tourset.OrderAZ());
        toursetManager.persistCurrentOrder(this);
        mAdapter.setDataset(toursetManager.getToursetsList());
        mAdapter.notifyDataSetChanged();
        setRecyclerViewHeight(getCurrentDisplayMode());
    }

    /**
     * Toggles edit mode in the adapter and swaps the bottom bar: the checkmark icon with the sort
     * button, or the edit icon with the add button.
     */
    private void showHideEditMode() {
        if (mAdapter == null) {
            return;
        }
        isEditing = !isEditing;
        mAdapter.notifyEditingMode(isEditing);
        if (isEditing) {
            editButton.setImageResource(R.drawable.light_theme_bottom_bar_icon_ok);
            editButton.setSelected(true);
            addToursetButton.setVisibility(View.INVISIBLE);
            sortByNameButton.setVisibility(View.VISIBLE);
        } else {
            editButton.setImageResource(R.drawable.edit_icon);
            editButton.setSelected(false);
            addToursetButton.setVisibility(View.VISIBLE);
            sortByNameButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Sets the adapter's static layout identifier to 1 before reattaching the adapter, so it is
     * bound again under the grid layout. Saves grid as the current mode.
     */
    private void setGridMode() {
        ToursetRecyclerViewAdapter.setLayoutIdentifier(1);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        setRecyclerViewHeight(DisplayMode.DISPLAY_MODE_GRID);
        showShelfButton.setVisibility(View.GONE);
        showListButton.setVisibility(View.VISIBLE);
        showShelfButton.setEnabled(false);
        showListButton.setEnabled(true);
        setCurrentDisplayMode(DisplayMode.DISPLAY_MODE_GRID);
    }

    /**
     * Sizes the list to fit all items plus the tab bar. List rows are 55 dp each. Grid rows hold
     * two items at 224 dp per row, with a partial row counted as full. For example, 5 items in
     * grid mode give 3 rows, 672 dp; at density 2 that is 1344 px, plus the tab bar height in
     * pixels.
     */
    private void setRecyclerViewHeight(DisplayMode toDisplayMode) {

        if (mAdapter != null) {

            int heightMultiplier;
            int heightModifier;

            if (toDisplayMode.equals(DisplayMode.DISPLAY_MODE_LIST)) {

                heightMultiplier = 55;
                heightModifier = mAdapter.getItemCount() * heightMultiplier;

            } else {

                heightMultiplier = 224;
                int rowNumber;

                // Rounds the row count up: 4 items give 2 rows, 5 items give 3.
                if (mAdapter.getItemCount() % 2 == 0) {

                    rowNumber = mAdapter.getItemCount() / 2;

                } else {

                    rowNumber = (mAdapter.getItemCount() / 2) + 1;
                }

                heightModifier = rowNumber * heightMultiplier;

            }

            ViewGroup.LayoutParams params = mRecyclerView.getLayoutParams();

            // The dp total is converted to pixels for the current display; the tab bar dimension
            // is already in pixels and is added after conversion.
            float heightValue = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightModifier, getResources().getDisplayMetrics());
            int heightInt = (int)heightValue + (int)getResources().getDimension(R.dimen.main_activity_tabbar_height);

            params.height = heightInt;
            mRecyclerView.setLayoutParams(params);
        }
    }

    @Override
    public void onBackPressed() {

        // With fragments on the back stack, the stored display mode is flipped and the toggle
        // buttons' enabled states swapped before the back press is handled.
        if (fragmentManager.getBackStackEntryCount() > 0) {

            if (getCurrentDisplayMode() == DisplayMode.DISPLAY_MODE_LIST) {
            	showShelfButton.setEnabled(false);
            	showListButton.setEnabled(true);
                setCurrentDisplayMode(DisplayMode.DISPLAY_MODE_GRID);

            } else {
            	showShelfButton.setEnabled(true);
            	showListButton.setEnabled(false);
                setCurrentDisplayMode(DisplayMode.DISPLAY_MODE_LIST);

            }
        }

        // Back first leaves edit mode; only outside edit mode does it perform the default back
        // action.
        if (isEditing) {
            showHideEditMode();
        } else {
            super.onBackPressed();
        }
    }

    private void setListMode() {
        // Mirror of setGridMode with identifier 0 and the linear layout manager; stores list as
        // the current mode.
        ToursetRecyclerViewAdapter.setLayoutIdentifier(0);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        setRecyclerViewHeight(DisplayMode.DISPLAY_MODE_LIST);


        showShelfButton.setVisibility(View.VISIBLE);
        showListButton.setVisibility(View.GONE);
        showShelfButton.setEnabled(true);
        showListButton.setEnabled(false);
        setCurrentDisplayMode(DisplayMode.DISPLAY_MODE_LIST);
    }

    @Override
    public void itemTouchOnMove(int oldPosition, int
            newPosition) {

        // A manual drag clears the A–Z flag, so the next load restores this saved order instead of
        // sorting. The manager's list is reordered and saved, then the adapter is given the list
        // and told only about this one move.
        PreferencesHandler.getInstance().setMainActivityOrderAZ(false);
        toursetManager.drag(oldPosition, newPosition);
        toursetManager.persistCurrentOrder(this);
        mAdapter.setDataset(toursetManager.getToursetsList());
        mAdapter.notifyItemMoved(oldPosition, newPosition);
        setRecyclerViewHeight(getCurrentDisplayMode());
    }

    private DisplayMode getCurrentDisplayMode() {

        // Mode is kept in this activity's private preferences as isShelfDisplayMode. When nothing
        // is stored yet, the default true means grid.
        SharedPreferences settings = getPreferences(0);
        boolean storedDisplayMode = settings.getBoolean("isShelfDisplayMode", true);
        if (storedDisplayMode) {
            return DisplayMode.DISPLAY_MODE_GRID;
        } else {
            return DisplayMode.DISPLAY_MODE_LIST;
        }

    }

    private void setCurrentDisplayMode(DisplayMode displayMode) {

        SharedPreferences settings = getPreferences(0);
        SharedPreferences.Editor editor = settings.edit();

        if (displayMode == DisplayMode.DISPLAY_MODE_LIST) {
            editor.putBoolean("isShelfDisplayMode", false);
        } else {
            editor.putBoolean("isShelfDisplayMode", true);
        }
        // commit writes synchronously, so an immediate getCurrentDisplayMode sees the new value.
        editor.commit();
    }

    private enum DisplayMode {
        DISPLAY_MODE_GRID,
        DISPLAY_MODE_LIST
    }
    
    public void onAddNewToursetClick() {
        startActivity(new Intent(this, SearchActivity.class));
    }

    /**
     * What a tap does depends on download state: a downloaded tourset is opened, a stopped
     * download resumes, a queued or running download pauses. Any other state only shows a toast.
     */
    public void onToursetClick(Tourset tourset) {

        switch (tourset.getDownloadStatus()) {
            case TOURSET_DOWNLOAD_STATUS_DOWNLOADED: {
                // Takes the manager's own instance by id rather than the tapped object, so the
                // date and opened flag are set on the list entry itself.
                currentBasicTourset = toursetManager.getToursetsList().get(toursetManager.getIndexById(tourset.getId()));
                currentBasicTourset.setLastUsedDate(new Date());
                currentBasicTourset.setWasOpened(true);
                verifyStorageLocationAndRedirectToToursetHomeActivity();
            }
            break;
            case TOURSET_DOWNLOAD_STATUS_STOPPED:
            	toursetManager.resumeDownload(tourset);            	
            	break;
            case TOURSET_DOWNLOAD_STATUS_IN_QUEUE:
            case TOURSET_DOWNLOAD_STATUS_DOWNLOADING:
            	toursetManager.pauseDownload(tourset);            	
            	break;
            default:
                Toast.makeText(context, "Tourset not yet downloaded", Toast.LENGTH_LONG).show();
                break;
        }
    }

    @Override
    public void onThemeChange() {
        // Only sets a flag; onResume clears it.
        reloadTheme = true;
    }
    
    /**
     * Positive answer in the update-all dialog starts tryDoUpdate. The negative answer does
     * nothing.
     */
    private BasicPopupTwoButtonListener mUpdateAllListener = new BasicPopupTwoButtonListener() {

        @Override
        public void buttonPositiveClick(DialogInterface dialog) {
            tryDoUpdate();
        }

        @Override
        public void buttonNegativeClick(DialogInterface dialog) {
        }
    };

    /**
     * Builds the update-all dialog once and reuses it. While a survey or rate popup is up, it only
     * sets shouldDisplayUpdate so a later dismissal can show it. The tag lookup keeps a second
     * copy from being added when one is already showing.
     */
    private void showUpdateAllDialog(){

        if (mUpdateDialogFragment == null) {
            mUpdateDialogFragment = BasicDialogFragment.getInstance(getString(R.string.dialog_update_all_title), getString(R.string.dialog_update_all_text),
                    getString(R.string.yes), getString(R.string.no));
            mUpdateDialogFragment.setBasicPopupButtonListener(mUpdateAllListener);
            mUpdateDialogFragment.setCancelable(false);

        }

        if (surveyIsRunning || RateAppPopupHelper.isRatePopupVisible()) {
            shouldDisplayUpdate = true;
        }
        else
        {
            if (getSupportFragmentManager().findFragmentByTag("dialog_update") == null)
            {
                mUpdateDialogFragment.show(getSupportFragmentManager(), "dialog_update");
                shouldDisplayUpdate = false;

            }
        }
    }


    @Override
    public void toursetUpdatesAvailable(int size) {

        // Two or more pending updates bring up the update-all dialog. A single update only
        // refreshes the lists, which show its update state.
        if (size > 0){

            if(size > 1)
                showUpdateAllDialog();

            refreshToursetList();
            toursetRecentGridFragment.refreshContents();
        }
    }
    
    

    private void tryDoUpdate() {
        // Updating needs a connection and a logged-in account. Without a connection an error
        // dialog appears. Without login the login screen opens, and a successful result comes back
        // in onActivityResult. Otherwise the update starts right away.
        if (!ConnectivityHelper.hasInternetConnection(getApplicationContext())) {
        
        	showToursetManageErrorDialog(getString(R.string.popup_warning), 
        					getString(R.string.popup_no_internet_message), 
        					getString(R.string.popup_ok),false);
        
        } else if (!AccountLibrary.isAuthenticated(context)) {
        
        	activityIndicator.dismiss();
        	startActivityForResult(new Intent(context, LoginActivity.class), MAIN_ACTIVITY_LOGIN_REQUEST_CODE);
        } else {
        	
            AuthenticationSuccessful();
        }
    	
        
    }
        
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == MAIN_ACTIVITY_LOGIN_REQUEST_CODE) && (resultCode == Activity.RESULT_OK)) {
            AuthenticationSuccessful();
        }

    }

    private void AuthenticationSuccessful() {
        // With no tourset opened, every tourset in the manager's update list is updated. Otherwise
        // only the opened one is. Each update sends an UPDATE statistics call on its own thread.
        if(currentBasicTourset == null) {
            List<Tourset> toursetsToUpdate = toursetManager.getToursetsToUpdateList();
            for (Tourset tourset : toursetsToUpdate) {
                toursetManager.updateTourset(tourset);

                StatisticsWebServiceClientThread statisticsWebServiceClientThread = new StatisticsWebServiceClientThread();
                statisticsWebServiceClientThread.setupURLForAction(StatisticsWebServiceClientThread.StatisticsAction.UPDATE, tourset.getId());
                new Thread(statisticsWebServiceClientThread).start();
            }
        } else {
            toursetManager.updateTourset(currentBasicTourset);

            StatisticsWebServiceClientThread statisticsWebServiceClientThread = new StatisticsWebServiceClientThread();
            statisticsWebServiceClientThread.setupURLForAction(StatisticsWebServiceClientThread.StatisticsAction.UPDATE, currentBasicTourset.getId());
            new Thread(statisticsWebServiceClientThread).start();
        }
    }
    
    private void showToursetManageErrorDialog(String title, String message, String dismissButtonLabel, boolean showFeedbackButton) {
        // Only one error dialog is shown at a time; while one is attached, later errors are
        // dropped and popupMessage keeps the first message.
        if (toursetManagerErrorDialogFragment == null || ! toursetManagerErrorDialogFragment.isAdded()) {
            // kept for the feedback mail
            popupMessage = message;
            // The feedback variant adds a second button, which reaches buttonNegativeClick and
            // composes a feedback mail.
            if (showFeedbackButton) {
                toursetManagerErrorDialogFragment = BasicDialogFragment.getInstance(title, message, dismissButtonLabel, getResources().getString(R.string.feedback));

            } else {
                toursetManagerErrorDialogFragment = BasicDialogFragment.getInstance(title, message, dismissButtonLabel);
            }
            toursetManagerErrorDialogFragment.setBasicPopupButtonListener(this);
            toursetManagerErrorDialogFragment.setCancelable(false);
            toursetManagerErrorDialogFragment.show(getSupportFragmentManager(), TOURSET_MANAGER_ERROR_DIALOG_TAG);
            
	    }
	}
    
    @Override
    public void toursetManagerError(Tourset tourset, ToursetManagerError error, WebServiceResult result) {    

        // Without a connection, a generic no-internet tip replaces whatever error was reported.
        if (!ConnectivityHelper.hasInternetConnection(this)) {

            showToursetManageErrorDialog(getString(R.string.tip),
                    getString(R.string.search_screen_activity_no_internet_dilog_message),
                    getString(R.string.warning_dialog_tourset_failed_to_download_ok), false);
            return;
        }
    	
    	boolean showFeedbackButton = false;
    	
    	// Fallbacks keep the message formatting working when the tourset, its name or the web
    	// result is null.
    	String tousetName = "Tourset";
    	if ((tourset != null) && (tourset.getName() != null)) {
    		tousetName = tourset.getName();
    	}
    	
    	String resultID = "";
    	if (result != null) {
    		resultID = String.valueOf(result.getResultId());
    	}
    	
		switch(error) {
			case DOWNLOAD_GENERAL_ERROR:
			case DOWNLOAD_COVER_IMAGE_ERROR:													
			case DOWNLOAD_DATABASE_ERROR:
			case DOWNLOAD_DATABASE_LINK_ERROR:
			case DOWNLOAD_MAP_ERROR:
			case DOWNLOAD_MAP_URL_ERROR:
			case DOWNLOAD_MEDIA_ERROR:
				// All download errors share one message formatted with the tourset name, the error
				// description from getStringForError and the result id, and offer the feedback
				// button. For a value not listed in this switch, no dialog is shown.
				showToursetManageErrorDialog(getString(R.string.warning_dialog_tourset_failed_to_download_title), 
	    						String.format(getString(R.string.warning_dialog_tourset_failed_to_download_text),tousetName, getStringForError(error), resultID),
	    						getString(R.string.warning_dialog_tourset_failed_to_download_ok),true);
				
				break;
			case STORAGE_SPACE_ERROR:
				showToursetManageErrorDialog(getString(R.string.popup_warning), 
							 getString(R.string.popup_no_space_to_download_tourset), 
							 getString(R.string.popup_ok),showFeedbackButton);
				break;
				
			case DELETION_ERROR:
				showToursetManageErrorDialog(getString(R.string.popup_warning), 
							 getString(R.string.popup_error_deleting_tourset), 
							 getString(R.string.popup_ok),showFeedbackButton);				
				break;
			case UPDATE_ERROR:
				// Update failures also offer the feedback button; the storage, deletion and SD
				// card errors do not.
				showToursetManageErrorDialog(getString(R.string.popup_warning), 
						 getString(R.string.popup_error_updating_tourset), 
						 getString(R.string.popup_ok),true);				
			break;
			case SD_CARD_UNAVAILABLE:
				showToursetManageErrorDialog(getString(R.string.popup_warning), 
						 getString(R.string.popup_no_external_storage_available), 
						 getString(R.string.popup_ok),showFeedbackButton);				
				break;			
		}
    } 
    
    private String getStringForError(ToursetManagerError error) {
    	
    	// DOWNLOAD_GENERAL_ERROR and any other value not listed keep the empty description, so the
    	// download message carries no detail for them.
    	String errorDescription = "";
    	
    	switch(error) {
	    	case DOWNLOAD_COVER_IMAGE_ERROR:
	    		errorDescription = getString(R.string.warning_dialog_tourset_failed_to_download_cover_image);
	    		break;
	    	case DOWNLOAD_DATABASE_ERROR:
	    		errorDescription = getString(R.string.warning_dialog_tourset_failed_to_download_database);
	    		break;
	    	case DOWNLOAD_DATABASE_LINK_ERROR:
	    		errorDescription = getString(R.string.warning_dialog_tourset_failed_to_download_db_link);
	    		break;
	    	case DOWNLOAD_MAP_ERROR:
	    		errorDescription = getString(R.string.warning_dialog_tourset_failed_to_download_map);
	    		break;
	    	case DOWNLOAD_MAP_URL_ERROR:
	    		errorDescription = getString(R.string.warning_dialog_tourset_failed_to_download_map_url);
	    		break;
	    	case DOWNLOAD_MEDIA_ERROR:
	    		errorDescription = getString(R.string.warning_dialog_tourset_failed_to_download_media);
	    		break;
    	}
    	
    	return errorDescription;
    }
   
    /**
     * Opening path for a downloaded tourset. The opened flag and last-used date are first written
     * to the database. A tourset on a missing SD card gets an error. Otherwise it opens only when
     * no update is pending and its vector map folder exists; in the other case the update dialog
     * takes over.
     */
    private void verifyStorageLocationAndRedirectToToursetHomeActivity() {

    	if(currentBasicTourset == null){
            return;
        }
    	
        LocalToursetDAO localToursetDAO = new LocalToursetDAO();
        localToursetDAO.updateToursetWasOpened(currentBasicTourset.getId(), true); 
        localToursetDAO.updateToursetLastUsedDate(currentBasicTourset.getId(), currentBasicTourset.getLastUsedDate());
        
    	if (currentBasicTourset.getStorageStatus() == Tourset.StorageStatus.EXTERNAL_STORAGE) {
    		if (! FileHelper.isSDCardAvailable(context)) {
    			showToursetManageErrorDialog(getString(R.string.popup_warning), 
    	  										 getString(R.string.popup_no_external_storage_available), 
    	  										 getString(R.string.popup_ok),false);
				return;
    		} else {

    			if(isToursetUpdatedAndVectorMapsFolderAvailable(currentBasicTourset)) {
    					verifyToursetFolderStructureIntegrity(currentBasicTourset);
    			}
			}  
    	} else { // storage status internal
    		// check if tourset is updated and vector map folder exists
			if (isToursetUpdatedAndVectorMapsFolderAvailable(currentBasicTourset)) {
				verifyToursetFolderStructureIntegrity(currentBasicTourset);
			}
    	}    	
    }
    
    /**
     * Opens the tourset if its folder structure checks out, otherwise shows an access error. Names
     * containing "family" (case-sensitive) open the family home screen and store isFamily true;
     * all others open the standard home screen. A usage statistic is sent in the background before
     * the screen starts.
     */
    private void verifyToursetFolderStructureIntegrity(Tourset tourset) {    	

        SharedPreferences settings = getSharedPreferences("PreferencesFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

    	if (FileHelper.verifyToursetFolderStructureIntegrity(tourset)){
    		Intent i  = null;
            String name = tourset.getName();

            if( name.contains("family")){
                tourset.setFamily(true);
                i = new Intent(this, ToursetFamilyHomeActivity.class);
                i.putExtra(getString(R.string.extra_adac_current_tourset), tourset);
                editor.putBoolean("isFamily", true);
            } else {
                tourset.setFamily(false);
                i = new Intent(this, ToursetHomeActivity.class);
                i.putExtra(getString(R.string.extra_adac_current_tourset), tourset);
                editor.putBoolean("isFamily", false);
            }

            new SendToursetUsageStatisticsTask().execute(tourset);

    		startActivity(i);

    	} else {
    		showToursetManageErrorDialog(getString(R.string.popup_warning), 
						getString(R.string.popup_problem_acessing_tourset_on_memory), 
						getString(R.string.popup_ok),false);		
    	}

        // Applied on both paths; on the failure path the editor holds no changes.
        editor.apply();
    }

    /**
     * Returns true only when the tourset has no pending update and its vector map folder exists.
     * If the folder is missing, the raster map and cache folders are deleted first. In either
     * failing case a yes/no update dialog is shown, and its answer arrives in buttonPositiveClick
     * or buttonNegativeClick.
     */
    public boolean isToursetUpdatedAndVectorMapsFolderAvailable(Tourset tourset) {

    	boolean isOk = true;
    	
    	String vectorMapFolderPath = FileHelper.getToursetMapVectorFolderName(tourset);
    	File vectorMapFloderFile = new File(vectorMapFolderPath);
    	
        if (tourset.getHasUpdate() || ! vectorMapFloderFile.exists()) {
        	isOk = false;
        	
        	if (!vectorMapFloderFile.exists()) {
        		// delete Rastermap and cache folder
        		FileHelper.deleteRasterMapAndCacheFolders(tourset);
        	}
        	        	
        	String tousetName = tourset.getName();
        	updateDialogFragment =
            BasicDialogFragment.getInstance(getString(R.string.popup_warning),
                                            String.format(getString(R.string.popup_tourset_update_message), tousetName),
                                            getString(R.string.popup_yes),
                                            getString(R.string.popup_no));
            updateDialogFragment.setBasicPopupButtonListener(this);
            updateDialogFragment.setCancelable(false);

            if (! updateDialogFragment.isVisible()) {
                updateDialogFragment.show(getSupportFragmentManager(), TOURSET_UPDATE_DIALOG_TAG);
            }
        }    
        
        return isOk;
    }

    /**
     * Shows the survey dialog unless the rate popup is visible. The IllegalStateException that a
     * fragment transaction can throw after the state is saved is caught and logged instead of
     * crashing.
     */
    private void showSurveyPopup(){

        try{
            if(!RateAppPopupHelper.isRatePopupVisible()) {
                // don't show survey popup when rate popup is displayed
                FragmentManager fragmentManager = getSupportFragmentManager();
                if (fragmentManager != null && mSurveyDialogFragment != null) {
                    mSurveyDialogFragment.show(fragmentManager, "survey");
                }
            }
        }catch (IllegalStateException ignored){Log.d("ERROR", ignored.toString());}
    }

	@Override
	public void buttonPositiveClick(DialogInterface dialog) {
		
		// Update accepted: tryDoUpdate runs while currentBasicTourset is still set, so only that
		// tourset is updated. On the error and vector-map dialogs the positive button just closes
		// them.
		if ((updateDialogFragment != null) && dialog.equals(updateDialogFragment.getDialog())) { // update dialog fragment

            tryDoUpdate();

            // Dismiss Fragment
            updateDialogFragment.dismiss();
		} else if ((toursetManagerErrorDialogFragment != null) && dialog.equals(toursetManagerErrorDialogFragment.getDialog())) {
			toursetManagerErrorDialogFragment.dismiss();
		} else if ((updateVectorMapsDialogFragment != null) && dialog.equals(updateVectorMapsDialogFragment.getDialog())) {
			updateVectorMapsDialogFragment.dismiss();
		}
	}

	@Override
	public void buttonNegativeClick(DialogInterface dialog) {
		
		// Update declined: without the vector map folder the tourset cannot open, so an
		// information dialog explains this. Otherwise the tourset opens anyway in its current
		// state.
		if ((updateDialogFragment != null) && (dialog.equals(updateDialogFragment.getDialog()))) { // update dialog fragment

			updateDialogFragment.dismiss();
			
			String vectorFolderPath = FileHelper.getToursetMapVectorFolderName(currentBasicTourset);
			File vectorMapFile = new File(vectorFolderPath);
			if (! vectorMapFile.exists()) {
				updateVectorMapsDialogFragment = BasicDialogFragment.getInstance(getString(R.string.popup_warning), 
						String.format(getString(R.string.popup_tourset_update_vector_maps_message)),
						getString(R.string.popup_ok));
				updateVectorMapsDialogFragment.setBasicPopupButtonListener(this);
				updateVectorMapsDialogFragment.setCancelable(false);

				if (! updateVectorMapsDialogFragment.isVisible()) {        	
					updateVectorMapsDialogFragment.show(getSupportFragmentManager(), TOURSET_UPDATE_VECTOR_MAPS_DIALOG_TAG);
				}
			} else {
				verifyToursetFolderStructureIntegrity(currentBasicTourset);
			}
		} else if ((toursetManagerErrorDialogFragment != null) && (dialog.equals(toursetManagerErrorDialogFragment.getDialog()))) { // error dialog fragment
			// Send feedback via email
			String deviceString =
				"\n\n" + "Mein Ger\u00e4t: " + android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL + " ("+android.os.Build.DEVICE+"), Android " +android.os.Build.VERSION.RELEASE+ " (" + System.getProperty("os.version") + "), API " + android.os.Build.VERSION.SDK_INT+ ", App-Version: 2.8.0";
			String emailSubject = getResources().getString(R.string.information_activity_send_mail_subject);
			String uriText = "mailto:" +
			                 Uri.encode(getString(R.string.information_activity_send_mail_address)) +
					         "?subject=" + Uri.encode(emailSubject) + "&body=" +
			                 Uri.encode(getString(R.string.download_error_feedback_message) +
			                 popupMessage + deviceString);
			Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
			sendIntent.setData(Uri.parse(uriText));

			try {
				startActivity(sendIntent);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

    /**
     * Receives the loaded toursets from EventBus and rebuilds the screen. The order is applied
     * before the adapter is created, so the first draw is already sorted. The update check then
     * runs, and the stored display mode attaches the new adapter to the list.
     */
    @Subscribe
    public void onEventMainThread(ArrayList<Tourset> tourseList) {
        toursetManager.initializeToursetManager(tourseList);
        if (PreferencesHandler.getInstance().getMainActivityOrderAZ()) {
            toursetManager.sort(new Tourset.OrderAZ());
        } else {
            toursetManager.loadOrder(this);
        }
        mAdapter = new ToursetRecyclerViewAdapter(this, toursetManager.getToursetsList());
        toursetManager.checkForUpdates();
        toursetRecentGridFragment.refreshContents();

        if (getCurrentDisplayMode() == DisplayMode.DISPLAY_MODE_LIST) {
            setListMode();
        } else {
            setGridMode();
        }
    }

    /**
     * Shows or hides the progress indicator. Posting to the root view runs the change on the UI
     * thread, whichever thread posted the event.
     */
    @Subscribe
    public void onEventMainThread(final boolean animateEvent) {

        findViewById(R.id.linearLayout_activity_main_toursets_root).post(new Runnable() {

            @Override
            public void run() {

                if (animateEvent) {
                    activityIndicator.show();
                } else {
                    activityIndicator.dismiss();
                }
            }
        });
    }

    /**
     * When the rate popup closes, any survey or update dialog held back meanwhile is shown.
     */
    @Subscribe
    public void onRatePopupDismissed(RateAppPopupHelper.RatePopupDismissed dismissed){
        if(surveyIsRunning)
        {
            showSurveyPopup();
        }
        if(shouldDisplayUpdate)
        {
            showUpdateAllDialog();
        }
    }


    /**
     * Sends the usage statistic for the first tourset passed in off the UI thread; the id is sent
     * as a string.
     */
    public class SendToursetUsageStatisticsTask extends AsyncTask<Tourset, Void, Void> {

        @Override
        protected Void doInBackground(Tourset... params) {
            ADACStatisticsToursetUsageWebserviceClient.sendToursetUsage(""+params[0].getId());
            return null;
        }
    }

    /**
     * Clears the survey flag when a dialog closes and shows the update-all dialog if it was held
     * back while the survey was up.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (surveyIsRunning)
        {
            surveyIsRunning = false;
        }
        if (shouldDisplayUpdate)
        {
            showUpdateAllDialog();
        }
    }
}

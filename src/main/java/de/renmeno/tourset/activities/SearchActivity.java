/*
 * Lets the user start a tourset search either by typed text or by picking a country, and hands the
 * chosen criterion to the results screen as an intent extra. On creation it builds the empty-field
 * warning dialog and wires the search button, the keyboard Enter key and the country button. It
 * then starts a background task that reads all countries from the database. The country button is
 * disabled while that task runs and enabled when it delivers its list, so the country dialog is
 * built from the loaded list. On destroy the task is cancelled and the progress overlay is
 * dismissed.
 */
package de.renmeno.tourset.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import de.renmeno.tourset.R;
import de.renmeno.tourset.database.CountriesDAO;
import de.renmeno.tourset.fragments.BasicDialogFragment;
import de.renmeno.tourset.fragments.BasicDialogListFragment;
import de.renmeno.tourset.interfaces.BasicDialogListFragmentListener;
import de.renmeno.tourset.interfaces.BasicPopupButtonListener;
import de.renmeno.tourset.models.Country;
import de.renmeno.tourset.utils.ActivityIndicator;

import java.util.ArrayList;

public class SearchActivity extends ADACActivity implements View.OnClickListener, 
BasicDialogListFragmentListener, BasicPopupButtonListener{
    /**
     * Holds this activity itself, used as the context for intents and the progress overlay.
     */
    private Context context;
    
    private ActivityIndicator globalActivityIndicator;
    private LoadCountriesDataTask loadCountriesDataTask;
    private BasicDialogFragment dialogFragmentSearchActivity;
    private BasicDialogListFragment countryListDialogFragment;
    
    private Button searchButton;
    private EditText searchFieldTextView;
    private Button selectCountryButton;
    private ProgressBar countryListActivityIndicator;
    
    /**
     * Starts as an empty list and is replaced, not filled, by the background task's result, so the
     * country dialog must be built only after that task finishes.
     */
    private ArrayList<Country> allCountries;
    private static final String COUNTRY_LIST_DIALOG_FRAGMENT_KEY = "SearchCountryListDialogFragmentKey"; 
    
    
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_search);
        
        setTitle(R.string.search_activity_title);
        
        // Built once with an empty title and reused; searchTourSet shows it whenever the search
        // field is empty.
        dialogFragmentSearchActivity = BasicDialogFragment.getInstance("", getString(R.string.popup_search_field_empty), getString(R.string.popup_ok));
        dialogFragmentSearchActivity.setBasicPopupButtonListener(this);
        
        context = this;
        
        globalActivityIndicator = new ActivityIndicator(context);
        
        countryListActivityIndicator = (ProgressBar) findViewById(R.id.actvity_indicator_progressbar);
        allCountries = new ArrayList<Country>();
        
        searchButton = (Button) findViewById(R.id.buttonSearch_search_activity);
        searchButton.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                searchTourSet();
                
            }
        });
        
        searchFieldTextView = (EditText) findViewById(R.id.autoCompleteTextView_search_activity);
        searchFieldTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Enter fires both a key-down and a key-up event; acting only on ACTION_DOWN runs
                // the search once per press. Editor actions that arrive without a key event are
                // ignored here, and returning false leaves the event unconsumed.
                if(event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER){ 
                    if(event.getAction() == KeyEvent.ACTION_DOWN){
                          searchTourSet();
                          InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                          imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
               }
                return false;
            }
        });
        
        selectCountryButton = (Button) findViewById(R.id.button_search_activity_select_specific);
        selectCountryButton.setOnClickListener(this);
        
        loadCountriesDataTask = new LoadCountriesDataTask();
        
        // Runs off the main thread; its pre- and post-steps disable and then re-enable the country
        // button around the load.
        loadCountriesDataTask.execute();
        //DISABLE RIGHT BUTTON
        super.hideRightButton();
        
        
    }
    /**
     * Only a non-empty field opens the results screen, passing the raw text under the
     * string-search extra key, which the results screen reads to choose a text search. With an
     * empty field the warning dialog is shown instead, unless it is already added, so repeated
     * taps do not add it twice.
     */
    private void searchTourSet(){
        if(searchFieldTextView.getText().length() > 0){
            Intent intent = new Intent(context, SearchResultsActivity.class);
           
            intent.putExtra(getString(R.string.search_task_by_string), searchFieldTextView.getText().toString());
            
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
            
        }
        else if (!dialogFragmentSearchActivity.isAdded()) {
            dialogFragmentSearchActivity.showNow(getSupportFragmentManager(), "dialog");
        }
    }
    
    @Override
    protected void onDestroy() {
        // cancel(false) does not interrupt a running database read, but onPostExecute is then
        // skipped, so the task's result does not reach the views after destroy.
        if (loadCountriesDataTask != null) {
            loadCountriesDataTask.cancel(false);
        }
        
        if (    globalActivityIndicator != null
             && globalActivityIndicator.isShowing()    ) {
            globalActivityIndicator.dismiss();
        }
        
        super.onDestroy();
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (    globalActivityIndicator != null
             && globalActivityIndicator.isShowing()    ) {
            // A visible overlay is shown again after the configuration change.
            globalActivityIndicator.redisplay();
        }
        
        super.onConfigurationChanged(newConfig);
    }
 
    
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.button_search_activity_select_specific) {
            // Created lazily on the first click and kept, so later clicks reuse the same fragment,
            // its list and its listener.
            if (countryListDialogFragment == null) {
                countryListDialogFragment = BasicDialogListFragment.getInstance(    getString(R.string.search_activity_select_country),
                                                                                    allCountries    );
                
                countryListDialogFragment.setBasicDialogListFragmentListener(this);
            }
            
            // Both checks keep the fragment from being shown a second time while an earlier show
            // is pending or still on screen.
            if (    !countryListDialogFragment.isVisible()
                 && !countryListDialogFragment.isAdded()    ) {
                countryListDialogFragment.show(getSupportFragmentManager(), COUNTRY_LIST_DIALOG_FRAGMENT_KEY);
            }
        }
    }

    @Override
    public void buttonPositiveClick(DialogInterface dialog) {
        
    }
    
    @Override
    public void onBasicDialogItemClick(Object item) {
        
        // The picked item is cast to Country and passed as a serializable extra under the country
        // key, which makes the results screen run a country search.
        Intent intent = new Intent(context, SearchResultsActivity.class);
        
        intent.putExtra(getString(R.string.search_task_by_country), (Country) item);
        
        startActivity(intent);      
        
        if(countryListDialogFragment != null)
        {
            countryListDialogFragment.finishedConsumingItem();
        }
        
    }
    
    
    
     /**
      * Reads every country from the local database on a background thread and hands the list to
      * the UI thread.
      */
     private class LoadCountriesDataTask extends AsyncTask<Void, Void, ArrayList<Country>>
     {
         
        @Override
        protected void onPreExecute() {
             countryListActivityIndicator.setVisibility(View.VISIBLE);
             selectCountryButton.setEnabled(false);
            super.onPreExecute();
        }
 
         
         @Override
        protected ArrayList<Country> doInBackground(Void... voids) {
            return (ArrayList<Country>) (new CountriesDAO()).getAllCountries();
        }
 
        @Override
        protected void onPostExecute(ArrayList<Country> results) {
            // Only the field's reference changes here; a dialog created earlier would still hold
            // the old empty list, which the disabled button keeps from happening.
            allCountries = results;
            
            countryListActivityIndicator.setVisibility(View.GONE);
            selectCountryButton.setEnabled(true);
                    
            super.onPostExecute(results);
        }
    }

}

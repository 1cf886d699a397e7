/*
 * Shows translator phrases filtered by a chosen context and target language, and remembers both
 * choices separately for each tourset. onCreate reads the tourset from the intent,
 * loadCategoriesAndLanguages fetches all contexts and languages and restores the saved selection,
 * and setUpListView then loads the matching phrases in the background into the list. Tapping the
 * left or right combo opens a list dialog. A choice updates the selected field, stores its list
 * position in shared preferences under the tourset name plus a suffix, and reloads the phrases.
 * The order in onCreate matters because the phrase query uses the DAO and the selections set up by
 * loadCategoriesAndLanguages.
 */
package de.renmeno.tourset.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.renmeno.tourset.R;
import de.renmeno.tourset.database.ToursetCatalogDAO;
import de.renmeno.tourset.database.TranslatorDAO;
import de.renmeno.tourset.list.adapters.TranslatorPhrasesAdapter;
import de.renmeno.tourset.models.Tourset;
import de.renmeno.tourset.models.TranslatorContext;
import de.renmeno.tourset.models.TranslatorLanguage;
import de.renmeno.tourset.models.TranslatorPhrase;

import java.util.List;

public class TranslatorActivity extends ADACActivity {

    /**
     * Injected by ButterKnife.bind in onCreate; these fields are null before that call and after
     * the binding is unbound.
     */
    @BindView(R.id.translator_listview)
    ListView mTranslatorListview;
    @BindView(R.id.translator_combo_left_linear)
    LinearLayout mTranslatorLeftComboLinear;
    @BindView(R.id.translator_combo_right_linear)
    LinearLayout mTranslatorRightComboLinear;
    @BindView(R.id.translator_combo_left_content)
    TextView mTranslatorLeftComboText;
    @BindView(R.id.translator_combo_right_content)
    TextView mTranslatorRightComboText;

    /**
     * Filled from TranslatorDAO; the saved preference values are positions in these lists, so they
     * select the same entry only while the DAO returns the same order.
     */
    List<TranslatorContext> translatorContextsList;
    List<TranslatorLanguage> translatorLanguagesList;
    /**
     * Null when nothing was saved or the default first entry of the left dialog was chosen.
     */
    TranslatorContext translatorContextSelected;
    TranslatorLanguage translatorLanguageSelected;
    TranslatorDAO translatorDAO;

    /**
     * Suffixes appended to the tourset name to form preference keys; for example, a tourset named
     * "Rome" uses "RometranslatorContext" and "RometranslatorLanguage".
     */
    public static final  String TRANSLATOR_CONTEXT = "translatorContext";
    public static final  String TRANSLATOR_LANGUAGE = "translatorLanguage";
    private static final String TRANSLATOR_PREF_NAME = "translator_prefs";

    private SharedPreferences prefs;

    private Tourset currentTourset;
    private TranslatorPhrasesAdapter phrasesAdapter;
    List<TranslatorPhrase> translatorPhrasesList;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_translator);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);

        prefs = getSharedPreferences(TRANSLATOR_PREF_NAME, Context.MODE_PRIVATE);

        setTitle(getString(R.string.tourset_detail_activity_translator));
        setTitleColor(getResources().getColor(R.color.black));

        if (getIntent().hasExtra(getResources().getString(R.string.extra_adac_current_tourset))) {
            currentTourset = (Tourset) getIntent().getSerializableExtra(getResources().getString(R.string.extra_adac_current_tourset));
        }else{
            currentTourset = null;
        }

        // Must run before setUpListView, since the background query uses the translatorDAO created
        // here and the selections restored here.
        loadCategoriesAndLanguages();
        setUpListView();
        super.hideRightButton();
    }

    private void setUpListView() {
        (new LoadListViewDataTask()).execute();
    }

    /**
     * doInBackground also stores its result in translatorPhrasesList; the returned list is then
     * shown on the main thread.
     */
    private class LoadListViewDataTask extends AsyncTask<Void, Void, List<TranslatorPhrase>> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected List<TranslatorPhrase> doInBackground(Void... params) {
            translatorPhrasesList = translatorDAO.getPhrases(translatorContextSelected, translatorLanguageSelected);
            return translatorPhrasesList;
        }

        @Override
        protected void onPostExecute(List<TranslatorPhrase> localTourspots) {
            // A null result leaves the adapter from the previous load in place.
            if(localTourspots != null) {
                phrasesAdapter = new TranslatorPhrasesAdapter(TranslatorActivity.this, localTourspots);
                mTranslatorListview.setAdapter(phrasesAdapter);
            }
        }
    }

    private void trackCombo(TranslatorContext translatorContextSelected, TranslatorLanguage translatorLanguageSelected) {
        if (translatorContextSelected!=null) {
            translatorContextSelected.getName();
        }
    }

    @OnClick({R.id.translator_combo_left_linear, R.id.translator_combo_right_linear})
    public void onClick(View view) {
        // Both combos share this handler, which dispatches on the clicked view's id.
        switch (view.getId()) {
            case R.id.translator_combo_left_linear:
               showDialogForLeftCombo();
                break;
            case R.id.translator_combo_right_linear:
                showDialogForRightCombo();
                break;
        }
    }

    public void loadCategoriesAndLanguages(){

        translatorDAO = new TranslatorDAO();
        translatorContextsList = translatorDAO.getAllContexts();
        translatorLanguagesList = translatorDAO.getAllLanguages();

        String privatePrefTranslatorContext = prefs.getString(this.currentTourset.getName()+ TRANSLATOR_CONTEXT, null);
        String privatePrefTranslatorLanguage = prefs.getString(this.currentTourset.getName()+ TRANSLATOR_LANGUAGE, null);

        if (privatePrefTranslatorContext==null){
            this.translatorContextSelected = null;
        }else{
            // The saved string is a list position; for example, "2" selects
            // translatorContextsList.get(2).
            this.translatorContextSelected = translatorContextsList.get(Integer.valueOf(privatePrefTranslatorContext));
        }

        if (privatePrefTranslatorLanguage==null){
            // When no language was saved, the default comes from the tourset's Lkz value in the
            // catalog, mapped to a language by TranslatorDAO.
            String toursetLkz = new ToursetCatalogDAO().getToursetLkz(currentTourset.getId());
            this.translatorLanguageSelected = new TranslatorDAO().getLanguageForLkz(toursetLkz);
        }else{
            this.translatorLanguageSelected = translatorLanguagesList.get(Integer.valueOf(privatePrefTranslatorLanguage));
        }

        // fall back to english if no language could be determined
        if (this.translatorLanguageSelected == null){
            if (translatorLanguagesList!=null){
                // The loop does not stop at a match, so if several names match, the last one wins.
                for (TranslatorLanguage language:translatorLanguagesList){
                    // The name is trimmed and compared ignoring case, so " Englisch " also
                    // matches.
                    if (language.getName()!=null && language.getName().trim().equalsIgnoreCase("englisch")){
                        this.translatorLanguageSelected = language;
                    }
                }
            }
        }


        // A null selection leaves the combo text at its layout default.
        if (this.translatorLanguageSelected!=null){
            mTranslatorRightComboText.setText(this.translatorLanguageSelected.getName());
        }
        if (this.translatorContextSelected!=null) {
            mTranslatorLeftComboText.setText(this.translatorContextSelected.getName());
        }
    }

    public void showDialogForLeftCombo(){
        if(this.translatorContextsList!=null ) {
            // The array is one longer than the context list: index 0 is the default entry, so
            // dialog index i maps to context i-1. For example, 3 contexts give 4 items, and
            // choosing item 2 selects context 1.
            final String[] items = new String[this.translatorContextsList.size() + 1];
            items[0] = getString(R.string.translator_left_combo_default_value);

            for (int i = 1; i < this.translatorContextsList.size() + 1; i++) {
                items[i] = this.translatorContextsList.get(i - 1).getName();
            }
            showTranslatorDialogLeft(items);
        }
    }

    public void showTranslatorDialogLeft(final String[] items){

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                mTranslatorLeftComboText.setText(items[item]);

                // putString with a null value removes the key, so the next
                // loadCategoriesAndLanguages reads null and leaves the context unselected.
                if (item == 0){
                    translatorContextSelected = null;
                    // override private preferences
                    prefs.edit().putString(currentTourset.getName()+TRANSLATOR_CONTEXT, null).commit();
                }else{
                    // Stores item-1 so the saved value is the same list position that
                    // loadCategoriesAndLanguages reads back.
                    translatorContextSelected = translatorContextsList.get(item - 1);
                    // override private preferences
                    prefs.edit().putString(currentTourset.getName()+TRANSLATOR_CONTEXT, String.valueOf(item - 1)).commit();
                }
                // The phrases are reloaded with the new selection before the dialog closes.
                setUpListView();
                dialog.cancel();
                trackCombo(translatorContextSelected, translatorLanguageSelected);
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    public void showDialogForRightCombo(){
        if (translatorLanguagesList!=null) {
            // The right dialog has no default entry, so the dialog index equals the list index
            // directly.
            final String[] items = new String[translatorLanguagesList.size()];
            for (int i = 0; i < translatorLanguagesList.size(); i++) {
                items[i] = translatorLanguagesList.get(i).getName();
            }
            showTranslatorDialogRight(items);
        }
    }

    public void showTranslatorDialogRight(final String[] items){

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                mTranslatorRightComboText.setText(items[item]);
                // The saved value is the same position, and commit writes it synchronously before
                // the reload starts.
                translatorLanguageSelected = translatorLanguagesList.get(item);
                // override private preferences
                prefs.edit().putString(currentTourset.getName()+TRANSLATOR_LANGUAGE, String.valueOf(item)).commit();
                setUpListView();
                dialog.cancel();
                trackCombo(translatorContextSelected, translatorLanguageSelected);
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }
}

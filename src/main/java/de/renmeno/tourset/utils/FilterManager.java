package de.renmeno.tourset.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;

import de.renmeno.tourset.interfaces.FilterManagerItem;
import de.renmeno.tourset.interfaces.FilterManagerListener;

import java.util.ArrayList;

/**
 * Klasse zum filtern von einer Liste basierend auf einen String, welchen die
 * Elemente der Liste besitzen muessen (getFilterString()).
 * Wird eine EditText mitgegeben wird automatisch nach dessen Text gefiltert.
 *
 * @param <FilterType>
 */
public class FilterManager<FilterType extends FilterManagerItem> implements Filterable {

    private FilterManagerListener listener;
    private EditText editText;
    private Filter filter;
    private ArrayList<FilterType> filterableItemList;

    // Thread safety - Mehrere Threads benutzen die gleiche Instanz
    private final Object lock = new Object();


    /**
     * Konstruktor fuer den FilterManager.
     *
     * @param editText                     - EditText, welche dem Filter ueberpspannt wird.
     * @param filterManagerListener - Rueckgaberueckgabe wenn Filter angewandt wurde.
     */
    public FilterManager(EditText editText, FilterManagerListener filterManagerListener) {
        this.editText = editText;
        // Every text change starts a new filter run with the whole current text of the field.
        this.editText.addTextChangedListener(new FilterWatcher());

        this.listener = filterManagerListener;
        filter = new CustomFilter();
        filterableItemList = new ArrayList<>();
    }


    /**
     * Konstruktor um ohne direkten EditText filtern zu koennen.
     * (Anwendung in Kombination mit SearchView)
     *
     * @param filterManagerListener - Rueckgabe wenn Filterergebnis vorliegt.
     */
    public FilterManager(FilterManagerListener filterManagerListener) {
        this.editText = null;

        this.listener = filterManagerListener;
        filter = new CustomFilter();
        filterableItemList = new ArrayList<>();
    }


    /**
     * Methode zum setzen einer neuen Items-List, welche gefiltert werden soll.
     */
    public void setFilterableItemList(ArrayList<FilterType> newList) {
        // Clear and refill happen together under the lock, so a filter run taking its snapshot
        // never sees the list half replaced. The passed list's elements are copied in, so later
        // changes to that list do not reach the filter.
        synchronized (lock) {
            filterableItemList.clear();
            filterableItemList.addAll(newList);
        }
    }


    /**
     * Methode zum Hinzufuegen von einer neuen Teilliste zu der Items-List zum filtern.
     */
    public void addToFilterableItemList(ArrayList<FilterType> newList) {
        synchronized (lock) {
            filterableItemList.addAll(newList);
        }
    }


    /**
     * Methode um eine Kopie der Items-List zum Filtern zu erhalten.
     */
    public ArrayList<FilterType> getFilterableItemList() {
        synchronized (lock) {
            // The copy is taken under the lock. performFiltering iterates this copy on its worker
            // thread while the UI thread may replace the list.
            return new ArrayList<>(filterableItemList);
        }
    }


    /**
     * Filter.filter() filtert asynchron;
     * performFiltering() und publishResults() werden dabei aufgerufen.
     */
    @Override
    public Filter getFilter() {
        return filter;
    }


    /**
     * Runs asynchronously. The result reaches the listener later, on the UI thread.
     */
    public void filter(String filterString) {
        getFilter().filter(filterString);
    }


    private class CustomFilter extends Filter {
        /**
         * Diese Methode wird von einem Background-Thread aufgerufen.
         */
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            FilterResults filterResults = new FilterResults();

            ArrayList<FilterType> itemlist = getFilterableItemList(); // Liste muss hier in Methode gespeichert werden da diese auch geaendert werden kann
            ArrayList<FilterType> filterlist = new ArrayList<>();

            // Null or empty text returns the whole snapshot, so clearing the search shows every
            // item again.
            if (charSequence != null && charSequence.length() > 0 && !charSequence.equals(
                    "")) {// Wenn Text vorhanden filter Liste runtergrzaehlt, ansonsten gesamte Liste returnen
                // Both sides are lowercased, making the match case-insensitive. For example,
                // "Berg" matches an item whose filter string is "Schwarzberg".
                String s = charSequence.toString().toLowerCase(); // Suchtext in Kleinschreibe damit Ignore Case Suche funktioniert

                for (FilterType item : itemlist) {
                    // This is a substring match, not a prefix match. getFilterString() must not
                    // return null, or the run throws on the worker thread.
                    if (item.getFilterString().toLowerCase().contains(s)) // Suche
                        filterlist.add(item);
                }
                itemlist = filterlist;
            }
            // values is always an ArrayList of FilterType, which the cast in publishResults relies
            // on.
            filterResults.values = itemlist;
            return filterResults;
        }


        /**
         * Methode wird vom UI-Thread aufgerufen.
         */
        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Without a listener, the results are computed and then dropped.
            if (listener != null) {
                // Filterlist wird an Listener weitergereicht
                listener.onFilterResultUpdate((ArrayList) filterResults.values);
            }
        }
    }


    private class FilterWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }


        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // s already holds the new text here.
            filter(s.toString());
        }


        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}

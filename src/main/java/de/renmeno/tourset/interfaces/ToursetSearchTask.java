/*
 * A search for a term that can be started and stopped, and that reports to a listener.
 */
package de.renmeno.tourset.interfaces;

public interface ToursetSearchTask {
    void start();

    void stop();

    void setListener(ToursetSearchListener listener);

    String getSearchTerm();
}

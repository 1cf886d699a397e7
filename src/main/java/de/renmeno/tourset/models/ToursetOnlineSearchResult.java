/*
 * Serializable pair of a tourset and the database URL it was found under, built in one step and
 * changeable through setters.
 */
package de.renmeno.tourset.models;

import java.io.Serializable;

public class ToursetOnlineSearchResult implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized forms readable as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    private Tourset tourset;

    private String databaseUrl;

    public ToursetOnlineSearchResult(Tourset tourset, String databaseUrl){
        this.tourset = tourset;
        this.databaseUrl = databaseUrl;
    }

    public Tourset getTourset() {
        return tourset;
    }

    public void setTourset(Tourset tourset) {
        this.tourset = tourset;
    }

    public String getDatabaseUrl() {
        return databaseUrl;
    }

    public void setDatabaseUrl(String databaseUrl) {
        this.databaseUrl = databaseUrl;
    }
}

/*
 * Serializable record of a language's name, geo number and version, built either empty for
 * setter-based filling or with all three values at once.
 */
package de.renmeno.tourset.models;

import java.io.Serializable;

public class TranslatorLanguage implements Serializable{
    private String name;

    private int geoNumber;

    private String version;

    /**
     * Leaves name and version null and geoNumber zero until the setters run.
     */
    public TranslatorLanguage(){}

    public TranslatorLanguage(String name, int geoNumber, String version){
        this.name = name;
        this.geoNumber = geoNumber;
        this.version = version;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getGeoNumber() {
        return geoNumber;
    }

    public void setGeoNumber(int geoNumber) {
        this.geoNumber = geoNumber;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}

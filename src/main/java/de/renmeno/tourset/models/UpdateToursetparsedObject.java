/*
 * Immutable-from-outside holder for a tourset ID, its sqlite value and its version string. The
 * fields are package-private and have no setters.
 */
package de.renmeno.tourset.models;

public class UpdateToursetparsedObject {

    int toursetId;

     String sqlite;
    String version;
    public UpdateToursetparsedObject(int id, String sqlite, String version){
        this.toursetId = id;
        this.sqlite = sqlite;
        this.version = version;
    }


    public int getToursetId() {
        return toursetId;
    }

    public String getSqlite() {
        return sqlite;
    }

    public String getVersion() {
        return version;
    }



}

/*
 * Version number and time stamp pair that starts as -1 and an empty string until the setters fill
 * it.
 */
package de.renmeno.tourset.models;

public class VersionInformation {

    private int versionNumber = -1;

    private String timeStamp = "";

    public int getVersionNumber() {
        return versionNumber;
    }

    public void setVersionNumber(int versionNumber) {
        this.versionNumber = versionNumber;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }
}

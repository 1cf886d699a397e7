/*
 * Serializable record of one phrase entry and its equivalent, with the sort numbers, version and
 * language data stored next to it. It has no logic beyond getters and setters, so any ordering or
 * filtering by the sort fields or by aktiv happens in the code that reads these objects.
 */
package de.renmeno.tourset.models;

import java.io.Serializable;

public class TranslatorPhrase implements Serializable{

    private int phraseId;

    private String kontext;

    private int kontextSort;

    private String phrase;

    private int phraseSort;

    private String equivalent;

    private String lkz;

    private String version;

    private int versionSort;

    private String sprachbez;

    private int geoNr;

    /**
     * Stored as an int rather than a boolean, so readers compare it with a number.
     */
    private int aktiv;

    /**
     * Leaves all String fields null and all int fields zero until the setters run.
     */
    public TranslatorPhrase(){}

    /**
     * Takes twelve values in the same order as the fields are declared; the three sort numbers
     * directly follow kontext, phrase and version.
     */
    public TranslatorPhrase(int phraseId, String kontext, int kontextSort, String phrase, int phraseSort
    , String equivalent, String lkz, String version, int versionSort, String sprachbez, int geoNr, int aktiv){
        this.phraseId = phraseId;
        this.kontext = kontext;
        this.kontextSort = kontextSort;
        this.phrase = phrase;
        this.phraseSort = phraseSort;
        this.equivalent = equivalent;
        this.lkz = lkz;
        this.version = version;
        this.versionSort = versionSort;
        this.sprachbez = sprachbez;
        this.geoNr = geoNr;
        this.aktiv = aktiv;
    }

    public int getPhraseId() {
        return phraseId;
    }

    public void setPhraseId(int phraseId) {
        this.phraseId = phraseId;
    }

    public String getKontext() {
        return kontext;
    }

    public void setKontext(String kontext) {
        this.kontext = kontext;
    }

    public int getKontextSort() {
        return kontextSort;
    }

    public void setKontextSort(int kontextSort) {
        this.kontextSort = kontextSort;
    }

    public String getPhrase() {
        return phrase;
    }

    public void setPhrase(String phrase) {
        this.phrase = phrase;
    }

    public int getPhraseSort() {
        return phraseSort;
    }

    public void setPhraseSort(int phraseSort) {
        this.phraseSort = phraseSort;
    }

    public String getEquivalent() {
        return equivalent;
    }

    public void setEquivalent(String equivalent) {
        this.equivalent = equivalent;
    }

    public String getLkz() {
        return lkz;
    }

    public void setLkz(String lkz) {
        this.lkz = lkz;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getVersionSort() {
        return versionSort;
    }

    public void setVersionSort(int versionSort) {
        this.versionSort = versionSort;
    }

    public String getSprachbez() {
        return sprachbez;
    }

    public void setSprachbez(String sprachbez) {
        this.sprachbez = sprachbez;
    }

    public int getGeoNr() {
        return geoNr;
    }

    public void setGeoNr(int geoNr) {
        this.geoNr = geoNr;
    }

    public int getAktiv() {
        return aktiv;
    }

    public void setAktiv(int aktiv) {
        this.aktiv = aktiv;
    }
}

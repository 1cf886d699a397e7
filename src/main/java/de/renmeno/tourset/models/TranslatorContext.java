package de.renmeno.tourset.models;

import java.io.Serializable;

/**
 * A topic of the translator's phrase book (Kontext), with its sort position.
 */
public class TranslatorContext implements Serializable {
    private int sort;

    private String name;

    public TranslatorContext(int sort, String name) {
        this.sort = sort;
        this.name = name;
    }

    public int getSort() {
        return sort;
    }

    public String getName() {
        return name;
    }
}

/*
 * Holds the locale list, with one entry, "de".
 */
package app.resources6;

public abstract class LocaleConstants
{
    public static final String[] supportedLocales = new String[]{"de"};
}

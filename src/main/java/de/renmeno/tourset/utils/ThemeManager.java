/*
 * Holds one process-wide dark or light theme setting, stored in the "PreferencesFile" shared
 * preferences, and tells registered listeners when it is saved. A preview flag lets callers change
 * isDarkTheme in memory without the getter overwriting it from storage. saveTheme ends the
 * preview, commits the value and then calls every listener.
 */
package de.renmeno.tourset.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Iterator;

public class ThemeManager {

    public interface ThemeChangeListener {
        public void onThemeChange();
    }

    private static ThemeManager themeManagerSharedInstance = null;
    private static final String IS_DARK_THEME = "IsDarkTheme";
    private static Context context;
    private HashSet<ThemeChangeListener> themeChangeListeners;
    /**
     * Cached theme value. Outside preview mode it is reloaded from preferences on every
     * getIsDarkTheme call, so a value set with setDarkTheme only holds while preview mode is on,
     * or once saveTheme has stored it.
     */
    private boolean isDarkTheme;
    private static boolean isPreviewMode;
    private static boolean previewChanged;

    private ThemeManager(Context context) {
        ThemeManager.context = context;
        this.themeChangeListeners = new HashSet<ThemeChangeListener>();
    }

    /**
     * Only the first call's context is kept; later calls return the same instance and ignore their
     * argument.
     */
    public static ThemeManager getThemeManagerSharedInstance(Context context) {
        if (themeManagerSharedInstance == null) {
            themeManagerSharedInstance = new ThemeManager(context);
        }
        return themeManagerSharedInstance;
    }

    public boolean getIsDarkTheme() {
        if(!isPreviewMode)
            isDarkTheme = context.getSharedPreferences("PreferencesFile", Context.MODE_PRIVATE).getBoolean(IS_DARK_THEME, true);
        return isDarkTheme;
    }

    public void setIsPreviewMode(boolean isPreviewMode) {
        ThemeManager.isPreviewMode = isPreviewMode;
    }

    public boolean isPreviewChanged() {
        return previewChanged;
    }

    public void setPreviewChanged(boolean previewChanged) {
        ThemeManager.previewChanged = previewChanged;
    }

    public void setDarkTheme(boolean isDarkTheme) {
        this.isDarkTheme = isDarkTheme;
    }

    public void saveTheme() {
        // Preview is cleared before listeners are notified, so a listener that calls
        // getIsDarkTheme reads the value just committed.
        isPreviewMode = false;
        SharedPreferences.Editor editor = context.getSharedPreferences("PreferencesFile", Context.MODE_PRIVATE).edit();
        editor.putBoolean(IS_DARK_THEME, isDarkTheme);
        editor.commit();
        invalidateAllThemes();
    }

    public void saveIsDarkTheme(boolean isDarkTheme) {
        setDarkTheme(isDarkTheme);
        saveTheme();
    }

    public void invalidateAllThemes() {
        Iterator<ThemeChangeListener> itThemeChangeListener = themeChangeListeners.iterator();
        while (itThemeChangeListener.hasNext()) {
            ThemeChangeListener current = itThemeChangeListener.next();
            current.onThemeChange();
        }
    }

    // MUSS man sich registrieren, damit man auch benachrichtigt wird!!
    public void addThemeChangeListener(ThemeChangeListener listener) {
        if (!themeChangeListeners.contains(listener)) {
            themeChangeListeners.add(listener);
        }
    }

    // MUSS man sich abmelden, damit man nicht mehr benachrichtigt wird!!
    public boolean removeThemeChangeListener(ThemeChangeListener listener) {
        return themeChangeListeners.remove(listener);
    }

}

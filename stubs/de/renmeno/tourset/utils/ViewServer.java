package de.renmeno.tourset.utils;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the view hierarchy debugging server that debuggable builds talk to (not served by
 * any registry): it keeps the focused window, and opens no socket.
 */
public class ViewServer {

    private static ViewServer instance;
    private Activity focusedWindow;

    public static synchronized ViewServer get(Context context) {
        if (instance == null) {
            instance = new ViewServer();
        }
        return instance;
    }

    public synchronized void removeWindow(Activity activity) {
        if (focusedWindow == activity) {
            focusedWindow = null;
        }
    }

    public synchronized void setFocusedWindow(Activity activity) {
        focusedWindow = activity;
    }
}

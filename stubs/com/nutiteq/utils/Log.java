/* Stand-in for the Nutiteq maps SDK (com.nutiteq:nutiteq-sdk 3.x, not served), as the tourset map
 * code calls it: the SDK's log switches. */
package com.nutiteq.utils;

public final class Log {
    static String tag = "nutiteq";
    static boolean showDebug;
    static boolean showInfo;
    static boolean showError = true;
    static boolean showWarn = true;

    private Log() {
    }

    public static void setTag(String tag) {
        Log.tag = tag;
    }

    public static void setShowDebug(boolean show) {
        showDebug = show;
    }

    public static void setShowInfo(boolean show) {
        showInfo = show;
    }

    public static void setShowError(boolean show) {
        showError = show;
    }

    public static void setShowWarn(boolean show) {
        showWarn = show;
    }
}

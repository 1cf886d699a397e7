/*
 * Holds integer ids for named views in static fields.
 */
package app.resources6;

/**
 * Abstract holder. The non-final fields are read at run time, so loadingView yields 2131362433
 * unless reassigned.
 */
public abstract class ViewIds
{
    public static int appBarLayout = 2131361903;

    public static int divider = 2131362148;

    public static int fragment_holder = 2131362241;

    public static int loadingView = 2131362433;

    public static int navigationItemLogin = 2131362531;

    public static int statusbar_translucent_view = 2131362778;

    public static int uiErrorButton = 2131363107;

    public static int uiLoadingIndicator = 2131363150;

    public static int uiMapErrorDescription = 2131363158;

    public static int uiMapErrorIcon = 2131363159;

    public static int uiMapErrorTitle = 2131363160;

    public static int wrapperContainer = 2131363365;
}

/*
 * Holds a single AppHelper, created when the class initializes, for shared static use.
 */
package membercard;

import app.datastore.AppHelper;

public abstract class SharedInstances {

    public static final AppHelper sharedInstance = new AppHelper();
}

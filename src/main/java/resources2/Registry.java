/*
 * Holds one public static HashMap, created empty, shared by every caller.
 */
package resources2;

import java.util.HashMap;

public abstract class Registry {
    public static final HashMap entries = new HashMap(0);
}
